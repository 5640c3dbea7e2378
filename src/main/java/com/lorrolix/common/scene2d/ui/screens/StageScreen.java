/*
 * Runs one Scene2D Stage per screen and leaves empty hooks for subclasses. show builds or clears
 * the stage, calls initActors, initData and initListeners in that order, then routes input through
 * a multiplexer that catches BACK before the stage; render clears to white and draws between
 * beforeRender and afterRender.
 */
package com.lorrolix.common.scene2d.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.lorrolix.common.GameConfig;

/**
 * Using Scene2D for screen.
 */
public class StageScreen implements Screen {
	public Stage stage;

	protected void beforeRender(float delta) {
	}

	protected void afterRender() {
	}

	protected void createStage() {
		// The stage works in design coordinates stretched to fill the window; passing true centres
		// the camera on them.
		stage = new Stage(new StretchViewport(GameConfig.designWidth,
				GameConfig.designHeight));
		Viewport viewport = stage.getViewport();
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	protected void initActors() {
	}

	protected void initData() {
	}

	protected void afterShow() {
	}

	@Override
	public void dispose() {
		if (stage != null) {
			stage.dispose();
		}
	}

	protected void initListeners() {
	}

	protected void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public void hide() {
		if (stage != null) {
			// Removing all actors lets the next show rebuild them through initActors.
			stage.clear();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		// Clear screen
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		beforeRender(delta);
		// Needs show to have created the stage; drawing comes before act, so each frame shows the
		// state left by the previous act.
		stage.draw();
		stage.act();
		afterRender();
	}

	@Override
	public void resize(int width, int height) {
		if (stage != null) {
			stage.getViewport().update(width, height, true);
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		if (stage == null) {
			createStage();
		} else {
			stage.clear();
			stage.getViewport().update(Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight(), true);
		}
		initActors();
		initData();
		initListeners();
		InputMultiplexer im = new InputMultiplexer();
		// 处理特殊按键
		im.addProcessor(new InputMultiplexer() {
			@Override
			public boolean keyDown(int keyCode) {
				// The BACK button on Android.
				if (keyCode == Keys.BACK) {
					exitGame();
				}
				// The inner multiplexer holds no processors, so this returns false and every key,
				// BACK included, still reaches the stage.
				return super.keyDown(keyCode);
			}
		});
		im.addProcessor(stage);
		Gdx.input.setInputProcessor(im);
		Gdx.input.setCatchBackKey(true);// Listen for BACK key on Android.
		afterShow();
	}

}
