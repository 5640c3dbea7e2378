/*
 * On combo counts that are divisible by TURN_PERIOD and odd, finds the first tile with show magic,
 * scanning from row index 0 and left to right. If its progress is above zero, it explodes a random
 * block, then sets STATE_ODD_SHOW and calls resumeTurn instead of proceeding. Every other case
 * proceeds at once.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.special.MagicElement;

import java.util.Map;

public final class OddShowHandler extends PairingHandler {
    public OddShowHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        // With TURN_PERIOD at 3, counts 3, 9 and 15 pass, while 6 is even and goes to
        // EvenShowHandler's branch.
        if (board.comboCount % TURN_PERIOD != 0 || board.comboCount % 2 != 1) {
            sequencer.proceed(map);
            return;
        }
        MagicElement magic = null;
        for (int y = 0; y < board.rows; y++) {
            for (int x = 0; x < board.cols; x++) {
                BoardElement element = board.getElementAt(x, y);
                boolean searched = (element != null && element.getPrimarySkill() != null && element.getPrimarySkill().getMagicType() == MagicType.show);
                if (searched) {
                    // The cast requires the found tile to be a MagicElement, and the outer break
                    // below makes the first match win.
                    magic = (MagicElement) element;
                    break;
                }
            }
            if (magic != null) {
                break;
            }
        }
        if (magic != null) {
            // With zero progress, nothing explodes, and the chain proceeds below.
            if (magic.progress > 0) {
                magic.explodeRandomBlock(new Runnable() {
                    @Override
                    public final void run() {
                        board.stepCount = STATE_ODD_SHOW;
                        boosterController.resumeTurn();
                    }
                });
                return;
            }
        }
        sequencer.proceed(map);
    }
}
