/*
 * Value key for skeleton pools identifying a skeleton by name and scale, so one name at two scales
 * maps to separate pools and parsed data. equals compares scale by its float bits, hence -0.0f
 * differs from 0.0f and NaN matches NaN, and hashCode uses the same bits to stay consistent; a
 * null name is allowed.
 */
package com.lorrolix.common.utils;

/**
 * 骨型池关键字
 */
public final class SkeletonKey {

    String name;
    float scale;

    public SkeletonKey(String name, float scale) {
        this.name = name;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final SkeletonKey other = (SkeletonKey)obj;
        if (name == null) {
            if (other.name != null)
                return false;
        }
        else if (!name.equals(other.name))
            return false;
        if (Float.floatToIntBits(scale) != Float.floatToIntBits(other.scale))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + Float.floatToIntBits(scale);
        return result;
    }

}
