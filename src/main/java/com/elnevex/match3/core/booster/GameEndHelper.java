package com.elnevex.match3.core.booster;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.booster.FailureDialog;
import com.elnevex.match3.core.ui.booster.SuccessDialog;
import com.elnevex.match3.core.ui.booster.SupplyDialog;
import com.lorrolix.common.utils.SoundManager;

public final class GameEndHelper {
    PassConditionLayer game;

    public GameEndHelper(PassConditionLayer game) {
        this.game = game;
    }

    /**
     * On success, an interstitial is shown only after level 3 and only about half the time; on
     * failure it is shown whenever the platform has full-screen ads.
     */
    public final void showEndDialog(boolean success) {
        if (success) {
            if (game.level.levelId > 3 && LorroLix.fullScreenAds != null && MathUtils.randomBoolean()) {
                LorroLix.fullScreenAds.showInterstitial();
            }

            SuccessDialog ui = new SuccessDialog(game);
            game.stage.getStage().addActor(ui);
            ui.show();
        } else {
            if (LorroLix.fullScreenAds != null) {
                LorroLix.fullScreenAds.showInterstitial();
            }

            FailureDialog ui = new FailureDialog(game);
            game.stage.getStage().addActor(ui);
            ui.openDoors();
        }
    }

    /**
     * Out of moves or time: offers a rescue before the level is lost. A watched video gives the
     * smaller bonus, coins the larger one; closing the offer loses the level.
     */
    public final void showFailDialog() {
        SupplyDialog ui = new SupplyDialog(game);
        ui.setOnClose(new ShowFailureTask(this));
        ui.setOnAdWatched(new RescueByVideoTask(this));
        ui.setOnBought(new RescueByCoinsTask(this));
        game.stage.getStage().addActor(ui);
    }

    /**
     * The bar's extra-moves booster, or on a timed level, whose bar holds it instead, the extra-time one.
     */
    final Booster getRescueBooster() {
        Booster booster = game.rightPanel.getBooster(BoosterType.addMoves);
        return booster != null ? booster : game.rightPanel.getBooster(BoosterType.addTimes);
    }

    /**
     * Out of moves with no rescue: plays the sound and opens the failure dialog.
     */
    static final class ShowFailureTask implements Runnable {
        final GameEndHelper helper;

        ShowFailureTask(GameEndHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void run() {
            SoundManager.playSound("sound.nomore.moves");
            helper.showEndDialog(false);
        }
    }

    /**
     * Out of moves: after the sound, the addMoves booster (addTimes on a timed level) is set to index
     * 3 and deselected, then the board is unlocked.
     */
    static final class RescueByVideoTask implements Runnable {
        final GameEndHelper helper;

        RescueByVideoTask(GameEndHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void run() {
            SoundManager.playSound("sound.nomore.moves");
            Booster booster = this.helper.getRescueBooster();
            if (booster != null) {
                booster.setIndex(3);
                booster.setSelected(false);
            }

            // Clearing busy lets the player act again; without it, input stays blocked.
            this.helper.game.level.busy = false;
        }
    }

    /**
     * Same as the index-3 variant, but sets the addMoves or addTimes booster to index 5 before
     * unlocking the board.
     */
    static final class RescueByCoinsTask implements Runnable {
        final GameEndHelper helper;

        RescueByCoinsTask(GameEndHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void run() {
            SoundManager.playSound("sound.nomore.moves");
            Booster booster = this.helper.getRescueBooster();
            if (booster != null) {
                booster.setIndex(5);
                booster.setSelected(false);
            }

            this.helper.game.level.busy = false;
        }
    }
}
