/*
 * Checks that disposing a GlyphCacheFont frees the textures of all its glyph pages; the work runs
 * on the test Gdx thread through GdxTestApp.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.GdxTestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The glyph pages a GlyphCacheFont packs its characters into. */
public class GlyphCacheFontTest {

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	@Test
	public void disposeFreesEveryPage() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				// four 200x200 glyphs fill a 512x512 page, so five take two pages
				GlyphCacheFont font = new GlyphCacheFont(new GlyphRenderer() {
					// Every glyph, whatever the character or style, is a blank 200x200 pixmap, so
					// the page count depends only on the number of characters.
					public Pixmap renderGlyph(String str, FontStyle style) {
						return new Pixmap(200, 200, Pixmap.Format.RGBA8888);
					}
				}).addCharacters("abcde");
				Array<Texture> pages = new Array<Texture>();
				for (TextureRegion region : font.getRegions()) pages.add(region.getTexture());
				// Array.add keeps duplicates, so two entries mean getRegions gave one region per
				// page.
				assertEquals(2, pages.size);
				font.dispose();
				// A disposed Texture has its GL handle reset to 0.
				for (Texture page : pages) assertEquals(0, page.getTextureObjectHandle());
				return null;
			}
		});
	}
}
