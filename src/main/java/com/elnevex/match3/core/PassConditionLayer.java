/*
 * Builds and shows the in-level interface for one board. The constructor picks a game stage and a
 * side panel according to the level's pass condition, then creates the booster bar and role panel.
 * show() lays these out on the given group and starts their entrance animations. From there a
 * chain of runnables carries control: the game stage's action shows the pass-condition banner, the
 * banner callback marks the board initialized and starts the shuffle controller, and on qualifying
 * levels the rate dialog opens. Separately, the role panel's intro starts three seconds after
 * show().
 */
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
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.ui.ad.RateDialog;
import com.elnevex.match3.core.utils.ActorAnimator;
import com.elnevex.match3.core.utils.PlayerData;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.common.utils.SoundManager;

public final class PassConditionLayer {
    public SkeletonRenderer skeletonRenderer;
    public Group stage;
    public GameEndHelper gameEndHelper;
    public TopPanel sidePanel;
    public BoosterBar rightPanel;
    public RolePanel bottomPanel;
    public Board level;
    public GameStage gameStage;

    /**
     * Sequence and defeat-boss levels get both a custom stage and a custom side panel. Find-maps
     * levels get a custom stage with the default TopPanel, and every other type gets GameStage and
     * TopPanel. The level and stage fields are assigned before anything is handed this layer.
     */
    public PassConditionLayer(final Board level, final Group stage) {
        this.level = level;
        this.stage = stage;
        this.skeletonRenderer = new SkeletonRenderer();
        this.gameEndHelper = new GameEndHelper(this);
        if (this.level.passCondition.getPassConditionType() == PassConditionType.findMaps) {
            this.gameStage = new FindMapsScene(this);
        }
        else if (this.level.passCondition.getPassConditionType() == PassConditionType.sequence) {
            this.gameStage = new SequenceScene(this);
        }
        else if (this.level.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
            this.gameStage = new DefeatBossScene(this);
        }
        else {
            this.gameStage = new GameStage(this);
        }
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

    public final void show() {
        // The side panel starts one width left of the group's origin and slides right by that
        // width, ending at x = 0 after 0.5 seconds; the zero delay only defers the move to the
        // first act.
        this.sidePanel.setPosition(-this.sidePanel.getWidth(), 0.0f);
        this.sidePanel.addAction(Actions.sequence(Actions.delay(0.0f), Actions.moveBy(this.sidePanel.getWidth(), 0.0f, 0.5f, Interpolation.exp5)));
        this.stage.addActor(this.sidePanel);
        final int[] boardOffset = this.gameStage.getBoardOffset();
        // Centres the stage in the group, then shifts it 120 to the right and half a tile per
        // offset unit; an offset of {2, -1} moves it one full tile width right and half a tile
        // height down.
        this.gameStage.setPosition(this.stage.getWidth() / 2.0f - this.gameStage.getWidth() / 2.0f + 120.0f + boardOffset[0] * BoardElement.TILE_WIDTH / 2.0f, this.stage.getHeight() / 2.0f - this.gameStage.getHeight() / 2.0f + boardOffset[1] * BoardElement.TILE_HEIGHT / 2.0f);
        // The banner chain hangs on the game stage's action, so it starts on the stage's first act
        // after being added, not inside show().
        this.gameStage.addAction(Actions.sequence(Actions.delay(0.0f), Actions.run(new ShowPassConditionsTask(this))));
        this.stage.addActor(this.gameStage);
        // The booster bar starts just past the right edge and slides left by its own width, ending
        // flush with that edge.
        this.rightPanel.setPosition(this.stage.getWidth(), 0.0f);
        this.rightPanel.addAction(Actions.sequence(Actions.delay(0.0f), Actions.moveBy(-this.rightPanel.getWidth(), 0.0f, 0.5f, Interpolation.exp5)));
        this.stage.addActor(this.rightPanel);
        this.bottomPanel.setPosition(0.0f, 0.0f);
        // Added last, the role panel draws above the other three actors.
        this.stage.addActor(this.bottomPanel);
        this.bottomPanel.addAction(Actions.sequence(Actions.delay(3.0f), Actions.run(new ShowRoleIntroTask(this))));
    }

    /**
     * Shows the pass-condition banner on the group and hands StartLevelTask in as the callback.
     */
    static final class ShowPassConditionsTask implements Runnable {
        final PassConditionLayer layer;

        ShowPassConditionsTask(final PassConditionLayer layer) {
            this.layer = layer;
        }

        @Override
        public final void run() {
            // The inner runnable is wrapped by BannerShownTask, which logs and then runs it after
            // the banner.
            final StartLevelTask onShown = new StartLevelTask(this);
            ActorAnimator.showPassConditions(layer.stage, layer.level.passCondition, new BannerShownTask(layer, onShown));
        }
    }

    static final class StartLevelTask implements Runnable {
        final ShowPassConditionsTask outer;

        StartLevelTask(ShowPassConditionsTask outer) {
            this.outer = outer;
        }

        @Override
        public final void run() {
            // Flags the board initialized and starts the shuffle controller only once the banner
            // has finished.
            this.outer.layer.level.initialized = true;
            this.outer.layer.gameStage.shuffleController.start();
            final PassConditionLayer layer = this.outer.layer;
            // Every tenth level may offer the rate dialog
            if (layer.level.levelId % 10 == 0 && PlayerData.getInstance().getRateState() == 0) {
                // Level 0 also passes the modulo test, and a rate state other than 0 suppresses
                // the dialog. The dialog is added fully transparent and fades to full alpha over
                // 0.2 seconds.
                final RateDialog dialog = new RateDialog();
                dialog.setPosition(0.0f, 0.0f);
                layer.stage.addActor(dialog);
                dialog.setColor(Color.CLEAR);
                dialog.addAction(Actions.alpha(1.0f, 0.2f, Interpolation.exp5));
                dialog.setRateCallback(new OpenRatePageTask(layer));
                dialog.setCloseCallback(new CloseRateDialogTask(layer));
            }
        }
    }

    static final class ShowRoleIntroTask implements Runnable {
        final PassConditionLayer layer;

        ShowRoleIntroTask(final PassConditionLayer layer) {
            this.layer = layer;
        }

        @Override
        public final void run() {
            this.layer.bottomPanel.showIntro();
        }
    }

    /**
     * Rate button callback. It plays the click, then opens the configured rate page and calls
     * markRated only when the config value is neither null nor empty, so a missing value skips
     * markRated.
     */
    static final class OpenRatePageTask implements Runnable {
        final PassConditionLayer layer;

        OpenRatePageTask(final PassConditionLayer layer) {
            this.layer = layer;
        }

        @Override
        public final void run() {
            SoundManager.playSound("sound.button.click");
            final String value = OnlineConfigUtil.getValue("RATE_PAGE_URL");
            if (value != null && !"".equals(value)) {
                Gdx.net.openURI(OnlineConfigUtil.getValue("RATE_PAGE_URL"));
                PlayerData.getInstance().markRated();
            }
        }
    }

    /**
     * Close button callback; it only plays the click sound.
     */
    static final class CloseRateDialogTask implements Runnable {
        final PassConditionLayer layer;

        CloseRateDialogTask(final PassConditionLayer layer) {
            this.layer = layer;
        }

        @Override
        public final void run() {
            SoundManager.playSound("sound.button.click");
        }
    }

    /**
     * Wraps the banner callback: writes a log line under the app name, then runs the callback if
     * one was given, so a null callback only logs.
     */
    static final class BannerShownTask implements Runnable {
        final PassConditionLayer layer;
        private final Runnable callback;

        BannerShownTask(final PassConditionLayer layer, final Runnable callback) {
            this.layer = layer;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Gdx.app.log(GameConfig.appName, "showPassConditionsPanel()");
            if (this.callback != null) {
                this.callback.run();
            }
        }
    }
}
