package com.lorrolix.common.utils;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.GdxTestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The keys ResourceLoader gives the files of a queued folder. */
public class ResourceLoaderTest {

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	@Test
	public void keysAreTheFolderBelowTheRootAndTheBaseName() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				String imageDir = GameConfig.imageDir, soundDir = GameConfig.soundDir, fontDir = GameConfig.fontDir;
				GameConfig.imageDir = GdxTestApp.data("image/");
				GameConfig.soundDir = GdxTestApp.data("sound/");
				GameConfig.fontDir = GdxTestApp.data("fnt/");
				ResourceLoader loader = ResourceLoader.getInstance();
				try {
					loader.loadTextureAtlas(GdxTestApp.data("image/ctest"));
					loader.loadSounds2(GdxTestApp.data("sound/more/"));
					loader.loadFonts2(GdxTestApp.data("fnt/"));
					loader.getAssetManager().finishLoading();
				} finally {
					GameConfig.imageDir = imageDir;
					GameConfig.soundDir = soundDir;
					GameConfig.fontDir = fontDir;
				}
				assertSame(loader.getAssetManager().get(GdxTestApp.data("image/ctest/bg.png"), Texture.class),
						loader.load("ctest/bg", Texture.class));
				assertNotNull(loader.load("ctest/button", Texture.class));
				assertNull(loader.load("bg", Texture.class));
				assertNull(loader.load("ctest/bg.png", Texture.class));
				assertNotNull(loader.load("more/sound.test.more", Sound.class));
				assertNull(loader.load("sound.test.more", Sound.class));
				assertNotNull(loader.load("ctest", BitmapFont.class));
				return null;
			}
		});
	}
}
