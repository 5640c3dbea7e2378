/*
 * Runs ActionFactory.load for the queued file name as one synchronous step of an AssetManager
 * load, then returns a new, empty ActionAsset as a marker that the step ran. Any exception from
 * the factory is logged and swallowed, so the marker comes back, and the step counts as done, even
 * when the actions failed to load.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assetloader.assets.ActionAsset;
import com.lorrolix.common.uiediter.ActionFactory;

public final class ActionLoader extends SynchronousAssetLoader {
	public ActionLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {

		return loadAction(fileName);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// No dependencies, so nothing is queued ahead of this file.
		return null;
	}

	private static ActionAsset loadAction(String fileName) {
		try {
			ActionFactory.load(fileName);
		} catch (Exception e) {
			Gdx.app.error("ActionLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
		}
		return new ActionAsset();
	}
	
}
