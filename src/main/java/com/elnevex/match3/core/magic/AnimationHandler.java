/*
 * Waits for the side panel's current sequence entry to finish before the chain moves on: it casts
 * the side panel to SequencePanel and passes completeCurrent a callback that calls
 * sequencer.proceed with the same map.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.pass.sequence.SequencePanel;

import java.util.Map;

public final class AnimationHandler extends PairingHandler {
    public AnimationHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        SequencePanel panel = (SequencePanel) context.layer.sidePanel;
        panel.completeCurrent(new Runnable() {
            @Override
            public final void run() {
                sequencer.proceed(map);
            }
        });
    }
}
