/*
 * Runs OnlineConfigUtil.loadOnlineConfigs as one synchronous step of an AssetManager load and
 * returns a new, empty OnlineConfigAsset as a marker. The queued name and file are not used.
 * Failures are logged and swallowed, so the step reports success either way.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assetloader.assets.OnlineConfigAsset;
import com.lorrolix.common.utils.OnlineConfigUtil;

public final class OnlineConfigLoader extends SynchronousAssetLoader {
	public OnlineConfigLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		return loadOnlineConfigs();
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		return null;
	}

	private static OnlineConfigAsset loadOnlineConfigs() {
		try {
			OnlineConfigUtil.loadOnlineConfigs();
		} catch (Exception e) {
			Gdx.app.error("OnlineConfigLoader", "load() - error,e=" + e.getMessage(), e);
		}
		return new OnlineConfigAsset();
	}

}
