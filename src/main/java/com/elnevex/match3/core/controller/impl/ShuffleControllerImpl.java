/*
 * start sets the level up and release ends each turn; both act through the board's flags. Marking
 * stepCount STATE_COMPLETE before a start shuffle makes onSettled skip the steps after it, reset
 * the multiplier and judge the level. The clock is a single forever action on the stage that fires
 * tick once a second.
 */
package com.elnevex.match3.core.controller.impl;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.ShuffleController;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.magic.PairingHandler;
import com.elnevex.match3.level.GameScreen;

/**
 * Starts the level once the board is live: input on, a shuffle if no move is possible, and the
 * clock on timed levels. After each turn it releases the board, with input left off while the
 * end bonus runs (checking), so no swap or booster touch runs beside it.
 */
public class ShuffleControllerImpl implements ShuffleController {
    GameStage stage;

    public ShuffleControllerImpl(GameStage stage) {
        this.stage = stage;
    }

    public void start() {
        Board board = stage.state;
        stage.swapController.setEnabled(true);
        if (MatchFinder.isEmptyList(MatchFinder.findHintMatch(board.elements))) {
            // Set before shuffling, so the settle that ends the shuffle sees it.
            board.stepCount = PairingHandler.STATE_COMPLETE;
            stage.shuffleBoard();
        }
        if (board.passCondition.getTimeLimit() > 0) {
            // Added only on timed levels, and it repeats as long as the stage runs its actions.
            stage.addAction(Actions.forever(Actions.delay(1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }))));
        }
    }

    /** One second of a timed level; the clock waits while a turn resolves, input is off (the level completed banner) or the menu is open. At 0 the level is judged. */
    void tick() {
        Board board = stage.state;
        LevelProgress progress = board.levelProgress;
        if (progress.getLeftTime() <= 0 || board.busy || !board.initialized || !board.inputEnabled || ((GameScreen) board.listener).transitionState == 1) {
            return;
        }
        progress.setLeftTime(progress.getLeftTime() - 1);
        stage.layer.sidePanel.numLabel.setText(progress.getLeftTime() + "");
        // The level is judged once: later ticks return at zero.
        if (progress.getLeftTime() == 0) {
            stage.judgeLevel();
        }
    }

    public void release() {
        // initialized lets the clock run from the first release on.
        stage.state.initialized = true;
        stage.swapController.setEnabled(!stage.state.checking);
    }
}
