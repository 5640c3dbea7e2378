/*
 * Options handed to a GlyphRenderer: size, colour, border, shadow, gradient, underline,
 * strike-through and bold. There are no setters, so the values come only from the two
 * constructors. The empty one gives size 30, white, no effects and border width 3. The two-colour
 * one turns the border on with width 1.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.Color;

/**生成的字体风格,这个类用于控制字体的样式*/
public final class FontStyle {

	private int size = 30;
	private Color color = Color.WHITE;
	private boolean hasBorder = false;
	private boolean hasShadow = false;
	private boolean hasGradient = false;

	private Color borderColor = null;
	private int borderWidth = 3;

	private boolean underline = false;
	private boolean strikeThrough = false;
	private boolean bold = false;

	public FontStyle() {

	}

	/**
	 * Either colour may be null; nothing here checks them.
	 */
	public FontStyle(Color color, Color borderColor) {
		this.size = 30;
		this.color = color;
		this.borderColor = borderColor;
		this.borderWidth = 1;

		hasBorder = true;
		hasShadow = false;
		hasGradient = false;
	}
	
	public final int getSize() {
		return size;
	}

	public final Color getColor() {
		return color;
	}

	public final boolean isBorder() {
		return hasBorder;
	}

	public final boolean isShadow() {
		return hasShadow;
	}

	public final boolean isGradient() {
		return hasGradient;
	}

	public final Color getBorderColor() {
		return borderColor;
	}

	public final int getBorderWidth() {
		return borderWidth;
	}

	public final boolean isUnderline() {
		return underline;
	}

	public final boolean isStrikeThrough() {
		return strikeThrough;
	}

	public final boolean isBold() {
		return bold;
	}
}
