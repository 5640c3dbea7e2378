package com.elnevex.match3.core.booster;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.booster.FailureDialog;
import com.elnevex.match3.core.ui.booster.SuccessDialog;
import com.elnevex.match3.core.ui.booster.SupplyDialog;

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
        ui.setOnClose(new GameEndHelper$1(this));
        ui.setOnAdWatched(new GameEndHelper$2(this));
        ui.setOnBought(new GameEndHelper$3(this));
        game.stage.getStage().addActor(ui);
    }

    /**
     * The bar's extra-moves booster, or on a timed level, whose bar holds it instead, the extra-time one.
     */
    final Booster getRescueBooster() {
        Booster booster = game.rightPanel.getBooster(BoosterType.addMoves);
        return booster != null ? booster : game.rightPanel.getBooster(BoosterType.addTimes);
    }
}
