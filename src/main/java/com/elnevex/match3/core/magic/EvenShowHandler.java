/*
 * On combo counts that are divisible by TURN_PERIOD and even, finds the first tile with show
 * magic, scanning row by row from index 0 and left to right. If its progress is above zero, it
 * freezes that tile's neighbours, then sets STATE_EVEN_SHOW and proceeds. Every other case
 * proceeds at once.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.special.MagicElement;

import java.util.Map;

public final class EvenShowHandler extends PairingHandler {
    public EvenShowHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        // With TURN_PERIOD at 3, counts 0, 6 and 12 pass, while 3 and 9 are odd and go to
        // OddShowHandler's branch.
        if (board.comboCount % TURN_PERIOD != 0 || board.comboCount % 2 != 0) {
            sequencer.proceed(map);
            return;
        }
        //扫描场上的魔法元素
        MagicElement magic = null;
        for (int y = 0; y < board.rows; y++) {
            for (int x = 0; x < board.cols; x++) {
                BoardElement element = board.getElementAt(x, y);
                boolean searched = (element != null && element.getPrimarySkill() != null && element.getPrimarySkill().getMagicType() == MagicType.show);
                if (searched) {
                    // The cast requires that a tile with show magic be a MagicElement.
                    magic = (MagicElement) element;
                    break;
                }
            }
            // Breaking the outer loop as well means the first match in scan order wins.
            if (magic != null) {
                break;
            }
        }
        if (magic != null) {
            // With zero progress, no freeze runs, and the chain proceeds below.
            if (magic.progress > 0) {
                magic.freezeNeighbors(new Runnable() {
                    @Override
                    public final void run() {
                        board.stepCount = STATE_EVEN_SHOW;
                        sequencer.proceed(map);
                    }
                });
                return;
            }
        }
        sequencer.proceed(map);
    }
}
