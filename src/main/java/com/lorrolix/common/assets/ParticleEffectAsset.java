package com.lorrolix.common.assets;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * 资源类型
 */
public class ParticleEffectAsset extends ParticleEffect{

}
