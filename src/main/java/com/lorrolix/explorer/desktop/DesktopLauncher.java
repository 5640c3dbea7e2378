/*
 * Starts the match-3 game on the desktop. createGame fills the static services the common code
 * reads and installs a java.awt glyph renderer for FontManager. createConfiguration describes the
 * window, and main hands both to Lwjgl3Application. AwtGlyphRenderer turns each string into a
 * PNG-backed Pixmap, drawing an optional border before the fill.
 */
package com.lorrolix.explorer.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.font.FontManager;
import com.lorrolix.common.font.FontStyle;
import com.lorrolix.common.font.GlyphRenderer;
import com.lorrolix.common.net.GdxNet;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.social.platform.LevelDataSubmitter;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.Match3Game;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Starts the game on a desktop (LWJGL3), doing what AndroidLauncher does where a desktop can. The
 * working directory must be the assets folder. Services that exist only on Android stay null.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		// Arguments are evaluated left to right before the constructor runs the game, so all the
		// static setup in createGame is in place first.
		new Lwjgl3Application(createGame(), createConfiguration());
	}

	/**
	 * Sets up the shared state the game reads and returns the game to start.
	 */
	public static Match3Game createGame() {
		// Copies the game's name into the common GameConfig, which common code such as
		// SoundManager uses to name its preferences. It must be set before anything reads it.
		com.lorrolix.common.GameConfig.appName = GameConfig.appName;
		// The Bmob URLs come from the bmob.url setting; the keys stay empty as on Android.
		BmobParams bmobParams = new BmobParams();
		bmobParams.setApplicationId("");
		bmobParams.setRestApiKey("");
		BmobParams.applyUrlSetting(bmobParams);
		LorroLix.bmobParams = bmobParams;
		LorroLix.net = new GdxNet();
		SocializeContext.levelDataCallback = new LevelDataSubmitter();
		// Installs the java.awt renderer defined below, so FontManager's glyphs are drawn with
		// desktop fonts.
		FontManager.setRenderer(new AwtGlyphRenderer());
		return new Match3Game();
	}

	public static Lwjgl3ApplicationConfiguration createConfiguration() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(GameConfig.appName);
		config.setWindowedMode(1280, 720);
		return config;
	}

	/**
	 * Draws glyphs with java.awt, as TextRenderer does with android.graphics: the outline first
	 * when the style has a border colour, then the fill.
	 */
	static final class AwtGlyphRenderer implements GlyphRenderer {
		@Override
		public Pixmap renderGlyph(String str, FontStyle style) {
			Font font = new Font(Font.SANS_SERIF, Font.BOLD, style.getSize());
			// A 1 by 1 image exists only to get a Graphics2D for measuring the font before the
			// real size is known.
			BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			FontMetrics fm = probe.createGraphics().getFontMetrics(font);
			int width = fm.stringWidth(str);
			int height = fm.getAscent() + fm.getDescent();
			// An empty string would give a zero-width image, which BufferedImage rejects, so it
			// falls back to a square of the font size.
			if (width == 0) {
				width = height = style.getSize();
			}
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			GlyphVector glyphs = font.createGlyphVector(g.getFontRenderContext(), str);
			// The outline is placed with its baseline at the ascent, so the glyphs start at the
			// top edge of the image.
			java.awt.Shape outline = glyphs.getOutline(0, fm.getAscent());
			if (style.getBorderColor() != null) {
				g.setColor(toAwt(style.getBorderColor()));
				g.setStroke(new BasicStroke(style.getBorderWidth()));
				// The stroke straddles the outline, and drawing it before the fill lets the fill
				// cover the inner half, leaving a border of about half the width.
				g.draw(outline);
			}
			g.setColor(toAwt(style.getColor()));
			g.fill(outline);
			g.dispose();
			// libGDX builds the Pixmap from encoded image bytes.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// PNG keeps the alpha channel, so the transparent background survives the round
				// trip.
				ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			byte[] bytes = out.toByteArray();
			return new Pixmap(bytes, 0, bytes.length);
		}

		private static java.awt.Color toAwt(Color color) {
			// Uses java.awt.Color's float constructor, which needs each component in 0 to 1 and
			// throws IllegalArgumentException otherwise.
			return new java.awt.Color(color.r, color.g, color.b, color.a);
		}
	}
}
