package com.elnevex.match3.core;

/**
 * Fired three seconds after show() to start the bottom panel's intro.
 */
final class PassConditionLayer$2 implements Runnable {
    final PassConditionLayer layer;

    PassConditionLayer$2(final PassConditionLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        this.layer.bottomPanel.showIntro();
    }
}
