/*
 * Queues the texture atlases, sounds, music, fonts, particles and Spine data with ResourceLoader,
 * recording each queued path. Each render frame advances the asset manager and draws a filled
 * progress bar. When loading finishes, every recorded path is marked loaded. The four startup
 * tasks then run in order on the render thread, and the game switches to its home screen. done
 * stops any further work after that switch.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.utils.FileUtil;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.ResourceLoader;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.startup.LoadActionsTask;
import com.elnevex.match3.startup.LoadAnimationsTask;
import com.elnevex.match3.startup.LoadOnlineConfigsTask;
import com.elnevex.match3.startup.LoadUiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen. It queues every asset folder, lets the asset manager finish while a progress
 * bar is drawn, runs the startup tasks and then goes to the home screen. The layouts cannot be
 * used here, because they need the files that are still loading.
 */
public final class MenuScreen extends BaseScreen {
	/**
	 * Each path queued here, marked loaded only after the asset manager reports everything
	 * finished.
	 */
	List<String> paths;
	ShapeRenderer shapes;
	boolean done;

	@Override
	protected void initActors() {
		done = false;
		paths = new ArrayList<String>();
		ResourceLoader loader = ResourceLoader.getInstance();
		// Plain images are one folder of PNGs per prefix; ciphered ones are one atlas per prefix.
		FileHandle imageDir = FileUtil.getFileHandle(GameConfig.imageDir);
		for (FileHandle file : imageDir.list()) {
			// With encrypted assets, each ".atlas" file is one atlas. Otherwise each subfolder is
			// one, and other entries are skipped.
			if (GameConfig.encryptedAssets ? file.extension().equals("atlas") : file.isDirectory()) {
				String path = GameConfig.imageDir + file.nameWithoutExtension();
				loader.loadTextureAtlas(path);
				paths.add(path);
			}
		}
		loader.loadSounds(GameConfig.soundDir);
		loader.loadMusics(GameConfig.musicDir);
		loader.loadFonts(GameConfig.fontDir);
		loader.loadParticlesEx(GameConfig.particleDir);
		loader.loadSpineDatasEx(GameConfig.spineDir);
		paths.add(GameConfig.soundDir);
		paths.add(GameConfig.musicDir);
		paths.add(GameConfig.fontDir);
		paths.add(GameConfig.particleDir);
		paths.add(GameConfig.spineDir);
		// Created once and reused when the actors are rebuilt; it is released in dispose.
		if (shapes == null) {
			shapes = new ShapeRenderer();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.2f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// After the switch to the home screen, a frame here only clears the screen.
		if (done) {
			return;
		}
		ResourceLoader loader = ResourceLoader.getInstance();
		// update loads a slice of the queue each frame and returns true once the queue is empty.
		boolean finished = loader.getAssetManager().update();
		float progress = loader.getAssetManager().getProgress();
		shapes.setProjectionMatrix(stage.getCamera().combined);
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(Color.DARK_GRAY);
		shapes.rect(340, 100, 600, 30);
		shapes.setColor(Color.ORANGE);
		// The orange fill is 600 times the progress. For example, progress 0.5 fills 300 of the
		// 600-unit track.
		shapes.rect(340, 100, 600 * progress, 30);
		shapes.end();
		// Paths are marked loaded before the tasks run, and the screen changes only after all four
		// tasks have returned.
		if (finished) {
			done = true;
			for (String path : paths) {
				loader.setLoaded(path);
			}
			new LoadUiTask().run();
			new LoadActionsTask().run();
			new LoadAnimationsTask().run();
			new LoadOnlineConfigsTask().run();
			Match3Game game = (Match3Game) GameHolder.getGame();
			game.setScreen(game.homeScreen);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if (shapes != null) {
			shapes.dispose();
			// Cleared so that a second dispose skips it and a later initActors creates a new
			// renderer.
			shapes = null;
		}
	}
}
