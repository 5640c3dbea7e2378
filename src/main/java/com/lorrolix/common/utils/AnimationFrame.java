/*
 * One key frame of an animation definition: its timeline index and where its image comes from.
 */
package com.lorrolix.common.utils;

/**
 * 动画帧
 * 
 *
 */
final class AnimationFrame {
	
	final AnimationManager owner;
	
	/**
	 * 下标
	 */
	int index;
	
	/**
	 * 拆分图中的帧序号
	 */
	String value;
	
	/**
	 * 图片路径
	 */
	String image;

	AnimationFrame(AnimationManager owner){
		this.owner = owner;
	}
}
