/*
 * On even combo counts, picks one random devourer next to a gem and has it devour a neighbour. On
 * completion it sets initialized, marks STATE_RANDOM and rechecks matches instead of proceeding.
 * Odd counts, or no such devourer, proceed at once.
 */
package com.elnevex.match3.core.magic;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.special.DevourerElement;

import java.util.List;
import java.util.Map;

public final class RandomMagicHandler extends PairingHandler {
    public RandomMagicHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        if (board.comboCount % 2 != 0) {
            sequencer.proceed(map);
            return;
        }
        List<BoardElement> devourers = board.matcher.getDevourersNearGems();
        if (devourers != null && devourers.size() > 0) {
            // Both bounds are inclusive, so the index ranges over 0 to size - 1, and the cast
            // requires a DevourerElement.
            final DevourerElement element = (DevourerElement) devourers.get(MathUtils.random(0, devourers.size() - 1));
            element.devourNeighbor(new Runnable() {
                @Override
                public final void run() {
                    board.initialized = true;
                    board.stepCount = STATE_RANDOM;
                    boosterController.recheckMatches();
                }
            });
        } else {
            sequencer.proceed(map);
        }
    }
}
