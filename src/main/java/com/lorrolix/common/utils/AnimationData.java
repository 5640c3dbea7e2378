/*
 * Holds one animation definition parsed from XML by AnimationManager, plus the region array that
 * is built on first use and then reused.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 动画定义
 * 
 *
 */
final class AnimationData {

	final AnimationManager owner;
	
	String name;
	
	Float frameDuration;
	
	String playMode;
	
	String imagePath;
	
	Integer width;
	
	Integer height;
	
	Integer frameNum;
	
	AnimationFrame[] frames;
	
	TextureRegion[] regions;
	
	AnimationData(AnimationManager owner){
		this.owner = owner;
	}
	
}
