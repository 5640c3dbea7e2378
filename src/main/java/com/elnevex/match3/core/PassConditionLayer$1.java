package com.elnevex.match3.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.booster.TopPanel;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.utils.ActorAnimator;

/**
 * Scheduled from show() on the board actor; plays the pass-condition banner, then runs the inner
 * callback.
 */
final class PassConditionLayer$1 implements Runnable {
    final PassConditionLayer layer;

    PassConditionLayer$1(final PassConditionLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        final PassConditionLayer layer = this.layer;
        // The inner runnable is wrapped by PassConditionLayer$5, which logs and then runs it after
        // the banner.
        final PassConditionLayer$1$1 onShown = new PassConditionLayer$1$1(this);
        final Group stage = layer.stage;
        final PassCondition passCondition = layer.level.passCondition;
        final TopPanel sidePanel = layer.sidePanel;
        ActorAnimator.showPassConditions(stage, passCondition, new PassConditionLayer$5(layer, onShown));
    }
}
