package com.elnevex.match3.core;

import com.badlogic.gdx.Gdx;
import com.elnevex.match3.GameConfig;

/**
 * Completion hook for the banner animation; a null callback is allowed and just skips the
 * follow-up.
 */
final class PassConditionLayer$5 implements Runnable {
    final PassConditionLayer layer;
    private final Runnable callback;

    PassConditionLayer$5(final PassConditionLayer layer, final Runnable callback) {
        this.layer = layer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Gdx.app.log(GameConfig.appName, "showPassConditionsPanel()");
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
