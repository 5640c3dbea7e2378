/*
 * Target item that shows collection progress as a reversed bar instead of a number, and on each
 * refreshLabel call pushes the remaining share, as a whole percent, onto the boss actor's health.
 */
package com.elnevex.match3.core.pass.defeatboss;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.scene2d.ui.actors.ReversedProgressBar;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.booster.ProgressTargetItem;

public final class DefeatBossProgress extends ProgressTargetItem{
    public float percent;
    final DefeatBossPanel panel;

    public DefeatBossProgress(DefeatBossPanel panel,String targetKey, Integer targetCount) {
        super(panel,targetKey, targetCount);
        this.panel=panel;
    }

    @Override
    protected final void onViewCreated() {
        Group progressGroup = (Group)targetGroup.findActor("progressGroup");
        TextureRegion bgRegion = UiFactory.loadRegion("game/progressBg");
        TextureRegion pRegion = UiFactory.loadRegion("game/progressBar");
        progressBar = new ReversedProgressBar(targetCount,bgRegion,pRegion);
        progressGroup.addActor(progressBar);
        //不要显示数字
        numLabel.setVisible(false);
        image.setY(image.getY()-15);
    }

    @Override
    protected final void initLabel() {

    }

    @Override
    public final void refreshLabel() {
        // Remaining share truncated to a whole percent: targetCount 30 and collectedCount 10 give
        // (20 / 30) * 100 = 66.66, stored as 66.
        percent = (int)((targetCount-collectedCount)/(targetCount*1.0f)*100);
        // Collecting past the target makes the share negative, so it is clamped and health never
        // goes below 0.
        if (percent<0) {
            percent=0;
        }
        panel.game.bottomPanel.getBossActor().setHealthPercent(percent);
        super.refreshLabel();
    }
}
