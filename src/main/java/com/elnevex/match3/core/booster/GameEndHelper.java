package com.elnevex.match3.core.booster;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.ui.booster.FailureDialog;
import com.elnevex.match3.core.ui.booster.SuccessDialog;

public final class GameEndHelper {
    PassConditionLayer game;

    public GameEndHelper(PassConditionLayer game) {
        this.game = game;
    }

    /**
     * On success, an interstitial is shown only after level 3 and only about half the time; on
     * failure it is shown whenever a platform is present.
     */
    public final void showEndDialog(boolean success) {
        if (success) {
            if (game.level.levelId > 3 && LorroLix.platform != null && MathUtils.randomBoolean()) {
                LorroLix.platform.showInterstitial();
            }

            SuccessDialog ui = new SuccessDialog(game);
            game.stage.getStage().addActor(ui);
            ui.show();
        } else {
            if (LorroLix.platform != null) {
                LorroLix.platform.showInterstitial();
            }

            FailureDialog ui = new FailureDialog(game);
            game.stage.getStage().addActor(ui);
            ui.openDoors();
        }
    }
}
