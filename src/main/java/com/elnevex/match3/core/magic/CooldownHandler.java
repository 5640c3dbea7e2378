/*
 * Closes a combo. At a multiplier of 3 or more, it shows the combo tip and, once the tip finishes,
 * resets the multiplier to 1, stamps lastMoveMillis and proceeds. Below 3, the same resets happen
 * at once.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.booster.GameStage;

import java.util.Map;

public final class CooldownHandler extends PairingHandler {
    public CooldownHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        if (board.multiplier >= 3) {
            // The flag stays false only while the tip is showing.
            board.initialized = false;
            context.showComboTip(board.multiplier, new Runnable() {
                @Override
                public final void run() {
                    board.initialized = true;
                    board.multiplier = 1;
                    board.lastMoveMillis = System.currentTimeMillis();
                    sequencer.proceed(map);
                }
            });
        } else {
            board.multiplier = 1;
            board.lastMoveMillis = System.currentTimeMillis();
            sequencer.proceed(map);
        }
    }
}
