/*
 * Resets board.stepCount to 0, clearing any STATE_ value an earlier step wrote, then proceeds at
 * once with the same map.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.booster.GameStage;

import java.util.Map;

public final class ClearStateHandler extends PairingHandler {
    public ClearStateHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        board.stepCount = 0;
        sequencer.proceed(map);
    }
}
