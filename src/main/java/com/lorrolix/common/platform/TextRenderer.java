/*
 * Renders a string into a libGDX Pixmap using Android's Canvas. It measures the text with a reused
 * Paint, draws an optional outline pass and then a fill pass onto an ARGB bitmap, PNG-encodes the
 * bitmap, and decodes those bytes into a bilinear-filtered Pixmap.
 */
package com.lorrolix.common.platform;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Filter;
import com.lorrolix.common.font.GlyphRenderer;
import com.lorrolix.common.font.FontStyle;

import java.io.ByteArrayOutputStream;

/**
 * 在Android上把文字绘制为Pixmap的Renderer
 */
public final class TextRenderer implements GlyphRenderer {
	private Paint paint = null;

	/**
	 * Packs 0–1 float channels into one ARGB int, truncating each scaled value, so r=0.5 becomes
	 * 127; full alpha sets the sign bit.
	 */
	private static int toArgb(Color color) {
		return ((int) (color.a * 255.0f) << 24)
				| ((int) (color.r * 255.0f) << 16)
				| ((int) (color.g * 255.0f) << 8)
				| ((int) (color.b * 255.0f));
	}

	@Override
	public final Pixmap renderGlyph(String text, FontStyle textStyle) {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		paint.setTextSize(textStyle.getSize());
		FontMetrics fm = paint.getFontMetrics();
		int width = (int) paint.measureText(text);
		// Height spans ascent to descent; empty text measures zero wide, so a size-by-size square
		// is used instead, because a zero-width bitmap cannot be created.
		int height = (int) (fm.descent - fm.ascent);
		if (width == 0) {
			height = width = textStyle.getSize();
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		// When an outline is drawn, the fill pass has no underline, strike-through or bold, since
		// this branch clears them and nothing sets them again.
		if (textStyle.getBorderColor() != null) {// 有描边色时先画描边
			paint.setColor(toArgb(textStyle.getBorderColor()));
			paint.setStrokeWidth(textStyle.getBorderWidth());
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
			paint.setUnderlineText(false);
			paint.setStrikeThruText(false);
			canvas.drawText(text, 0, -fm.ascent, paint);
			paint.setFakeBoldText(false);
		} else {// 默认不描边（带填充）
			paint.setUnderlineText(textStyle.isUnderline());
			paint.setStrikeThruText(textStyle.isStrikeThrough());
			paint.setFakeBoldText(textStyle.isBold());
		}
		// The stroke width and style are reset so the fill pass does not widen the glyphs.
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(toArgb(textStyle.getColor()));
		canvas.drawText(text, 0, -fm.ascent, paint);
		

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		Pixmap pixmap = new Pixmap(bytes,0,bytes.length);
		pixmap.setFilter(Filter.BiLinear);
		return pixmap;
	}
}
