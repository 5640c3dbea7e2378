/*
 * Checks ResourceLoader's singleton inside the libGDX app that GdxTestApp runs. The static
 * GameConfig folders point at test data only while files are queued, are restored in a finally,
 * and assets are then found by short keys. The last test gives its own AssetManager the project's
 * texture and atlas loaders and loads both with no parameters.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.GdxTestApp;
import com.lorrolix.common.assetloader.TextureAtlasDataLoader;
import com.lorrolix.common.assetloader.TextureLoader;
import com.lorrolix.common.assets.TextureAsset;
import com.lorrolix.common.assets.TextureAtlasAsset;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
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
				// The folders are restored before any lookup, so the lookups pass only if each key
				// was fixed when its file was queued.
				String imageDir = GameConfig.imageDir, soundDir = GameConfig.soundDir, fontDir = GameConfig.fontDir;
				GameConfig.imageDir = GdxTestApp.data("image/");
				GameConfig.soundDir = GdxTestApp.data("sound/");
				GameConfig.fontDir = GdxTestApp.data("fnt/");
				ResourceLoader loader = ResourceLoader.getInstance();
				try {
					loader.loadTextureAtlas(GdxTestApp.data("image/ctest"));
					loader.loadSounds(GdxTestApp.data("sound/more/"));
					loader.loadFonts(GdxTestApp.data("fnt/"));
					// Without this, AssetManager.get below would throw for a texture that is not
					// loaded yet.
					loader.getAssetManager().finishLoading();
				} finally {
					GameConfig.imageDir = imageDir;
					GameConfig.soundDir = soundDir;
					GameConfig.fontDir = fontDir;
				}
				// The key must give the very Texture the manager holds under its full path.
				assertSame(loader.getAssetManager().get(GdxTestApp.data("image/ctest/bg.png"), Texture.class),
						loader.load("ctest/bg", Texture.class));
				assertNotNull(loader.load("ctest/button", Texture.class));
				// Worked key: with imageDir image/, the file image/ctest/bg.png becomes ctest/bg,
				// keeping the folder and dropping the extension; the bare name and the name with
				// its extension both give null.
				assertNull(loader.load("bg", Texture.class));
				assertNull(loader.load("ctest/bg.png", Texture.class));
				// Sounds keep their subfolder below soundDir, and dots inside the name stay in the
				// key.
				assertNotNull(loader.load("more/sound.test.more", Sound.class));
				assertNull(loader.load("sound.test.more", Sound.class));
				// The font lies directly in fontDir, so its key is the base name alone.
				assertNotNull(loader.load("ctest", BitmapFont.class));
				return null;
			}
		});
	}

	@Test
	public void unloadedTextureKeyComesAsTheAskedType() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				String imageDir = GameConfig.imageDir;
				GameConfig.imageDir = GdxTestApp.data("image/");
				ResourceLoader loader = ResourceLoader.getInstance();
				try {
					loader.loadTextureAtlas(GdxTestApp.data("image/ctestanim"));
				} finally {
					GameConfig.imageDir = imageDir;
				}
				// finishLoading is never called after the atlas folder is queued, yet the key must
				// still come back as a TextureAsset.
				TextureAsset sheet = loader.load("ctestanim/sheet", TextureAsset.class);
				assertNotNull(sheet);
				sheet.dispose();
				return null;
			}
		});
	}

	@Test
	public void textureAndAtlasLoadWithoutParameters() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				AssetManager manager = new AssetManager();
				manager.setLoader(TextureAsset.class, new TextureLoader(new InternalFileHandleResolver()));
				manager.setLoader(TextureAtlasAsset.class, new TextureAtlasDataLoader(new InternalFileHandleResolver()));
				String atlas = GdxTestApp.data("../../../../assets/spine/eleBad.atlas");
				manager.load(GdxTestApp.data("image/ctest/bg.png"), TextureAsset.class);
				manager.load(atlas, TextureAtlasAsset.class);
				try {
					manager.finishLoading();
					// Worked values: bg.png is 8 pixels wide and the atlas region body is 88.
					assertEquals(8, manager.get(GdxTestApp.data("image/ctest/bg.png"), TextureAsset.class).getWidth());
					assertEquals(88, manager.get(atlas, TextureAtlasAsset.class).findRegion("body").getRegionWidth());
				} finally {
					// Runs even when an assertion fails, releasing this private manager's
					// textures.
					manager.dispose();
				}
				return null;
			}
		});
	}
}
