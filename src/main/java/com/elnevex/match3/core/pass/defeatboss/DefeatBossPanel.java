/*
 * Top panel for the boss level: it adds a board of the pass condition's match type icons, and
 * every target item it creates is a boss health bar.
 */
package com.elnevex.match3.core.pass.defeatboss;

import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.booster.TopPanel;
import com.elnevex.match3.core.enums.PassConditionType;

public final class DefeatBossPanel extends TopPanel {

    public DefeatBossPanel(PassConditionLayer game){
        super(game);
        //填充target图形
        TargetBoardGroup targetBoardGroup=new TargetBoardGroup(levelData.getPassCondition().getMatchTypes());
        targetBoardGroup.setPosition(10,100);
        targetsGroup.addActor(targetBoardGroup);
    }

    @Override
    protected final TargetItem createTargetItem(String type,Integer targetCount) {
        // The type argument is ignored; the item is always keyed by the defeatBoss type, which is
        // the key DefeatBossStage looks up.
        TargetItem item=new DefeatBossProgress(this,PassConditionType.defeatBoss.getType(),targetCount);
        return item;
    }
}
