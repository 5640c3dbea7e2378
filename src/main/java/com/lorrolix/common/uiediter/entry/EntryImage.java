/*
 * An image entry: a drawable name, a tint colour and horizontal and vertical flip flags, all kept
 * as strings for the reader to parse.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 图片节点
 */
public final class EntryImage extends EntryBase{

	/**图片的名称*/
	private String drawable;
	/**着色*/
	private String color;
	/**是否左右翻转*/
	private String flipX;
	/**是否上下翻转*/
	private String flipY;
	
	public final String getDrawable() {
		return drawable;
	}
	public final void setDrawable(String drawable) {
		this.drawable = drawable;
	}
	public final String getColor() {
		return color;
	}
	public final void setColor(String color) {
		this.color = color;
	}
	public final String getFlipX() {
		return flipX;
	}
	public final void setFlipX(String flipX) {
		this.flipX = flipX;
	}
	public final String getFlipY() {
		return flipY;
	}
	public final void setFlipY(String flipY) {
		this.flipY = flipY;
	}
	/**
	 * Prints only the image fields; the inherited id, position and size are left out.
	 */
	@Override
	public final String toString() {
		return "EntryImage [drawable=" + drawable + ", color=" + color
				+ ", flipX=" + flipX + ", flipY=" + flipY + "]";
	}
	
}
