/*
 * Every board event of a turn goes through these calls. A touch selects, swaps or fires a target
 * booster, and a resolved wave counts matches and ice. Each removal report ends one pending tile,
 * and the last one lets the board fall. settle and onElementLanded count the falling elements, and
 * the last landing starts the next wave or the steps after the turn.
 */
package com.elnevex.match3.core.controller;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.IceTile;
import com.elnevex.match3.core.booster.Booster;

/**
 * Board events and the turn: touches, removals, landings, the steps after a turn and boosters.
 */
public interface BoosterController {
    void addEffect(BoardElement element);

    void removeEffect(BoardElement element);

    void clearEffects();

    void clearSelection();

    void applyBooster(Booster booster, boolean animate);

    void onMatchEvent(BoardElement element);

    void onTileMatched(IceTile tile);

    void onIceRemoved(IceTile tile);

    /** The removal effect of an element is over; finished tells if it counted toward its target. */
    void removeElement(BoardElement element, boolean finished);

    void onElementRemoved(BoardElement element);

    void recycleElement(BoardElement element);

    void handleRemoved(BoardElement element);

    void handleHit(BoardElement element, boolean finished);

    void collectElement(BoardElement element);

    void addElement(BoardElement element);

    /** A bind or frozen layer was released. */
    void removeElement(ElementSkill skill);

    /** The given number of moving elements will report their landing. */
    void settle(int moving);

    /**
     * Each call counts one landing down from the number given to settle.
     */
    void onElementLanded(BoardElement element);

    void recheckMatches();

    void resumeTurn();
}
