/*
 * Target item for one sequence step. It shows the remaining count on a board that switches between
 * a pulsing current style and a greyed, shrunk pending style. Once the target is reached, it swaps
 * the number for an ok image and plays a sound once. SequencePanel toggles active and uses it to
 * pick the current target.
 */
package com.elnevex.match3.core.pass.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.booster.TargetItem;

public final class SequenceTarget extends TargetItem {
    public SequenceTarget(SequencePanel panel,String targetKey, Integer targetCount){
        super(panel,targetKey,targetCount);
        this.owner=panel;
    }
    /**
     * Read directly by SequencePanel.currentTarget to find the step that counts matches.
     */
    boolean active;
    final SequencePanel owner;




    @Override
    public final synchronized void setCollectedCount(int collectedCount) {
        this.collectedCount = collectedCount;
        refreshLabel();
        // Every update pulses the number label, including updates after the target is reached.
        numLabel.addAction(Actions.sequence(Actions.scaleTo(1.5f,1.5f,0.1f),Actions.scaleTo(1f,1f,0.1f)));
        if(this.collectedCount>=this.targetCount){
            //显示完成的信号，表示这个已经完成了
            numLabel.setVisible(false);
            okImage.setVisible(true);
            // The flag limits the collected sound to one play per item.
            if(!collectedSoundPlayed){
                SoundManager.playSound("sound.element.collected");
                collectedSoundPlayed = true;
            }
        }
    }
    public final void setActive(boolean active){
        this.active=active;
        if (active) {
            boardImage.setDrawable(UiFactory.createRegionDrawable("game/currTargetBoard"));
            numLabel.setVisible(true);
            image.setColor(Color.WHITE);
            setScale(1);
            // Clearing actions first keeps a pulse from an earlier activation from being added
            // twice.
            clearActions();
            UiFactory.centerOrigin(this);
            addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),Actions.scaleTo(1f, 1f, 0.5f))));
        }else{
            boardImage.setDrawable(UiFactory.createRegionDrawable("game/peddingTargetBoard"));
            numLabel.setVisible(false);
            image.setColor(Color.GRAY);
            // The pulse action is cleared, so it cannot override the smaller scale.
            clearActions();
            setScale(0.8f);
        }
        //展示主动状态和非主动状态
    }
    @Override
    protected final void loadTargetGroup() {
        targetGroup = (Group) UIEditor.createActor("seqTargetItem");

    }
    @Override
    public final synchronized void refreshLabel() {
        // The remaining count is clamped at 0: a target of 5 with 7 collected shows 0.
        int restCount = targetCount - collectedCount;
        if(restCount<0){
            restCount=0;
        }
        numLabel.setText(restCount+"");
    }
}
