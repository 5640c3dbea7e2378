/*
 * Game stage for the boss level whose only change is to install DefeatBossStage as its booster
 * controller.
 */
package com.elnevex.match3.core.pass.defeatboss;

import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.booster.GameStage;

public final class DefeatBossScene extends GameStage {

    public DefeatBossScene(PassConditionLayer game) {
        super(game);
    }

    @Override
    protected final void initBoosterController() {
        boosterController = new DefeatBossStage(this);
    }

}
