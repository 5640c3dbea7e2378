/*
 * A lazily created singleton that keeps named GlyphCacheFont instances and one shared
 * GlyphRenderer. Fonts are made on first lookup with the default style or registered with a
 * FontStyle. Each font keeps the renderer current when it is created, so setRenderer must come
 * first. dispose frees every font and drops the singleton, so the next call starts an empty
 * manager.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 默认字体统一管理器
 * 
 *
 */
public final class FontManager {

	private static FontManager instance = null;

	/**字形渲染器*/
	private GlyphRenderer renderer;
	private HashMap<String, GlyphCacheFont> fonts = new HashMap<String, GlyphCacheFont>();

	private FontManager() {
	}

	private static synchronized FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	private static GlyphCacheFont getDefaultFont() {
		// The default font is stored under the key "defalut".
		return getInstance().getFont("defalut");
	}

	/**设置一个实现了GlyphRenderer接口的渲染器对象*/
	public static void setRenderer(GlyphRenderer renderer) {
		getInstance().renderer = renderer;
	}

	public static void dispose() {
		Gdx.app.log("example-common", "FreeFont.dispose()");
		if (instance != null) {
			Iterator<GlyphCacheFont> itr = instance.fonts.values().iterator();
			while (itr.hasNext()) {
				GlyphCacheFont font = itr.next();
				font.dispose();
			}
			instance.fonts.clear();
			// After this the renderer is gone too, so setRenderer must be called again before
			// fonts are created.
			instance.fonts = null;
			instance = null;
		}
	}

	public static FontLabel createLabel(String text, Color color) {
		LabelStyle style = new LabelStyle(getDefaultFont(), color);
		return new FontLabel(text, style);
	}

	public static FontLabel createLabelWithFont(String fontName, String text) {
		LabelStyle style = new LabelStyle(getInstance().getFont(fontName),
				Color.WHITE);
		return new FontLabel(text, style);
	}

	public static void addCharacters(String text) {
		getDefaultFont().addCharacters(text);
	}

	public static void registerFont(String fontName, FontStyle style) {
		FontManager fm = getInstance();
		GlyphCacheFont font = new GlyphCacheFont(fm.renderer, style);
		// Registering an existing name replaces the map entry without disposing the old font.
		fm.fonts.put(fontName, font);
	}

	private GlyphCacheFont getFont(String fontName) {
		GlyphCacheFont font = fonts.get(fontName);
		if (font == null) {
			// An unknown name creates and caches a font with the default style, so callers never
			// receive null.
			font = new GlyphCacheFont(renderer);
			fonts.put(fontName, font);
		}
		return font;
	}

}
