/*
 * On odd combo counts, swaps each intact dBarrierThree tile with a random neighbour of a matchable
 * type. When the last swap completes, it sets stepCount to STATE_BARRIER_THREE and calls
 * resumeTurn instead of proceeding the sequencer. With no intact barriers or no valid neighbour,
 * it proceeds at once.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.special.IceElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BarrierThreeHandler extends PairingHandler {
    public BarrierThreeHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        if (board.comboCount % 2 != 1) {
            sequencer.proceed(map);
            return;
        }
        List<BoardElement> tiles = board.matcher.getTilesOfType(ElementType.dBarrierThree);
        List<BoardElement> barriers = new ArrayList<>();
        for (BoardElement tile : tiles) {
            // The cast requires every dBarrierThree tile to be an IceElement, and only intact ones
            // take part.
            if (((IceElement) tile).isIntact()) {
                barriers.add(tile);
            }
        }
        if (barriers.isEmpty()) {
            sequencer.proceed(map);
            return;
        }
        Map<BoardElement, BoardElement> pairs = pairNeighbors(barriers, new PairFilter() {
            @Override
            public final boolean isCandidate(BoardElement tile, List<BoardElement> taken) {
                // A neighbour qualifies if it is non-null, its type has checkMatch set, and no
                // earlier barrier has already claimed it.
                return (tile != null && tile.getType().checkMatch)
                        && !taken.contains(tile);
            }
        });
        if (pairs != null && pairs.size() > 0) {
            // The flag stays false while the swaps run, and only the final swap's callback sets it
            // back.
            board.initialized = false;
            runPairs(pairs, new Runnable() {
                @Override
                public final void run() {
                    board.initialized = true;
                    board.stepCount = STATE_BARRIER_THREE;
                    boosterController.resumeTurn();
                }
            });
        } else {
            sequencer.proceed(map);
        }
    }
}
