/*
 * Builds the level's top bar: a moves or time counter, one goal view per target, a score label,
 * three star markers and an energy gauge. The constructor pulls the board, its level data and its
 * progress from the game, loads the topPanel layout and calls layoutTargets, which creates goal
 * views keyed by target type. updateScore handles score changes: it adds to the level progress,
 * feeds the score goal's bar, awards a star when a threshold is crossed and rotates the gauge.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.particles.ParticleEffectKey;
import com.lorrolix.common.scene2d.particles.PooledParticleActor;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopPanel extends Group {

    public PassConditionLayer game;
    public Board model;
    public LevelDataDefinition levelData;
    public LevelProgress levelState;
    /**
     * updateScore reads indices 0 to 2, one threshold per star, so at least three entries are
     * needed.
     */
    public int[] starScores;

    /**
     * Filled by layoutTargets; getTargetItem returns null for a key that is not a goal.
     */
    public Map<String, TargetItem> targetItems; //需要收集的元素数量

    public PassCondition passCondition;
    public Group targetsGroup;

    public Group numGroup;
    public Label numLabel;
    public Label descLabel;
    public Label scoreLabel;
    public Actor energy;
    public Actor star1;
    public Actor star2;
    public Actor star3;
    /**
     * Each flag is set the moment its star's fly-in starts, not when it lands, so later score
     * updates cannot spawn a second one.
     */
    public boolean star1Collected;
    public boolean star2Collected;
    public boolean star3Collected;
    /**
     * Gauge angles in degrees: the gauge rests at baseAngle, and each segment is the arc swept
     * across one star's score range.
     */
    public float baseAngle = 45;
    public float firstSegmentAngle = 85;
    public float secondSegmentAngle = 35;
    public float thirdSegmentAngle = 45;
    public Vector2 position = new Vector2();

    public TopPanel(PassConditionLayer game) {
        this.game = game;
        model = game.level;
        levelData = model.levelData;
        levelState = model.levelProgress;

        starScores = levelData.getStarScores();
        targetItems = new HashMap<>();
        passCondition = levelData.getPassCondition();

        Group topPanel = (Group) UIEditor.createActor("topPanel");
        setSize(topPanel.getWidth(), topPanel.getHeight());
        topPanel.setPosition(0, 0);
        addActor(topPanel);

        targetsGroup = (Group) topPanel.findActor("targetsGroup");
        numGroup = (Group) topPanel.findActor("numGroup");
        numLabel = (Label) topPanel.findActor("numLabel");
        descLabel = (Label) topPanel.findActor("descLabel");
        scoreLabel = (Label) topPanel.findActor("scoreLabel");
        energy = topPanel.findActor("energy");
        // The centered origin makes the gauge turn about its middle; baseAngle is the rotation for
        // a score of zero.
        UiFactory.centerOrigin(energy);
        energy.setRotation(baseAngle);

        star1 = topPanel.findActor("star1");
        star2 = topPanel.findActor("star2");
        star3 = topPanel.findActor("star3");

        // A positive move limit makes this a moves level; otherwise the time limit is shown, as a
        // bare number.
        if (passCondition.getMoveLimit() > 0) {
            descLabel.setText("Moves");
            numLabel.setText(passCondition.getMoveLimit() + "");
        } else {
            descLabel.setText("Time");
            numLabel.setText(passCondition.getTimeLimit() + "");
        }

        UiFactory.centerLabelXInParentOnly(descLabel);
        UiFactory.centerLabelXInParentOnly(numLabel);
        layoutTargets();
    }

    public TargetItem getTargetItem(String targetType) {
        return targetItems.get(targetType);
    }

    protected TargetItem createTargetItem(String targetType, Integer targetCount) {
        // The bad element type gets the magic view, which needs the board to find its element; the
        // score goal gets a bar whose count will be the running score; every other key gets a
        // plain count view.
        if (targetType.equals(ElementType.bad.code)) {
            return new MagicTargetItem(this, targetType, targetCount, model);
        } else if (PassConditionType.targetScore.getType().equals(targetType)) {
            return new ProgressTargetItem(this, PassConditionType.targetScore.getType(), targetCount);
        } else {
            return new TargetItem(this, targetType, targetCount);
        }
    }

    protected void layoutTargets() {
        //将需要收集的 元素或道具 做成群；再放到界面List里面
        Map<String, Integer> targetCounts = passCondition.getTargetMap();
        // Sorted so goals appear in the same order on every run, whatever the map's iteration
        // order.
        List<String> keys = new ArrayList<>(targetCounts.keySet());
        Collections.sort(keys);
        List<TargetItem> list = new ArrayList<>();
        for (String key : keys) {
            TargetItem item = createTargetItem(key, targetCounts.get(key));
            // getTargetKey returns the key passed in, so getTargetItem and updateScore can find
            // the item by target type.
            targetItems.put(item.getTargetKey(), item);
            targetsGroup.addActor(item);
            list.add(item);
        }

        //里面针对 2个item的显示做一些调整
        float deltaY = list.size() == 2 ? 20 : 0;
        // Items stack downward from the top of targetsGroup: the first is top-aligned and each
        // next sits just under the one before, with a 20 gap only when there are exactly two. With
        // a 300-high group and 100-high items, two items land at y 200 and 80, three at 200, 100
        // and 0.
        int i = 0;
        while (i < list.size()) {
            Actor item = list.get(i);
            if (i == 0) {
                item.setPosition(0, targetsGroup.getHeight() - item.getHeight());
            } else {
                Actor prev = list.get(i - 1);
                item.setPosition(0, prev.getY() - prev.getHeight() - deltaY);
            }
            i++;
        }
    }

    public final Label getNumLabel() {
        return numLabel;
    }

    public final synchronized void updateScore(int deltaScore) {//显示分数+目标分数
        // The total is kept in levelState; the label and the goal show the total after adding, not
        // the delta.
        levelState.addScore(deltaScore);
        int score = levelState.getScore();
        scoreLabel.setText(score + "");
        TargetItem targetItem = targetItems.get(PassConditionType.targetScore.getType());
        if (targetItem != null) {
            // For the score goal the collected count is the whole score, so its bar fills toward
            // the target score.
            targetItem.setCollectedCount(score);
        }

        // The else-if chain awards at most one star per call: a jump past two thresholds at once
        // shows the first star now and the next on a later update.
        if (score >= starScores[0] && !star1Collected) {
            Actor littleStar_on = UIEditor.createActor("littleStarOn");
            // The star starts 600 units below its marker, in the marker's parent and with its
            // rotation, then pops to double size, shrinks back, spins two turns while flying onto
            // the marker over one second, and settles, about 1.7 seconds in all before the sound
            // and sparkle at the marker's center.
            littleStar_on.setPosition(star1.getX(), star1.getY() - 600);
            littleStar_on.setOrigin(littleStar_on.getWidth() / 2, littleStar_on.getHeight() / 2);
            littleStar_on.setRotation(star1.getRotation());
            star1.getParent().addActor(littleStar_on);
            star1Collected = true;
            SequenceAction action = Actions.sequence(
            Actions.scaleTo(2, 2, 0.2f, Interpolation.swingOut),
            Actions.delay(0.1f),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.swingIn),
            Actions.parallel(Actions.rotateBy(720, 1f), Actions.moveTo(star1.getX(), star1.getY(), 1f, Interpolation.exp5), Actions.scaleTo(1.5f, 1.5f, 1, Interpolation.swingOut)),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.swingIn),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundManager.playSound("sound.get.star1");
                    PooledParticleActor buff = new PooledParticleActor(new ParticleEffectKey("littleLight"));
                    buff.setPosition(star1.getX(Align.center), star1.getY(Align.center), Align.center);
                    star1.getParent().addActor(buff);
                }
            }));
            littleStar_on.addAction(action);
        } else if (score >= starScores[1] && !star2Collected) {
            Actor littleStar_on = UIEditor.createActor("littleStarOn");
            littleStar_on.setPosition(star2.getX(), star2.getY() - 600);
            littleStar_on.setOrigin(littleStar_on.getWidth() / 2, littleStar_on.getHeight() / 2);
            littleStar_on.setRotation(star2.getRotation());
            star2.getParent().addActor(littleStar_on);
            star2Collected = true;
            SequenceAction action = Actions.sequence(
            Actions.scaleTo(2, 2, 0.2f, Interpolation.swingOut),
            Actions.delay(0.1f),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.swingIn),
            Actions.parallel(Actions.rotateBy(720, 1f), Actions.moveTo(star2.getX(), star2.getY(), 1f, Interpolation.exp5), Actions.scaleTo(1.5f, 1.5f, 1, Interpolation.swingOut)),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.swingIn),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundManager.playSound("sound.get.star2");
                    PooledParticleActor buff = new PooledParticleActor(new ParticleEffectKey("littleLight"));
                    buff.setPosition(star2.getX(Align.center), star2.getY(Align.center), Align.center);
                    star2.getParent().addActor(buff);
                }
            }));
            littleStar_on.addAction(action);
        } else if (score >= starScores[2] && !star3Collected) {
            Actor littleStar_on = UIEditor.createActor("littleStarOn");
            littleStar_on.setPosition(star3.getX(), star3.getY() - 600);
            littleStar_on.setOrigin(littleStar_on.getWidth() / 2, littleStar_on.getHeight() / 2);
            littleStar_on.setRotation(star3.getRotation());
            star3.getParent().addActor(littleStar_on);
            star3Collected = true;
            SequenceAction action = Actions.sequence(
            Actions.scaleTo(2, 2, 0.2f, Interpolation.swingOut),
            Actions.delay(0.1f),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.swingIn),
            Actions.parallel(Actions.rotateBy(720, 1f), Actions.moveTo(star3.getX(), star3.getY(), 1f, Interpolation.exp5), Actions.scaleTo(1.5f, 1.5f, 1, Interpolation.swingOut)),
            Actions.scaleTo(1, 1, 0.2f, Interpolation.swingIn),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundManager.playSound("sound.get.star3");
                    PooledParticleActor buff = new PooledParticleActor(new ParticleEffectKey("littleLight"));
                    buff.setPosition(star3.getX(Align.center), star3.getY(Align.center), Align.center);
                    star3.getParent().addActor(buff);
                }
            }));
            littleStar_on.addAction(action);
        }

        // energy gauge angle: each star threshold range fills its own arc segment
        double degree = 0;
        // Each range maps its fraction to its own arc, with 1d keeping the division in floating
        // point. With thresholds 1000, 2000 and 3000, score 500 gives 0.5 × 85 = 42.5 degrees and
        // score 1500 gives 85 + 0.5 × 35 = 102.5; adding baseAngle sets the gauge to 87.5 and
        // 147.5.
        if (score < starScores[0]) {
            double prec = score * 1d / starScores[0];
            degree = prec * firstSegmentAngle;
        } else if (score >= starScores[0] && score < starScores[1]) {
            double prec = (score - starScores[0]) * 1d / (starScores[1] - starScores[0]);
            degree = firstSegmentAngle + prec * secondSegmentAngle;
        } else if (score >= starScores[1] && score < starScores[2]) {
            double prec = (score - starScores[1]) * 1d / (starScores[2] - starScores[1]);
            degree = firstSegmentAngle + secondSegmentAngle + prec * thirdSegmentAngle;
        } else {
            // At or past the third threshold the gauge is pinned at 175 degrees before baseAngle
            // is added, so the rotation stops at 220.
            degree = 175;
        }

        energy.setRotation((float) (degree + baseAngle));
    }
}
