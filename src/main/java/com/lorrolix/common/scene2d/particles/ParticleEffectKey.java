/*
 * A value key made of a particle asset name and a scale. Two keys are equal when their names are
 * equal, with two nulls counting as equal, and their scale floats have identical bit patterns.
 * hashCode uses the same two parts, so keys can be used in hashed maps.
 */
package com.lorrolix.common.scene2d.particles;

public final class ParticleEffectKey{
    
    String name;
    float scale;
    
    public ParticleEffectKey(String name){
        // A scale of 1 means unscaled. ParticleEffectPools skips scaling the effect for this
        // value.
        this(name,1);
    }
    
    public ParticleEffectKey(String name,float scale){
        this.name = name;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        if (getClass() != obj.getClass()){
            return false;
        }
        ParticleEffectKey other = (ParticleEffectKey) obj;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        // Comparing bits instead of using == makes 0.0f and -0.0f different and NaN equal to
        // itself, which matches hashCode.
        if (Float.floatToIntBits(scale) != Float.floatToIntBits(other.scale)){
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + Float.floatToIntBits(scale);
        return result;
    }
    
}
