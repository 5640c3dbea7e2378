/*
 * Finishes a passed level: the score sets the star count, the stars set the coins, the progress is
 * saved through PlayerData, and the resulting LevelData is offered to the registered level data
 * callback. With no callback registered, only the local save happens.
 */
package com.elnevex.match3.core.controller.impl;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.entity.LevelData;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.TipController;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.Collections;

/**
 * On a passed level, before the success dialog: stars and coins are worked out, the result is
 * saved in the player data (next level unlocked) and handed to the level data callback, whose
 * answer (the online id) is saved too.
 */
public class TipControllerImpl implements TipController {
    /**
     * Coins for each star: 3 stars give 3 * 20 = 60 coins.
     */
    public static final int COINS_PER_STAR = 20;
    GameStage stage;

    public TipControllerImpl(GameStage stage) {
        this.stage = stage;
    }

    public void showProgress(LevelProgress progress) {
        // The star count must be set before the coins, which are derived from it.
        progress.updateStarCount(stage.state.levelData.getStarScores());
        progress.setCoins(progress.getStarCount() * COINS_PER_STAR);
        final LevelData data = PlayerData.getInstance().saveLevelResult(progress);
        if (SocializeContext.levelDataCallback != null) {
            SocializeContext.levelDataCallback.deliver(data, new ResultCallback() {
                @Override
                public void onResult(CallbackData result) {
                    if (result.success) {
                        // The callback may answer off the render thread, so the second save is
                        // posted to it; a failed answer saves nothing more.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Saves the same LevelData instance that was delivered, wrapped in
                                // a one-element list.
                                PlayerData.getInstance().saveLevelData(Collections.singletonList(data));
                            }
                        });
                    }
                }
            });
        }
    }
}
