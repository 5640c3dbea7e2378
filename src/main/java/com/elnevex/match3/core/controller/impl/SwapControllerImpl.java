/*
 * Switches the board's input flag and, when input goes off, starts resolving the board through the
 * stage. setEnabled is the path that can cost a move; setLocked is the other path and never
 * touches the move count, time stamp or combo count.
 */
package com.elnevex.match3.core.controller.impl;

import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.SwapController;

/**
 * Drives the input flag the element listeners read. Input is switched off by a swap that
 * matched: that starts the turn, which costs one move.
 */
public class SwapControllerImpl implements SwapController {
    GameStage stage;

    public SwapControllerImpl(GameStage stage) {
        this.stage = stage;
    }

    public void setEnabled(boolean enabled) {
        Board board = stage.state;
        board.inputEnabled = enabled;
        // The turn only starts when MatchFinder reports elementColumns non-empty; otherwise
        // disabling input just blocks touches and records nothing.
        if (!enabled && MatchFinder.isNotEmpty(board.elementColumns)) {
            board.lastMoveMillis = System.currentTimeMillis();
            // A level whose move limit is 0 or less loses no move here.
            if (board.passCondition.getMoveLimit() > 0) {
                stage.decreaseMoves();
            }
            board.comboCount++;
            stage.settleTurn();
        }
    }

    /** Locks the swaps and resolves the groups a step put in the board state, with no move cost. */
    public void setLocked(boolean locked) {
        // Input goes off before settleTurn so the listeners ignore touches during the resolution;
        // unlocking only re-enables input and starts nothing.
        stage.state.inputEnabled = !locked;
        if (locked) {
            stage.settleTurn();
        }
    }
}
