package com.elnevex.match3.core;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * Rate button handler; opens the configured store page and records the rating.
 */
final class PassConditionLayer$3 implements Runnable {
    final PassConditionLayer layer;

    PassConditionLayer$3(final PassConditionLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        SoundManager.playSound("sound.button.click");
        final String value = OnlineConfigUtil.getValue("RATE_PAGE_URL");
        // With no configured URL nothing opens and the player is not marked rated, so the dialog
        // can appear again on a later tenth level.
        if (value != null && !"".equals(value)) {
            Gdx.net.openURI(OnlineConfigUtil.getValue("RATE_PAGE_URL"));
            PlayerData.getInstance().markRated();
        }
    }
}
