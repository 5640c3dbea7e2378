/*
 * A scene2d actor that takes a pooled particle effect when it is constructed, starts it, and on
 * each draw moves it to the actor's position and advances and draws it by the frame delta. When
 * the effect completes, or when a positive duration has been exceeded, the actor frees the effect
 * back to its pool and removes itself from its parent. After that, finished makes later draws do
 * nothing.
 */
package com.lorrolix.common.scene2d.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 粒子效果小部件
 */
public final class PooledParticleActor extends Actor {
    private PooledEffect effect;   //粒子效果，从共享数据池中取出
    float duration;         //动画时长
    float elapsed;          //已经过去的时间
    boolean finished;	    //完成标志

    public PooledParticleActor(ParticleEffectKey key){
        this(ParticleEffectPools.obtain(key));
    }
    
    private PooledParticleActor(PooledEffect effect){
        this.effect = effect;
        duration = 0;
        elapsed = 0;
        finished = false;
        this.effect.start();
    }
    
    /**
     * Sets finished before freeing the effect so that draw never touches it after it has gone back
     * to the pool. This method does not remove the actor.
     */
    public final void release() {
        finished = true;
        this.effect.free();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if(finished){
            return;
        }
        effect.setPosition(getX(), getY());
        // Time advances only inside draw, so the effect makes no progress while the actor is not
        // being drawn.
        float delta = Gdx.graphics.getDeltaTime();
        effect.draw(batch, delta);
        // A duration of 0 means there is no time limit, and only completion of the effect ends it.
        if(duration>0){
            elapsed += delta;
            if(elapsed>duration){
                release();
                this.remove();
            }
        }
        if(effect.isComplete()){
        	release();
            this.remove();
        }
    }
}
