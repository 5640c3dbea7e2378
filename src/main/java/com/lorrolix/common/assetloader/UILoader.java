/*
 * Puts UIEditor.loadUi into an AssetManager queue as a synchronous step with no dependencies. The
 * queued file name goes to loadUi unchanged; the resolved file handle and the parameter are not
 * used.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assetloader.assets.UIAsset;
import com.lorrolix.common.uiediter.UIEditor;

/**
 * Loads a UI file through UIEditor.loadUi as an asset step; the UIAsset returned is only a marker.
 */
public final class UILoader extends SynchronousAssetLoader {
	public UILoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {

		return loadUI(fileName);
	}

	@Override
	public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		return null;
	}

	private static UIAsset loadUI(String fileName) {
		try {
			// Failures are logged and swallowed, so a UIAsset is returned and the step counts as
			// done even when the UI did not load.
			UIEditor.loadUi(fileName);
		} catch (Exception e) {
			Gdx.app.error("UILoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
		}
		return new UIAsset();
	}
}
