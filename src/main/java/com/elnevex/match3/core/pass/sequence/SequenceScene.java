/*
 * Game stage for the sequence level whose only change is to install SequenceStage as its booster
 * controller.
 */
package com.elnevex.match3.core.pass.sequence;

import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.booster.GameStage;

public final class SequenceScene extends GameStage {

    public SequenceScene(PassConditionLayer game) {
        super(game);
    }

    @Override
    protected final void initBoosterController() {
        boosterController = new SequenceStage(this);
    }

}
