package com.elnevex.match3.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.elnevex.match3.core.booster.BoosterBar;
import com.elnevex.match3.core.booster.GameEndHelper;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.booster.RolePanel;
import com.elnevex.match3.core.booster.TopPanel;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.pass.defeatboss.DefeatBossPanel;
import com.elnevex.match3.core.pass.defeatboss.DefeatBossScene;
import com.elnevex.match3.core.pass.findmaps.FindMapsScene;
import com.elnevex.match3.core.pass.sequence.SequencePanel;
import com.elnevex.match3.core.pass.sequence.SequenceScene;

/**
 * Builds and lays out the in-level UI: board, side panel, booster bar and bottom panel, all chosen
 * by the level's pass condition.
 */
public final class PassConditionLayer {
    public SkeletonRenderer spineAnimation;
    public Group stage;
    public GameEndHelper hintController;
    public TopPanel sidePanel;
    public BoosterBar rightPanel;
    public RolePanel bottomPanel;
    public Board level;
    public GameStage conditionHandler;

    public PassConditionLayer(final Board level, final Group stage) {
        this.level = level;
        this.stage = stage;
        this.spineAnimation = new SkeletonRenderer();
        this.hintController = new GameEndHelper(this);
        // Each special pass condition gets its own board scene; every other type uses the plain
        // GameStage.
        if (this.level.passCondition.getPassConditionType() == PassConditionType.findMaps) {
            this.conditionHandler = new FindMapsScene(this);
        }
        else if (this.level.passCondition.getPassConditionType() == PassConditionType.sequence) {
            this.conditionHandler = new SequenceScene(this);
        }
        else if (this.level.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
            this.conditionHandler = new DefeatBossScene(this);
        }
        else {
            this.conditionHandler = new GameStage(this);
        }
        // Only sequence and defeatBoss levels have their own side panel; findMaps falls back to
        // the plain TopPanel like ordinary levels.
        if (this.level.passCondition.getPassConditionType() == PassConditionType.sequence) {
            this.sidePanel = new SequencePanel(this);
        }
        else if (this.level.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
            this.sidePanel = new DefeatBossPanel(this);
        }
        else {
            this.sidePanel = new TopPanel(this);
        }
        this.rightPanel = new BoosterBar(this);
        this.bottomPanel = new RolePanel(this);
    }

    /**
     * Panels start off screen and slide in over 0.5 seconds; the board reveal and the intro are
     * chained through actions rather than run directly.
     */
    public final void show() {
        // Placed one full width to the left so moving by that width lands it at x 0.
        this.sidePanel.setPosition(-this.sidePanel.getWidth(), 0.0f);
        this.sidePanel.addAction(Actions.sequence(Actions.delay(0.0f), Actions.moveBy(this.sidePanel.getWidth(), 0.0f, 0.5f, Interpolation.exp5)));
        this.stage.addActor(this.sidePanel);
        final int[] boardOffset = this.conditionHandler.getBoardOffset();
        // Centres the board, shifts it right 120 units to clear the side panel, then moves it by
        // half a tile per offset unit; an offset of 2 columns moves it one whole tile.
        this.conditionHandler.setPosition(this.stage.getWidth() / 2.0f - this.conditionHandler.getWidth() / 2.0f + 120.0f + boardOffset[0] * BoardElement.TILE_WIDTH / 2.0f, this.stage.getHeight() / 2.0f - this.conditionHandler.getHeight() / 2.0f + boardOffset[1] * BoardElement.TILE_HEIGHT / 2.0f);
        // Runs on the board actor, so the banner and board unlock happen only once the board is on
        // the stage and acting.
        this.conditionHandler.addAction(Actions.sequence(Actions.delay(0.0f), Actions.run(new PassConditionLayer$1(this))));
        this.stage.addActor(this.conditionHandler);
        // Starts just past the right edge and slides left by its own width until flush with the
        // edge.
        this.rightPanel.setPosition(this.stage.getWidth(), 0.0f);
        this.rightPanel.addAction(Actions.sequence(Actions.delay(0.0f), Actions.moveBy(-this.rightPanel.getWidth(), 0.0f, 0.5f, Interpolation.exp5)));
        this.stage.addActor(this.rightPanel);
        this.bottomPanel.setPosition(0.0f, 0.0f);
        this.stage.addActor(this.bottomPanel);
        this.bottomPanel.addAction(Actions.sequence(Actions.delay(3.0f), Actions.run(new PassConditionLayer$2(this))));
    }
}
