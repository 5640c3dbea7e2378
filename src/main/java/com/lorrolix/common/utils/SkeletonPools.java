package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.aa;
import com.esotericsoftware.spine.ab;
import com.esotericsoftware.spine.ac;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.assets.SpineData;
import com.lorrolix.common.assets.SpineDataEntry;

/**
 * 骨型池管理
 */
public final class SkeletonPools {

    private static SkeletonPools instance;

    private ObjectMap<SkeletonKey, Pool<aa>> skeletonPools;
    ObjectMap<SkeletonKey, ab> skeletonData;

    private SkeletonPools() {
        skeletonPools = new ObjectMap<SkeletonKey, Pool<aa>>();
        skeletonData = new ObjectMap<SkeletonKey, ab>();
    }

    synchronized private static SkeletonPools getInstance() {
        if (instance == null) {
            instance = new SkeletonPools();
        }
        return instance;
    }

    public static aa obtain(final SkeletonKey key) {
        final SkeletonPools pools = getInstance();
        Pool<aa> pool = pools.skeletonPools.get(key);
        if (pool == null) {
            // Each key gets its own pool with initial capacity 10 and at most 40 free objects
            // kept.
            pool = new Pool<aa>(10, 40) {
                @Override
                protected aa newObject() {
                    // Skeleton data is parsed once per key and shared by every pooled instance of
                    // that key.
                    ab skeletonData = pools.skeletonData.get(key);
                    if (skeletonData == null) {
                        SpineData spineData;
                        if (GameConfig.useSpineDataEx) {
                            // Throws NullPointerException when the key name was never registered
                            // with the ResourceLoader, since load returns null.
                            spineData = ResourceLoader.getInstance().load(key.name, SpineDataEntry.class);
                        }
                        else {
                            spineData = ResourceLoader.getInstance().load(key.name, SpineData.class);
                        }
                        ac json = new ac(spineData.getAtlas());
                        json.a(key.scale);
                        skeletonData = json.a(spineData.getJsonFile());
                        pools.skeletonData.put(key, skeletonData);
                    }
                    return new aa(skeletonData);
                }
            };
            getInstance().skeletonPools.put(key, pool);
        }
        return pool.obtain();
    }

    /**
     * Only the pools are cleared; the cached skeleton data is dropped with the instance.
     */
    public static void dispose() {
        Gdx.app.log("studio-core", "SkeletonPools.dispose()");
        if (instance!= null) {
            SkeletonPools skeletonPools = instance;
            skeletonPools.skeletonPools.clear();
            skeletonPools.skeletonPools = null;
            instance = null;
        }
    }

}
