/*
 * A text label entry: the bitmap font name, the text, its colour, a size and separate X and Y font
 * scale factors, all stored as unparsed strings. The entry keeps values exactly as set; turning
 * them into numbers or colours is left to whatever reads them.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * label节点
 */
public final class EntryLabel extends EntryBase{

	/**字体名称（bitmapFont）*/
	private String font;
	/**label显示的文本*/
	private String text;
	/**label字体颜色*/
	private String color;

	/**字体的大小*/
	private String size;
	/**字体缩放系数（X轴）*/
	private String fontScaleX;
	/**字体缩放系数（Y轴）*/
	private String fontScaleY;
	
	/*Getters and setters*/
	public final String getFont() {
		return font;
	}
	public final void setFont(String font) {
		this.font = font;
	}
	public final String getText() {
		return text;
	}
	public final void setText(String text) {
		this.text = text;
	}
	public final String getColor() {
		return color;
	}
	public final void setColor(String color) {
		this.color = color;
	}
	public final String getFontScaleX() {
		return fontScaleX;
	}
	public final void setSize(String size) {
		this.size = size;
	}
	public final String getFontScaleY() {
		return fontScaleY;
	}
	public final void setFontScaleX(String fontScaleX) {
		this.fontScaleX = fontScaleX;
	}
	public final void setFontScaleY(String fontScaleY) {
		this.fontScaleY = fontScaleY;
	}
	/**
	 * Prints the label's own fields, size included, without the base ones.
	 */
	@Override
	public final String toString() {
		return "EntryLabel [font=" + font + ", text=" + text + ", color="
				+ color + ", size=" + size + ", fontScaleX=" + fontScaleX
				+ ", fontScaleY=" + fontScaleY + "]";
	}
	
}
