package com.elnevex.match3.core;

import com.lorrolix.common.utils.SoundManager;

/**
 * Close button handler; only plays the click sound, leaving the rate state unchanged.
 */
final class PassConditionLayer$4 implements Runnable {
    final PassConditionLayer layer;

    PassConditionLayer$4(final PassConditionLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        SoundManager.playSound("sound.button.click");
    }
}
