/*
 * Sets up the whole game once at startup: create writes the design size and app name into the
 * shared common configuration, works out the aspect-ratio scale, registers a font style, builds
 * every screen and opens the menu screen. The screens live in public fields so any code that gets
 * this instance through GameHolder can switch to them, as GameScreen's exit button does with
 * levelMapScreen. dispose releases the shared managers first, then each screen, and finally the
 * base Game.
 */
package com.elnevex.match3;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.lorrolix.common.font.FontManager;
import com.lorrolix.common.font.FontStyle;
import com.lorrolix.common.scene2d.particles.ParticleEffectPools;
import com.lorrolix.common.scene2d.ui.screens.DirectScreen;
import com.lorrolix.common.uiediter.ActionFactory;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.ResourceLoader;
import com.elnevex.match3.level.GameScreen;
import com.elnevex.match3.level.HomeScreen;
import com.elnevex.match3.level.LatestChatScreen;
import com.elnevex.match3.level.LeaderboardScreen;
import com.elnevex.match3.level.LevelMapScreen;
import com.elnevex.match3.level.LoadingScreen;
import com.elnevex.match3.level.MenuScreen;
import com.elnevex.match3.level.ShopScreen;

/**
 * Main game class, holding all screens
 */
public final class Match3Game extends Game {

	public MenuScreen menuScreen;
	public HomeScreen homeScreen;
	public LeaderboardScreen rankingScreen;
	public LevelMapScreen levelMapScreen;
	public LatestChatScreen latestChatScreen;
	public GameScreen gameScreen;
	public ShopScreen shopScreen;
	public LoadingScreen loadingScreen;
	public DirectScreen directScreen;

	/**
	 * In the create method initialize the global parameters
	 */
	@Override
	public final void create() {
		/**
		 * Set the design resolution of the game
		 */
		com.lorrolix.common.GameConfig.designWidth = 1280;
		com.lorrolix.common.GameConfig.designHeight = 720;
		/**
		 * Set the name of the application game
		 */
		com.lorrolix.common.GameConfig.appName = GameConfig.appName;

		/**
		 * Set the equipment scale
		 */
		float deviceWidth = Gdx.graphics.getWidth();
		float deviceHeight = Gdx.graphics.getHeight();
		// Compares height/width with 16:9 landscape and shrinks the axis that is relatively too
		// long. A 2400x1080 device gives 0.45, below 0.5625, so scaleX = 0.45 / 0.5625 = 0.8 and
		// scaleY = 1. A 1024x768 device gives 0.75, so scaleX = 1 and scaleY = 0.5625 / 0.75 =
		// 0.75. An exact 16:9 screen falls into the else branch with both at 1.
		if (deviceHeight * 1f / deviceWidth < 9f / 16f) {
			GameConfig.scaleX = (deviceHeight * 1f / deviceWidth) / (9f / 16f);
			GameConfig.scaleY = 1;
		}else {
			GameConfig.scaleX = 1;
			GameConfig.scaleY = (9f / 16f) / (deviceHeight * 1f / deviceWidth);
		}

		/**
		 * Register the "size30_bold" font style with white colours
		 */
		FontManager.registerFont("size30_bold", new FontStyle(Color.WHITE, Color.WHITE));

		/**
		 * Create all screens
		 */
		menuScreen = new MenuScreen();
		homeScreen = new HomeScreen();
		levelMapScreen = new LevelMapScreen();
		rankingScreen = new LeaderboardScreen();
		latestChatScreen = new LatestChatScreen();
		gameScreen = new GameScreen();
		shopScreen = new ShopScreen();
		loadingScreen = new LoadingScreen();
		// DirectScreen is given the loading screen, so loadingScreen has to be built on the line
		// before.
		directScreen = new DirectScreen(loadingScreen);

		/**
		 * Set up global game objects holder
		 */
		GameHolder.setGame(this);

		/**
		 * Set startup screen
		 */
		setScreen(menuScreen);
	}

	/**
	 * Release shared resources and the screens
	 */
	@Override
	public final void dispose() {
		Gdx.app.log(GameConfig.appName, "MyGame.dispose()");

		// Shared resources
		ResourceLoader.getInstance().dispose();
		AnimationManager.dispose();
		ActionFactory.dispose();
		ParticleEffectPools.dispose();
		FontManager.dispose();

		// Screens
		menuScreen.dispose();
		homeScreen.dispose();
		levelMapScreen.dispose();
		rankingScreen.dispose();
		latestChatScreen.dispose();
		gameScreen.dispose();
		shopScreen.dispose();
		loadingScreen.dispose();
		directScreen.dispose();

		super.dispose();
	}
}
