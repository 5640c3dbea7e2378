/*
 * Loads the animation definitions after the test sprite sheet atlas. It then checks, on the
 * GdxTestApp thread, which tile each frame shows at given times and which play mode a definition
 * keeps.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.GdxTestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Frame animations from their definition file, cut from a sprite sheet of four 2x2 tiles (tile n
 * starts at x = 2n).
 */
public class AnimationManagerTest {

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				String imageDir = GameConfig.imageDir;
				GameConfig.imageDir = GdxTestApp.data("image/");
				try {
					ResourceLoader.getInstance().loadTextureAtlas(GdxTestApp.data("image/ctestanim"));
					ResourceLoader.getInstance().getAssetManager().finishLoading();
				} finally {
					GameConfig.imageDir = imageDir;
				}
				// Animations are loaded after finishLoading, since their frames are cut from the
				// loaded atlas.
				AnimationManager.loadAnimations(GdxTestApp.data("animation/animations.xml"));
				return null;
			}
		});
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	@Test
	public void eachFrameIsHeldUntilTheNextFramesIndex() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				Animation<TextureRegion> animation = AnimationManager.getAnimation("ctestHeld");
				assertEquals(3, animation.getKeyFrames().length);
				assertEquals(0, animation.getKeyFrame(0.05f).getRegionX());
				assertEquals(0, animation.getKeyFrame(0.15f).getRegionX());
				// There are three key frames, yet 0.05 and 0.15 seconds both show tile 0 (x 0),
				// and 0.25 seconds shows tile 3 (x 6).
				assertEquals(6, animation.getKeyFrame(0.25f).getRegionX());
				// The default actor is one tile wide: 2.
				assertEquals(2, AnimationManager.createDefaultActor("ctestHeld").getWidth(), 0);
				return null;
			}
		});
	}

	@Test
	public void timelineStartsAtTheFirstFrameAndKeepsThePlayMode() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				Animation<TextureRegion> animation = AnimationManager.getAnimation("ctestLate");
				// There are two key frames: the timeline begins at its first frame, with nothing
				// before it.
				assertEquals(2, animation.getKeyFrames().length);
				assertEquals(PlayMode.REVERSED, animation.getPlayMode());
				assertEquals(4, animation.getKeyFrame(0.05f).getRegionX());
				// REVERSED plays the last key frame first: tile 2 (x 4) at 0.05 seconds, then tile
				// 1 (x 2).
				assertEquals(2, animation.getKeyFrame(0.15f).getRegionX());
				return null;
			}
		});
	}
}
