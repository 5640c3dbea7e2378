/*
 * Wraps a Spine skeleton built from SkeletonData that SkeletonPools shares by file and scale. The
 * constructor records the animation and slot names and creates the AnimationState. It starts the
 * animation at once only when there is exactly one animation and loop is true. Each draw while not
 * paused copies the actor's color, scale, rotation and position onto the skeleton, advances the
 * state by the frame delta, applies it, updates world transforms and renders with a mesh renderer.
 * draw casts the batch, so it must be a PolygonSpriteBatch.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonMeshRenderer;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SlotData;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;

/**
 * 骨骼动画渲染器
 */
public class SpineActor extends Actor {

	Skeleton skeleton ;
	AnimationState animationState ;
	AnimationStateData stateData ;
	SkeletonData skeletonData;
	SkeletonRenderer<PolygonSpriteBatch> renderer ;
	
	Bone rootBone;
	boolean loop;
	boolean paused; //动画是否暂停标志
	float timeScale = 1; //缩放比例
	
	Array<String> animationNames ; //动画名称
	Array<String> slotNames;  //slot名称
	Array<Animation> animations;
	Array<SlotData> slots;
	
	/**
	 * 实例化对象
	 * @param skeletonFile 骨骼动画
	 * @param scale 图片缩放大小(根据原图做缩放，0.5就是缩小到一半的大小)
	 */
	public SpineActor(String skeletonFile,float scale){
		this(skeletonFile,scale,false);
	}
	
	/**
	 * 实例化对象
	 * @param skeletonFile 骨骼动画
	 * @param scale 图片缩放大小(根据原图做缩放，如0.5就是缩小到一半的大小)
	 * @param loop 是否循环播放
	 */
	public SpineActor(String skeletonFile,float scale,boolean loop){
		this.timeScale = scale;
		renderer = new SkeletonMeshRenderer();
		this.loop = loop;
		
		//加载骨骼动画
		skeleton = new Skeleton(SkeletonPools.obtain(new SkeletonKey(skeletonFile, scale)));
		rootBone = skeleton.getRootBone();
		animationNames = new Array<String>();
		skeletonData = skeleton.getData();
		
		//获取动画并记录动画名称
		animations = skeletonData.getAnimations();
		for (Animation animation:animations) {
			animationNames.add(animation.getName());
		}
		
		//创建动画状态管理器，并启用动画
		stateData = new AnimationStateData(skeletonData);
		animationState = new AnimationState(stateData);
		if(this.animationNames.size == 1 && this.loop){
			this.setAnimation(this.animationNames.get(0),true);
		}
		
		//读取动画中的Slot信息
		slots=skeletonData.getSlots();
		slotNames = new Array<String>();
		for (SlotData slot:slots) {
			slotNames.add(slot.getName());
		}
	}

	/** 排在当前动画之后循环播放；当前没有动画时立即开始 */
	public final TrackEntry setAnimation(String animationName){
		// Unlike the two-argument version, this does not reset the skeleton to its setup pose.
		return this.animationState.addAnimation(0, animationName, true, 0);
	}
	
	public final TrackEntry setAnimation(String animationName,boolean loop){
		// Resetting to the setup pose first stops bones and slots that only the old animation
		// keyed from keeping its last values.
		this.resetSkeleton();
		return this.animationState.setAnimation(0, animationName, loop);
	}
	
	public final void resetSkeleton(){
		this.skeleton.setToSetupPose();
	}
	
	public final void setFlip(boolean flipX,boolean flipY){
		this.skeleton.setFlip(flipX, flipY);
	}
	
	/**
	 * 设置皮肤
	 */
	public final void setSkin(String name){
		if(name == null || "".equals(name)){
			return;
		}
		this.skeleton.setSkin(name);
		// Resetting after changing the skin makes the slots show the new skin's setup attachments.
		this.skeleton.setToSetupPose();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
	    // When paused, the animation time stops and nothing is drawn at all.
	    if(!paused){
	    	this.skeleton.setColor(this.getColor());
	    	
			this.rootBone.setScaleX(this.getScaleX());
			this.rootBone.setScaleY(this.getScaleY());
	    	this.rootBone.setRotation(this.getRotation());
	    	// The skeleton is anchored at the actor's bottom centre. For example, an actor at x =
	    	// 100 with width 50 puts the skeleton at x = 125.
	    	this.skeleton.setX(this.getX()+this.getWidth()/2);
	    	this.skeleton.setY(this.getY());
	    	
			final float delta = Gdx.graphics.getDeltaTime();
			// The order update, apply, updateWorldTransform, then draw is required. Drawing
			// earlier would render the previous frame's pose.
			this.animationState.update(delta);
			this.animationState.apply(this.skeleton);
			this.skeleton.updateWorldTransform();
			
	    	this.renderer.draw((PolygonSpriteBatch)batch,this.skeleton);
	    }
	}

}
