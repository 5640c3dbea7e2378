/*
 * A button entry that combines the per-state images of an image button (up, down, checked) with a
 * font, text and text colour, plus a transform string. Everything is held as strings and exposed
 * through plain accessors, in the same shape as EntryImageButton and EntryLabel but without
 * sharing code with them beyond EntryBase.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 包含文本的图片按钮
 */
public final class EntryTextImageButton extends EntryBase{

	/*按钮各状态的图片*/
	private String imageUp;
	private String imageDown;
	private String imageChecked;

	/**字体*/
	private String font;
	/**显示的文本*/
	private String text;
	/**文本颜色*/
	private String color;

	/**变换*/
	private String transform;

	public final String getImageUp() {
		return imageUp;
	}
	public final void setImageUp(String imageUp) {
		this.imageUp = imageUp;
	}
	public final String getImageDown() {
		return imageDown;
	}
	public final void setImageDown(String imageDown) {
		this.imageDown = imageDown;
	}
	public final String getFont() {
		return font;
	}
	public final void setImageChecked(String imageChecked) {
		this.imageChecked = imageChecked;
	}
	public final String getText() {
		return text;
	}
	public final void setFont(String font) {
		this.font = font;
	}
	public final String getColor() {
		return color;
	}
	public final void setText(String text) {
		this.text = text;
	}
	public final String getTransform() {
		return transform;
	}
	public final void setColor(String color) {
		this.color = color;
	}
	public final void setTransform(String transform) {
		this.transform = transform;
	}
	/**
	 * Prints all seven button fields; the base position and size are not included.
	 */
	@Override
	public final String toString() {
		return "EntryTextImageButton [imageUp=" + imageUp + ", imageDown="
				+ imageDown + ", imageChecked=" + imageChecked + ", font="
				+ font + ", text=" + text + ", color=" + color + ", transform="
				+ transform + "]";
	}

}
