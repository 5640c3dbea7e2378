/*
 * Holds the attributes that control entries share: id, position, size, visibility, scale and
 * rotation, each stored as an unparsed String. Subclasses add their own fields. getScale and
 * setScale are left non-final so a subclass can redirect them, which EntryParticle does.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 基础entity
 */
public class EntryBase {
	
	/**控件Id*/
	private String id;
	/**控件的坐标x*/
	private String x;
	/**控件的坐标y*/
	private String y;
	/** 控件当前的宽度*/
	private String width;
	/**控件当前的高度*/
	private String height;

	/**控件可见否*/
	private String visible;
	/**控件的缩放 比例*/
	private String scale;
	/**控件的角度*/
	private String rotation; 
	
	/*getters and setters*/
	public final String getId() {
		return id;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getX() {
		return x;
	}
	public final void setX(String x) {
		this.x = x;
	}
	public final String getY() {
		return y;
	}
	public final void setY(String y) {
		this.y = y;
	}
	public final String getWidth() {
		return width;
	}
	public final void setWidth(String width) {
		this.width = width;
	}
	public final String getHeight() {
		return height;
	}
	public final void setHeight(String height) {
		this.height = height;
	}
	public final String getVisible() {
		return visible;
	}
	public final void setVisible(String visible) {
		this.visible = visible;
	}
	/**
	 * Unlike the other accessors, this one and setScale may be overridden, so the value returned
	 * depends on the runtime class.
	 */
	public String getScale() {
		return scale;
	}
	public void setScale(String scale) {
		this.scale = scale;
	}
	public final String getRotation() {
		return rotation;
	}
	public final void setRotation(String rotation) {
		this.rotation = rotation;
	}
	/**
	 * Overridden by subclasses such as EntryGroup with a string of their own fields, which leaves
	 * these base ones out.
	 */
	@Override
	public String toString() {
		return "EntryBase [id=" + id + ", x=" + x + ", y=" + y + ", width="
				+ width + ", height=" + height + ", visible=" + visible
				+ ", scale=" + scale + ", rotation=" + rotation + "]";
	}
}
