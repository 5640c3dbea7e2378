package com.elnevex.match3.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.scene2d.ui.screens.StageScreen;

/**
 * Base screen whose stage uses a stretch viewport over the design size
 */
public class BaseScreen extends StageScreen {
	/**
	 * SpriteBatch for rendering
	 */
	PolygonSpriteBatch spriteBatch;

	/**
	 * Rewrite createStage method to initialize Stage
	 */
	@Override
	protected final void createStage() {
		// The batch belongs to this screen and is disposed together with the stage in dispose.
		spriteBatch = new PolygonSpriteBatch();

		// Use a stretch viewport
		stage = new Stage(new StretchViewport(GameConfig.designWidth, GameConfig.designHeight), spriteBatch);
		// The viewport is sized to the current window at once, and the camera is centred on the
		// design area.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	@Override
	public void dispose() {
		// Each field is set to null after it is released, so a second call to dispose does nothing
		// and does not release twice.
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		if (spriteBatch != null) {
			spriteBatch.dispose();
			spriteBatch = null;
		}
	}

}
