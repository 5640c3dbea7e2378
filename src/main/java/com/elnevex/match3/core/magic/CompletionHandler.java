/*
 * If findHintMatch finds no possible move, sets stepCount to STATE_COMPLETE and shuffles the
 * board. Otherwise it proceeds only when the board is not busy and judgeLevel returns false.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.booster.GameStage;

import java.util.List;
import java.util.Map;

public final class CompletionHandler extends PairingHandler {
    public CompletionHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        List<BoardElement> matchable = board.matcher.findHintMatch(board.elements);
        if (MatchFinder.isEmptyList(matchable)) {
            board.stepCount = STATE_COMPLETE;
            context.shuffleBoard();
        } else if (!board.busy && !context.judgeLevel()) {
            sequencer.proceed(map);
        }
    }
}
