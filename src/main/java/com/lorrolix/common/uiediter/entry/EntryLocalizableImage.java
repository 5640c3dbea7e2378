/*
 * A localized image entry that adds only a drawable name to the base attributes; toString prints
 * just that name.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 本地化图片节点
 */
public final class EntryLocalizableImage extends EntryBase {

	/**图片的名称*/
	private String drawable;

	public final String getDrawable() {
		return drawable;
	}

	public final void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	@Override
	public final String toString() {
		return "EntryLocalizableImage [drawable=" + drawable + "]";
	}

}
