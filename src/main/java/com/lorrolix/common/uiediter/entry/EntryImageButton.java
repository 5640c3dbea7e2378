/*
 * A button entry naming one image per state (up, down, checked) plus a transform string, all as
 * raw strings, on top of the base position and size attributes.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 图片按钮
 */
public final class EntryImageButton extends EntryBase{

	/*按钮各状态的图片*/
	private String imageUp;
	private String imageDown;
	private String imageChecked;
	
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
	public final String getTransform() {
		return transform;
	}
	public final void setImageChecked(String imageChecked) {
		this.imageChecked = imageChecked;
	}
	public final void setTransform(String transform) {
		this.transform = transform;
	}
	/**
	 * Lists the three state images and the transform, not the inherited base fields.
	 */
	@Override
	public final String toString() {
		return "EntryImageButton [imageUp=" + imageUp + ", imageDown="
				+ imageDown + ", imageChecked=" + imageChecked + ", transform="
				+ transform + "]";
	}
	
}
