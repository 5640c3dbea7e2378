package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.aa;
import com.esotericsoftware.spine.ab;
import com.esotericsoftware.spine.ae;
import com.esotericsoftware.spine.af;
import com.esotericsoftware.spine.ag;
import com.esotericsoftware.spine.o;
import com.esotericsoftware.spine.s;
import com.esotericsoftware.spine.u_2;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;

/**
 * 骨骼动画渲染器
 */
public class SpineActor extends Actor {

	aa skeleton ;
	o animationState ;
	s stateData ;
	ab skeletonData;
	af<PolygonSpriteBatch> renderer ;
	
	u_2 rootBone;
	boolean loop;
	boolean paused; //动画是否暂停标志
	float timeScale = 1; //缩放比例
	
	Array<String> animationNames ; //动画名称
	Array<String> slotNames;  //slot名称
	Array<com.esotericsoftware.spine.a> animations;
	Array<ag> slots;
	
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
		// The image scale is also stored as timeScale.
		this.timeScale = scale;
		renderer = new ae();
		this.loop = loop;
		
		//加载骨骼动画
		skeleton = new aa(SkeletonPools.obtain(new SkeletonKey(skeletonFile, scale)));
		rootBone = skeleton.e();
		animationNames = new Array<String>();
		skeletonData = skeleton.c();
		
		//获取动画并记录动画名称
		animations = skeletonData.b();
		for (com.esotericsoftware.spine.a animation:animations) {
			animationNames.add(animation.b());
		}
		
		//创建动画状态管理器，并启用动画
		stateData = new s(skeletonData);
		animationState = new o(stateData);
		// An animation starts automatically only when there is exactly one and loop is true;
		// otherwise setAnimation must be called.
		if(this.animationNames.size == 1 && this.loop){
			this.setAnimation(this.animationNames.get(0),true);
		}
		
		//读取动画中的Slot信息
		slots=skeletonData.a();
		slotNames = new Array<String>();
		for (ag slot:slots) {
			slotNames.add(slot.a());
		}
	}

	public final com.esotericsoftware.spine.r setAnimation(String animationName){
		return this.animationState.a(animationName);
	}
	
	public final com.esotericsoftware.spine.r setAnimation(String animationName,boolean loop){
		// resetSkeleton() runs before the looped variant switches animation; the one-argument
		// variant does not call it.
		this.resetSkeleton();
		return this.animationState.a(animationName, loop);
	}
	
	public final void resetSkeleton(){
		this.skeleton.b();
	}
	
	public final void setFlip(boolean flipX,boolean flipY){
		this.skeleton.a(flipX, flipY);
	}
	
	/**
	 * 设置皮肤
	 */
	public final void setSkin(String name){
		// A null or empty name is ignored and the current skin is kept.
		if(name == null || "".equals(name)){
			return;
		}
		this.skeleton.b(name);
		this.skeleton.b();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
	    // While paused, nothing is drawn at all, not even a frozen pose.
	    if(!paused){
	    	this.skeleton.a(this.getColor());
	    	
			this.rootBone.b(this.getScaleX());
			this.rootBone.c(this.getScaleY());
	    	this.rootBone.a(this.getRotation());
	    	// Adds half the width, so the skeleton is placed at the horizontal center of the actor
	    	// and at its bottom.
	    	this.skeleton.a(this.getX()+this.getWidth()/2);
	    	this.skeleton.b(this.getY());
	    	
			// The frame's delta is read once and handed to animationState before the renderer
			// draws.
			final float delta = Gdx.graphics.getDeltaTime();
			this.animationState.a(delta);
			this.animationState.a(this.skeleton);
			this.skeleton.a();
			
	    	// The cast requires the stage batch to be a PolygonSpriteBatch; any other batch throws
	    	// ClassCastException.
	    	this.renderer.a((PolygonSpriteBatch)batch,this.skeleton);
	    }
	}

}
