/*
 * Shows one level goal as an icon, a collected/target label and a check mark that appears once the
 * goal is met. The constructor builds the view from a named layout, lets subclasses extend it
 * through onViewCreated, then fills the label. increment and setCollectedCount update the count
 * and the view; increment also records the key in the panel's level progress.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.ui.board.TargetConditionItem;

public class TargetItem extends Group {

    final TopPanel panel;
    public String targetKey;
    public int collectedCount;
    public int targetCount;
    Board model;

    public Group targetGroup;
    public Image boardImage;
    public Image image;
    public Label numLabel;
    public Image okImage;

    public boolean collectedSoundPlayed;

    public TargetItem(TopPanel panel, String targetKey, Integer targetCount) {
        this(panel, targetKey, targetCount, null);
    }

    /**
     * buildView has to run before initLabel, since refreshLabel needs numLabel from the layout;
     * both run before any subclass constructor body.
     */
    public TargetItem(TopPanel panel, String targetKey, Integer targetCount, Board model) {
        this.panel = panel;
        this.targetKey = targetKey;
        this.targetCount = targetCount;
        this.collectedCount = 0;
        this.model = model;
        buildView();
        initLabel();
    }

    protected void onViewCreated() {

    }

    public synchronized void setCollectedCount(int collectedCount) {//显示图标 和 增加数字
        this.collectedCount = collectedCount;
        refreshLabel();
        // Each call at or past the target replays the pulse, but collectedSoundPlayed limits the
        // sound to the first such call.
        if (this.collectedCount >= targetCount) {//如果完成了目标数字；显示OK的按钮的图标
            okImage.setVisible(true);
            okImage.addAction(Actions.sequence(
            Actions.scaleTo(2, 2, 0.2f, Interpolation.exp5),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.exp5)
            ));
            if (!collectedSoundPlayed) {
                SoundManager.playSound("sound.element.collected");
                collectedSoundPlayed = true;
            }
        }
    }

    protected void initLabel() {
        refreshLabel();
    }

    public synchronized void refreshLabel() {
        numLabel.setText(collectedCount + "/" + targetCount);
        // The label is centered from its preferred width: a 100-wide parent and 40-wide text give
        // x = 30; the centered origin keeps scale actions in place.
        numLabel.setX(numLabel.getParent().getWidth() / 2 - numLabel.getPrefWidth() / 2);
        numLabel.setOrigin(numLabel.getPrefWidth() / 2, numLabel.getPrefHeight() / 2);
    }

    protected void loadTargetGroup() {
        targetGroup = (Group) UIEditor.createActor("targetItem");
    }

    protected void buildView() {
        loadTargetGroup();
        targetGroup.setPosition(0, 0);
        setSize(targetGroup.getWidth(), targetGroup.getHeight());
        addActor(targetGroup);

        Image image = TargetConditionItem.createIcon(targetKey);
        boardImage = (Image) targetGroup.findActor("board");
        this.image = (Image) targetGroup.findActor("img");
        // Only the icon's drawable is taken; the layout's img actor keeps its own bounds.
        this.image.setDrawable(image.getDrawable());
        numLabel = (Label) targetGroup.findActor("numLabel");

        okImage = (Image) targetGroup.findActor("ok");
        okImage.setVisible(false);

        // Centered origins make the scale pulses grow from the middle.
        UiFactory.centerOrigin(this.image);
        UiFactory.centerOrigin(this.okImage);
        // Called last, so subclasses can find any actor of the layout.
        onViewCreated();
    }

    public final synchronized void increment() {
        // Goes through setCollectedCount so the check mark and sound rules apply.
        collectedCount++;
        setCollectedCount(collectedCount);
        panel.levelState.addCollected(targetKey);
    }

    public final Vector2 getStageCenter() {
        // Middle of the icon in stage coordinates, wherever the panel sits.
        return image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2));
    }

    public final void playHitAnimation() {
        SoundManager.playSound("sound.hit.target");
        image.addAction(Actions.sequence(
        Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.exp5),
        Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.exp5)
        ));
    }

    public final String getTargetKey() {
        return targetKey;
    }
}
