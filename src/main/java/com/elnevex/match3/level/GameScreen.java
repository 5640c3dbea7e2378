package com.elnevex.match3.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.GameTag;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.effects.ScorePopup;
import com.elnevex.match3.core.effects.StarBurst;
import com.elnevex.match3.core.effects.StarImage;
import com.elnevex.match3.core.booster.GameEndHelper;
import com.elnevex.match3.core.utils.DefaultBlockFactory;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * The game screen for one level. transitionState is 0 in normal play and 1 while the settings menu
 * is open.
 */
public final class GameScreen extends BaseScreen implements GameTag {
    /**
     * Level
     */
    int levelId = 1;

    /**
     * Transition status
     */
    public int transitionState;

    /**
     * Game UI
     */
    Group gameUi;
    ImageButton menuButton;
    Group menuSettingGroup;
    Button soundOnButton;
    Button soundOffButton;
    Button musicOnButton;
    Button musicOffButton;
    Button exitButton;
    Actor settingBg;
    Actor grayBg;
    Group musicGroup;
    Group soundGroup;

    /**
     * Logical controller
     */
    PassConditionLayer gameController;
    Board gameLogic;

    Label fpsLabel;

    /**
     * Opens or closes the settings menu, for the menu button and BACK alike
     */
    ClickListener menuListener;

    /**
     * Initialization
     */
    @Override
    protected final void initActors() {
        gameUi = UIEditor.createGroup("ui/screen/game.xml");
        Group gameGroup = gameUi.findActor("gameGroup");
        // levelId has to be set through setLevelId before the actors are built, because the board
        // is created for that level here.
        gameLogic = new Board(this, levelId);
        gameController = new PassConditionLayer(gameLogic, gameGroup);

        // normal state
        transitionState = 0;

        // Flag whether this is the player's current level
        gameLogic.dirty = (levelId == PlayerData.getInstance().getCurrentLevel());
        stage.addActor(gameUi);

        // Look up the UI components
        menuButton = gameUi.findActor("menu");
        grayBg = gameUi.findActor("grayBg");
        Group settingGroup = gameUi.findActor("settingGroup");
        menuSettingGroup = (Group) UIEditor.createActor("menuSettingGroup");
        // The menu is placed at the top-right of the stage, 10 units below the top edge. Its
        // origin sits at the right-middle edge so it scales from that side.
        menuSettingGroup.setPosition(stage.getWidth() - menuSettingGroup.getWidth(), stage.getHeight() - menuSettingGroup.getHeight() - 10);
        menuSettingGroup.setVisible(false);
        menuSettingGroup.setOrigin(menuSettingGroup.getWidth(), menuSettingGroup.getHeight() / 2);
        settingGroup.addActor(menuSettingGroup);

        soundOnButton = menuSettingGroup.findActor("soundOn");
        soundOffButton = menuSettingGroup.findActor("soundOff");
        musicOnButton = menuSettingGroup.findActor("musicOn");
        musicOffButton = menuSettingGroup.findActor("musicOff");
        exitButton = menuSettingGroup.findActor("exit");
        settingBg = menuSettingGroup.findActor("bg");
        soundGroup = menuSettingGroup.findActor("soundGroup");
        musicGroup = menuSettingGroup.findActor("musicGroup");

        UiFactory.centerOrigin(soundGroup);
        UiFactory.centerOrigin(musicGroup);
        UiFactory.centerOrigin(exitButton);

        // The background covers the whole stage. It is offset by the group's size so it lines up
        // with the stage origin, and a click anywhere outside the buttons closes the menu.
        settingBg.setSize(stage.getWidth(), stage.getHeight());
        settingBg.setPosition(menuSettingGroup.getWidth() - stage.getWidth(), menuSettingGroup.getHeight() - stage.getHeight());

        // Start the controller
        gameController.show();
    }


    /**
     * button monitoring
     */
    @Override
    protected final void initListeners() {
        menuButton.addListener(menuListener = new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                System.out.println("addCompenentListeners()");
                SoundManager.playSound("sound.button.click");

                /**
                 * Judge music and sound effects
                 */
                if (SoundManager.musicEnabled) {
                    musicOnButton.setVisible(true);
                    musicOffButton.setVisible(false);
                } else {
                    musicOnButton.setVisible(false);
                    musicOffButton.setVisible(true);
                }
                if (SoundManager.soundEnabled) {
                    soundOnButton.setVisible(true);
                    soundOffButton.setVisible(false);
                } else {
                    soundOnButton.setVisible(false);
                    soundOffButton.setVisible(true);
                }
                if (!menuSettingGroup.isVisible()) {
                    openMenu(false);
                    menuSettingGroup.setVisible(true);
                    // Each button starts collapsed at the group's right edge and springs out to
                    // its slot: exit at 480, music at 360 and sound at 240 from that edge. They
                    // open in the order exit (delay 0), sound (0.05) and music (0.1).
                    exitButton.addAction(Actions.sequence(Actions.moveTo(menuSettingGroup.getWidth(), 0), Actions.scaleTo(0, 0), Actions.delay(0), Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut), Actions.moveTo(menuSettingGroup.getWidth() - 480, 0, 0.5f, Interpolation.swingOut))));
                    musicGroup.addAction(Actions.sequence(Actions.moveTo(menuSettingGroup.getWidth(), 0), Actions.scaleTo(0, 0), Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut), Actions.moveTo(menuSettingGroup.getWidth() - 360, 0, 0.5f, Interpolation.swingOut))));
                    soundGroup.addAction(Actions.sequence(Actions.moveTo(menuSettingGroup.getWidth(), 0), Actions.scaleTo(0, 0), Actions.delay(0.05f), Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut), Actions.moveTo(menuSettingGroup.getWidth() - 240, 0, 0.5f, Interpolation.swingOut))));
                } else {
                    // The buttons close in the reverse order of opening. The group is hidden only
                    // after 0.5s, once the 0.3s moves and the longest delay of 0.1s have finished.
                    exitButton.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(0, 0, 0.28f, Interpolation.swingIn), Actions.moveTo(menuSettingGroup.getWidth(), 0, 0.3f, Interpolation.swingIn))));
                    musicGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.scaleTo(0, 0, 0.28f, Interpolation.swingIn), Actions.moveTo(menuSettingGroup.getWidth(), 0, 0.3f, Interpolation.swingIn))));
                    soundGroup.addAction(Actions.sequence(Actions.delay(0f), Actions.parallel(Actions.scaleTo(0, 0, 0.28f, Interpolation.swingIn), Actions.moveTo(menuSettingGroup.getWidth(), 0, 0.3f, Interpolation.swingIn))));
                    menuSettingGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            menuSettingGroup.setVisible(false);
                            closeMenu();
                        }
                    })));
                }
                super.clicked(event, x, y);
            }
        });

        musicOnButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                musicOnButton.setVisible(false);
                musicOffButton.setVisible(true);
                // Muting the music also stops any sounds that are playing, but it does not disable
                // sound effects.
                SoundManager.pauseMusic();
                SoundManager.stopSounds();
                super.clicked(event, x, y);
            }
        });
        musicOffButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                musicOnButton.setVisible(true);
                musicOffButton.setVisible(false);
                // Music is started again with the game track at volume 0.8. afterShow uses 0.9.
                SoundManager.playMusic("music.game.bg", 0.8f);
                SoundManager.resumeMusic();
                super.clicked(event, x, y);
            }
        });

        soundOnButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                soundOnButton.setVisible(false);
                soundOffButton.setVisible(true);
                SoundManager.disableSound();
                super.clicked(event, x, y);
            }
        });
        soundOffButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                soundOnButton.setVisible(true);
                soundOffButton.setVisible(false);
                SoundManager.enableSound();
                super.clicked(event, x, y);
            }
        });

        exitButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                SoundManager.stopMusic();
                Match3Game app = (Match3Game) GameHolder.getGame();
                // The level map is told which level to select before it is shown.
                app.messageScreen.setSelectedLevel(levelId);
                app.setScreen(app.messageScreen);
                super.clicked(event, x, y);
            }
        });


        settingBg.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("sound.button.click");
                exitButton.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(0, 0, 0.28f, Interpolation.swingIn), Actions.moveTo(menuSettingGroup.getWidth(), 0, 0.3f, Interpolation.swingIn))));
                musicGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.scaleTo(0, 0, 0.28f, Interpolation.swingIn), Actions.moveTo(menuSettingGroup.getWidth(), 0, 0.3f, Interpolation.swingIn))));
                soundGroup.addAction(Actions.sequence(Actions.delay(0f), Actions.parallel(Actions.scaleTo(0, 0, 0.28f, Interpolation.swingIn), Actions.moveTo(menuSettingGroup.getWidth(), 0, 0.3f, Interpolation.swingIn))));
                menuSettingGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        menuSettingGroup.setVisible(false);
                        closeMenu();
                    }
                })));
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Set the level number
     */
    public final void setLevelId(int levelId) {
        this.levelId = levelId;
    }


    /**
     * Scene creation
     */
    @Override
    protected final void afterShow() {
        SoundManager.stopMusic();
        // Whatever music was playing is stopped first, so that only the game track plays on this
        // screen.
        SoundManager.playMusic("music.game.bg", 0.9f);
        super.afterShow();
    }

    @Override
    protected final void exitGame() {
        // With the menu closed the exit request opens it; otherwise the exit request closes it.
        menuListener.clicked(null, 0, 0);
    }

    public final void openMenu(boolean playSound) {
        SoundManager.stopMusic();

        // Mark the menu as open
        if (transitionState == 0) {
            transitionState = 1;
            if (playSound) {
                GameEndHelper hintComponent = gameController.gameEndHelper;
            }


        }
    }

    public final void closeMenu() {
        // This always returns to the normal state, whatever the state was before, and the game
        // music that opening the menu stopped plays again.
        transitionState = 0;
        SoundManager.playMusic("music.game.bg", 0.9f);
        GameEndHelper hintComponent = gameController.gameEndHelper;

    }

    @Override
    public final void dispose() {
        super.dispose();
        // The effect pools are cleared after the stage is disposed, so pooled actors that were
        // removed with the stage are not reused.
        Pools.get(StarBurst.class).clear();
        Pools.get(StarImage.class).clear();
        Pools.get(ScorePopup.class).clear();
        DefaultBlockFactory.dispose();
    }

    /**
     * Display the frame rate
     */
    @Override
    protected final void beforeRender(float deltaTime) {
        super.beforeRender(deltaTime);
        if (com.lorrolix.common.GameConfig.showFps) {
            // The label is created only once, on the first frame that has showFps set.
            if (fpsLabel == null) {
                fpsLabel = UiFactory.createLabel("size32", "", Color.WHITE);
                fpsLabel.setPosition(20, 20);
                stage.addActor(fpsLabel);
            }
            fpsLabel.setText("fps:" + Gdx.graphics.getFramesPerSecond());
        }
    }
}
