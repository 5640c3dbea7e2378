package com.elnevex.match3.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.ui.ad.RateDialog;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * Runs once the pass-condition banner has finished; the board stays locked until this sets the
 * level initialized.
 */
final class PassConditionLayer$1$1 implements Runnable {
    final PassConditionLayer$1 outer;

    PassConditionLayer$1$1(PassConditionLayer$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Setting initialized before starting the shuffle check means the board is live when the
        // shuffle controller first looks at it.
        this.outer.layer.level.initialized = true;
        this.outer.layer.conditionHandler.shuffleController.start();
        final PassConditionLayer outer = this.outer.layer;
        // Every tenth level may offer the rate dialog
        if (outer.level.levelId % 10 == 0 && PlayerData.getInstance().getRateState() == 0) {
            final RateDialog dialog = new RateDialog();
            dialog.setPosition(0.0f, 0.0f);
            outer.stage.addActor(dialog);
            // Starts fully transparent so the alpha action fades it in over 0.2 seconds.
            dialog.setColor(Color.CLEAR);
            dialog.addAction(Actions.alpha(1.0f, 0.2f, Interpolation.exp5));
            dialog.setRateCallback(new PassConditionLayer$3(outer));
            dialog.setCloseCallback(new PassConditionLayer$4(outer));
        }
    }
}
