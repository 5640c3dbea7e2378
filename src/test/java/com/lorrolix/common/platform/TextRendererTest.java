/*
 * Checks that TextRenderer draws a glyph and that a styled glyph leaves no style behind. A plain
 * 'W' drawn after a white-on-red one must match, pixel for pixel, a plain 'W' from a fresh
 * renderer.
 */
package com.lorrolix.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.lorrolix.common.font.FontStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextRendererTest {

	@Test
	public void glyphIsDrawnAndKeepsNoStyleOfTheGlyphBefore() {
		// Pixmap needs the libGDX native library.
		GdxNativesLoader.load();
		TextRenderer renderer = new TextRenderer();
		Pixmap fresh = new TextRenderer().renderGlyph("W", new FontStyle());

		renderer.renderGlyph("W", new FontStyle(Color.WHITE, Color.RED)).dispose();
		Pixmap after = renderer.renderGlyph("W", new FontStyle());

		assertEquals(fresh.getWidth(), after.getWidth());
		assertEquals(fresh.getHeight(), after.getHeight());
		int drawn = 0;
		for (int x = 0; x < fresh.getWidth(); x++) {
			for (int y = 0; y < fresh.getHeight(); y++) {
				assertEquals("pixel " + x + "," + y, fresh.getPixel(x, y), after.getPixel(x, y));
				// getPixel gives RGBA8888, so the low byte is alpha; any pixel with nonzero alpha
				// counts as drawn.
				if ((fresh.getPixel(x, y) & 0xff) != 0) drawn++;
			}
		}
		assertTrue(drawn > 0);
	}
}
