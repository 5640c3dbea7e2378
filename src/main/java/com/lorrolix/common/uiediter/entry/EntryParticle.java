/*
 * A particle effect entry: a particle name and a scale. getScale and setScale are overridden to
 * use the private field scale2, so the scale field in EntryBase stays null for particles and every
 * scale read and write goes through scale2.
 */
package com.lorrolix.common.uiediter.entry;

/** 
 * 粒子控件（一般是效果展示）
 */
public final class EntryParticle extends EntryBase {

    /** 粒子的名称 */
    private String particleName;

    /** 缩放比例 */
    private String scale2;

    public final String getParticleName() {
        return particleName;
    }

    public final void setParticleName(String particleName) {
        this.particleName = particleName;
    }

    @Override
    public final String getScale() {
        return scale2;
    }

    @Override
    public final void setScale(String scale) {
        this.scale2 = scale;
    }

    @Override
    public final String toString() {
        return "EntryParticle [particleName=" + particleName + ", scale=" + scale2
                + "]";
    }

}
