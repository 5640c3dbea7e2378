/*
 * Runs AnimationManager.loadAnimations as one synchronous step of an AssetManager load and returns
 * a new, empty AnimationAsset as a marker. There are no dependencies. Exceptions are logged, not
 * rethrown, so the marker is returned even when loading failed.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assetloader.assets.AnimationAsset;
import com.lorrolix.common.utils.AnimationManager;

public final class AnimationLoader extends SynchronousAssetLoader {
	public AnimationLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {

		return loadAnimation(fileName);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		return null;
	}

	/**
	 * The queued name goes to loadAnimations unchanged; the file handle the resolver produced is
	 * not read.
	 */
	private static AnimationAsset loadAnimation(String fileName) {
		try {
			AnimationManager.loadAnimations(fileName);
		} catch (Exception e) {
			Gdx.app.error("AnimationLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
		}
		return new AnimationAsset();
	}
	
}
