/*
 * Shows a delegate screen while ResourceLoader loads the assets listed in a ScreenResources, then
 * hands the game to the next screen. show queues one load per resource type; render draws the
 * delegate, polls the asset manager each frame and, once loading is done, marks each path loaded,
 * runs the optional Runnable once and calls setScreen. setResources and setNextScreen need to be
 * called before the screen is shown.
 */
package com.lorrolix.common.scene2d.ui.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.ResourceLoader;

import java.util.Map;
import java.util.Set;

public final class DirectScreen implements Screen {
	/** 可载入的资源类型，每种类型对应ResourceLoader的一个载入方法 */
	public enum ResourceType {
		Texture, Sound, Music, BitmapFont, ParticleEffect, Spine
	}

	private Screen delegate;
	private ResourceLoader assets = ResourceLoader.getInstance();
	private Screen nextScreen;
	private ScreenResources resources;

	public DirectScreen(Screen delegate) {
		this.delegate = delegate;
	}

	public void setNextScreen(Screen screen) {
		nextScreen = screen;
	}

	/** 本画面显示时要载入的资源，以及载入完成后运行的类 */
	public void setResources(ScreenResources resources) {
		this.resources = resources;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		delegate.render(delta);

		// update returns true once nothing is left queued, so the block below runs only after
		// loading completes.
		if (assets.getAssetManager().update()) {
			// The held game has to be a Game subclass for this cast to succeed.
			Game game = (Game) GameHolder.getGame();
			if (resources != null) {
				for (String path : resources.paths.values()) {
					assets.setLoaded(path);
				}
			}
			if (resources != null && resources.className != null
					&& !resources.launched) {
				String className = resources.className;
				try {
					// The named class needs a public no-argument constructor and must implement
					// Runnable; a failure is printed and the switch to the next screen still
					// happens.
					Class goal = Class.forName(className);
					Runnable run = (Runnable) goal.newInstance();
					run.run();
					// Set only after a successful run, so a later completed load does not repeat
					// the action.
					resources.launched = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			game.setScreen(nextScreen);
		}
	}

	@Override
	public void resize(int width, int height) {
		delegate.resize(width, height);
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		delegate.show();
		if (resources == null) {
			return;
		}

		Map<ResourceType, String> paths = resources.paths;
		Set<ResourceType> set = paths.keySet();
		// The map holds one path per type, and each type goes to its matching ResourceLoader
		// method.
		for (ResourceType key : set) {
			String path = paths.get(key);
			if (key == ResourceType.Texture) {
				assets.loadTextureAtlas(path);
			} else if (key == ResourceType.Sound) {
				assets.loadSounds(path);
			} else if (key == ResourceType.Music) {
				assets.loadMusics(path);
			} else if (key == ResourceType.BitmapFont) {
				assets.loadFonts(path);
			} else if (key == ResourceType.ParticleEffect) {
				assets.loadParticlesEx(path);
			} else if (key == ResourceType.Spine) {
				assets.loadSpineDatasEx(path);
			}
		}
	}

}
