/*
 * A lazily created singleton that maps a ParticleEffectKey to a libGDX ParticleEffectPool. The
 * first obtain for a key loads the effect through ResourceLoader, with the asset type chosen by
 * GameConfig.useParticlesEx. It then copies the effect, scales the copy and builds a pool from it.
 * Later calls only take instances from that pool. dispose drops the map and the singleton, so the
 * next obtain starts with new pools.
 */
package com.lorrolix.common.scene2d.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.ObjectMap;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.assets.ParticleEffectAsset;
import com.lorrolix.common.utils.ResourceLoader;

/**
 * 粒子池集中管理类
 */
public final class ParticleEffectPools {

    private ObjectMap<ParticleEffectKey,ParticleEffectPool> pools = new ObjectMap<ParticleEffectKey,ParticleEffectPool>(); 
    private static ParticleEffectPools instance;
    
    private ParticleEffectPools(){
        
    }
    
    /**
     * 获取粒子效果的一个实例。
     * @param key 粒子名称和缩放比例
     * @return 从池中取出的粒子效果
     */
    public static synchronized PooledEffect obtain(ParticleEffectKey key){
        // Both this method and getInstance are static synchronized, so creating a pool for a key
        // happens at most once at a time.
        ParticleEffectPool pool = ParticleEffectPools.getInstance().pools.get(key);
        if(pool == null){
            //取出粒子效果资源
            ParticleEffect effect;
            if(GameConfig.useParticlesEx){
                effect = ResourceLoader.getInstance().load(key.name, ParticleEffectAsset.class);    
            }else{
                effect = ResourceLoader.getInstance().load(key.name, ParticleEffect.class);
            }
            // The scale is applied to the copy, so keys with the same name but different scales
            // each get their own prototype, and the loaded resource keeps its original size.
            ParticleEffect newEffect = new ParticleEffect(effect);
            if(key.scale!=1){
                newEffect.scaleEffect(key.scale);
            }
            //新建一个池。
            pool = new ParticleEffectPool(newEffect, 2, 100);
            ParticleEffectPools.getInstance().pools.put(key, pool);
        }
        return  pool.obtain();
    }
    
    private static synchronized ParticleEffectPools getInstance() {
        if(instance==null){
            instance = new ParticleEffectPools();
        }
        return instance;
    }

    /**
     * 清空所有粒子池
     */
    public static void dispose() {
        Gdx.app.log("demo-common", "ParticleEffectPools.dispose()");
        if(instance != null){
            instance.pools.clear();
            instance.pools = null;
            instance = null;
        }
    }
}
