/*
 * Releases the shuffle controller, then proceeds at once with the same map without waiting.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.booster.GameStage;

import java.util.Map;

public final class ReleaseHandler extends PairingHandler {
    public ReleaseHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        context.shuffleController.release();
        sequencer.proceed(map);
    }
}
