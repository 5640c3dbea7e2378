/*
 * Hands out Spine Skeleton instances from one pool per SkeletonKey, building skeletons lazily from
 * data loaded through ResourceLoader. The first obtain for a key creates its pool; whenever that
 * pool is empty it parses SkeletonData once per key with the key's scale, caches it and wraps it
 * in a new Skeleton. The asset named by key.name must already be loaded by ResourceLoader under
 * that key, as the class selected by GameConfig.useSpineDataEx.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.assets.SpineData;
import com.lorrolix.common.assets.SpineDataEntry;

/**
 * 骨型池管理
 */
public final class SkeletonPools {

    private static SkeletonPools instance;

    private ObjectMap<SkeletonKey, Pool<Skeleton>> skeletonPools;
    ObjectMap<SkeletonKey, SkeletonData> skeletonData;

    private SkeletonPools() {
        skeletonPools = new ObjectMap<SkeletonKey, Pool<Skeleton>>();
        skeletonData = new ObjectMap<SkeletonKey, SkeletonData>();
    }

    synchronized private static SkeletonPools getInstance() {
        if (instance == null) {
            instance = new SkeletonPools();
        }
        return instance;
    }

    public static Skeleton obtain(final SkeletonKey key) {
        final SkeletonPools pools = getInstance();
        Pool<Skeleton> pool = pools.skeletonPools.get(key);
        if (pool == null) {
            // Pool(10, 40): the free list starts with room for 10 and keeps at most 40 freed
            // skeletons.
            pool = new Pool<Skeleton>(10, 40) {
                @Override
                protected Skeleton newObject() {
                    SkeletonData skeletonData = pools.skeletonData.get(key);
                    if (skeletonData == null) {
                        SpineData spineData;
                        if (GameConfig.useSpineDataEx) {
                            spineData = ResourceLoader.getInstance().load(key.name, SpineDataEntry.class);
                        }
                        else {
                            spineData = ResourceLoader.getInstance().load(key.name, SpineData.class);
                        }
                        SkeletonJson json = new SkeletonJson(spineData.getAtlas());
                        // Scale is applied while reading, so the cached data belongs to this key's
                        // scale only.
                        json.setScale(key.scale);
                        skeletonData = json.readSkeletonData(spineData.getJsonFile());
                        pools.skeletonData.put(key, skeletonData);
                    }
                    return new Skeleton(skeletonData);
                }
            };
            getInstance().skeletonPools.put(key, pool);
        }
        return pool.obtain();
    }

    public static void dispose() {
        Gdx.app.log("studio-core", "SkeletonPools.dispose()");
        if (instance!= null) {
            SkeletonPools skeletonPools = instance;
            // Only the pools are cleared; the parsed data goes with the dropped instance, and the
            // next obtain starts from an empty singleton.
            skeletonPools.skeletonPools.clear();
            skeletonPools.skeletonPools = null;
            instance = null;
        }
    }

}
