/*
 * An actor that plays a libGDX frame Animation, advancing its own clock by the frame delta in each
 * draw and taking its size from the first frame. When not looping, it runs onTrigger once when
 * stateTime reaches triggerTime. Once the animation has finished, it runs onFinished, removes
 * itself and skips drawing that frame. When looping, neither callback ever runs.
 */
package com.lorrolix.common.scene2d.ui.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 帧动画的基础部件.
 */
public final class FrameAnimationActor extends Actor{
	
	protected float stateTime;   //已播放时间
	protected float triggerTime; //动画触发时间
	protected boolean triggered; //触发回调已执行标志
	protected boolean looping;   //循环播放标志
	protected Animation<TextureRegion> animation;  

	protected Runnable onTrigger;
	protected Runnable onFinished;

	public FrameAnimationActor(TextureRegion []textureRegions,float frameDuration,boolean looping){
		super();
		stateTime = 0;
		animation = new Animation<TextureRegion>(frameDuration, textureRegions);
		triggered = false;
		this.looping = looping;
		// textureRegions must contain at least one frame, because an empty array throws here.
		this.setSize(textureRegions[0].getRegionWidth(), textureRegions[0].getRegionHeight());
	}

	public void setPlayMode(Animation.PlayMode playMode){
		animation.setPlayMode(playMode);
	}
	
	@Override
	public final void draw(Batch batch, float alpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
		
		// Time advances only when the actor is drawn.
		stateTime += Gdx.graphics.getDeltaTime();
        TextureRegion currentFrame = animation.getKeyFrame(stateTime, looping);
        if(!looping){
        	// triggerTime defaults to 0, so if onTrigger is set and triggerTime is not, it fires
        	// on the first drawn frame.
        	if(stateTime >= triggerTime && !triggered && onTrigger != null){
        		onTrigger.run();
        		triggered = true;
        	}
        	// The animation counts as finished once the frame index passes the last frame. For
        	// example, 10 frames at 0.1 s finish when stateTime reaches 1.0.
        	if(animation.isAnimationFinished(stateTime)){
        		if(onFinished != null){
        			onFinished.run();
        		}
        		this.remove();
        		// Clearing the frame stops the actor that has just been removed from drawing one
        		// last frame.
        		currentFrame = null;
        	}
        }
        if(currentFrame!=null){
	        batch.draw(currentFrame, getX(), getY(), 
					this.getOriginX(), this.getOriginY(), 
					this.getWidth(), this.getHeight(), 
					this.getScaleX(), this.getScaleY(), getRotation());
        }
		super.draw(batch, alpha);
	}
}
