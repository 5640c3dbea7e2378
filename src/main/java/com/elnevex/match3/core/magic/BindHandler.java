/*
 * Swaps each tile carrying bind magic with a random matchable neighbour that does not carry bind
 * itself. When the last swap completes, it marks STATE_BIND and has the booster controller recheck
 * matches, which resumes play instead of the sequencer. With no bind tiles or no valid neighbour,
 * it proceeds at once.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BindHandler extends PairingHandler {
    public BindHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        //找出带有绑定魔法的方块
        List<BoardElement> tiles = board.matcher.getTilesWithMagic(MagicType.bind);
        List<BoardElement> candidates = new ArrayList<>();
        for (BoardElement tile : tiles) {
            candidates.add(tile);
        }
        if (candidates.isEmpty()) {
            sequencer.proceed(map);
            return;
        }
        Map<BoardElement, BoardElement> pairs = pairNeighbors(candidates, new PairFilter() {
            @Override
            public final boolean isCandidate(BoardElement tile, List<BoardElement> taken) {
                return (tile != null && tile.getType().checkMatch)
                        && (tile.getPrimarySkill() == null || tile.getPrimarySkill().getMagicType() != MagicType.bind)
                        && !taken.contains(tile);
            }
        });
        //与选出的邻居执行交换
        if (pairs != null && pairs.size() > 0) {
            // The flag stays false from the first swap until the last swap's callback.
            board.initialized = false;
            runPairs(pairs, new Runnable() {
                @Override
                public final void run() {
                    board.initialized = true;
                    board.stepCount = STATE_BIND;
                    // The sequencer is not proceeded on this path, so further flow depends on
                    // recheckMatches.
                    boosterController.recheckMatches();
                }
            });
        } else {
            sequencer.proceed(map);
        }
    }
}
