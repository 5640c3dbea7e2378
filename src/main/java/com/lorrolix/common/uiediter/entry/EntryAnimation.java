/*
 * Extends the common control entry with an animation name and a loop setting, both held as raw
 * strings. toString prints only these two fields, not the inherited position and size.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 动画节点
 *
 */
public final class EntryAnimation extends EntryBase{

	/**动画名称*/
	private String animationName;
	/**是否循环播放*/
	private String loop;

	/*getters and setters*/
	public final String getAnimationName() {
		return animationName;
	}
	public final void setAnimationName(String animationName) {
		this.animationName = animationName;
	}
	public final String getLoop() {
		return loop;
	}
	public final void setLoop(String loop) {
		this.loop = loop;
	}
	@Override
	public final String toString() {
		return "EntryAnimation [animationName=" + animationName + ", loop="
				+ loop + "]";
	} 
}
