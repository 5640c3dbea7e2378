/*
 * Calls SkeletonPools.dispose as one synchronous step of an AssetManager load and returns a new,
 * empty FreeSkeletonPoolAsset as a marker. The file name, handle and parameter are all ignored,
 * and there are no dependencies.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assetloader.assets.FreeSkeletonPoolAsset;
import com.lorrolix.common.utils.SkeletonPools;

public final class FreeSkeletonPoolLoader extends SynchronousAssetLoader {
	public FreeSkeletonPoolLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {

		return loadFreeSkeletonPool();
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		return null;
	}

	private static FreeSkeletonPoolAsset loadFreeSkeletonPool() {
		try {
			// An exception from dispose is logged, not rethrown, so the marker is still returned
			// and the manager moves on.
			SkeletonPools.dispose();
		} catch (Exception e) {
			Gdx.app.error("FreeSkeletonPoolLoader", "load() - error,e=" + e.getMessage(), e);
		}
		return new FreeSkeletonPoolAsset();
	}
}
