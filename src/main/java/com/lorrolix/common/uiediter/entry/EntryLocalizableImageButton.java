/*
 * A localized button entry with one image name per state (up, down, checked) and a transform
 * string. Its fields and accessors match EntryImageButton, but the two classes share nothing
 * beyond EntryBase.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * imgButton节点
 *
 */
public final class EntryLocalizableImageButton extends EntryBase{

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
	 * Prints the state images and transform only, leaving out the base fields.
	 */
	@Override
	public final String toString() {
		return "EntryLocalizableImageButton [imageUp=" + imageUp
				+ ", imageDown=" + imageDown + ", imageChecked="
				+ imageChecked + ", transform=" + transform + "]";
	}
	
}
