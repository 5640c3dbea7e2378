/*
 * Goal view that adds a progress bar, sized to the target count, to the progressTargetItem layout;
 * refreshLabel keeps the text and the bar on the same collected count.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.Board;

public class ProgressTargetItem extends TargetItem {

    public ProgressBar progressBar;

    public ProgressTargetItem(TopPanel panel, String targetType, Integer targetCount) {
        super(panel, targetType, targetCount);
    }

    public ProgressTargetItem(TopPanel panel, String targetType, Integer targetCount, Board model) {
        super(panel, targetType, targetCount, model);
    }

    @Override
    protected void onViewCreated() {
        // Called from TargetItem.buildView once the layout is loaded; the bar has to exist here
        // because initLabel calls refreshLabel, which sets its value, right after.
        Group numGroup = (Group) targetGroup.findActor("progressGroup");
        TextureRegion bgRegion = UiFactory.loadRegion("game/progressBg");
        TextureRegion pRegion = UiFactory.loadRegion("game/progressBar");
        progressBar = new ProgressBar(targetCount, bgRegion, pRegion);
        numGroup.addActor(progressBar);
    }

    @Override
    public void refreshLabel() {
        super.refreshLabel();
        // For the score goal, collectedCount is the running score.
        progressBar.setValue(collectedCount);
    }

    @Override
    protected final void loadTargetGroup() {
        targetGroup = (Group) UIEditor.createActor("progressTargetItem");
    }

    /**
     * Read from the bar, so it reflects the last refreshLabel call.
     */
    public final float getProgress() {
        return progressBar.getPercent();
    }
}
