/*
 * Builds a SpineDataEntry from a TextureAtlasAsset and a JSON file handle. getDependencies queues
 * the atlas under atlasPath with an AtlasDataParameter, the parameter type TextureAtlasDataLoader
 * reads. load then fetches that atlas from the manager and wraps it together with the internal
 * file at filePath.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assets.SpineDataEntry;
import com.lorrolix.common.assets.TextureAtlasAsset;

public final class DataFileLoader extends SynchronousAssetLoader {
	public DataFileLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// load needs a non-null DataFileParameter; a null one fails on the first field access. The
		// queued fileName is ignored in favour of filePath.
		DataFileParameter params = (DataFileParameter) parameter;
		TextureAtlasAsset atlas = assetManager.get(params.atlasPath, TextureAtlasAsset.class);
		FileHandle json = Gdx.files.internal(params.filePath);
		SpineDataEntry sd = new SpineDataEntry();
		sd.setAtlas(atlas);
		sd.setJsonFile(json);
		return sd;
	}

	@Override
	public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		DataFileParameter params = (DataFileParameter) parameter;
		if (params != null && params.atlasPath != null) {
			Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
			AtlasDataParameter atlasParams = new AtlasDataParameter();
			// The cipher key is passed on to the atlas, which later decrypts each page image.
			atlasParams.key = params.cipherKey;
			deps.add(new AssetDescriptor<TextureAtlasAsset>(params.atlasPath, TextureAtlasAsset.class, atlasParams));
			return deps;
		}
		// With no parameter or no atlasPath, no atlas is queued.
		return null;
	}
}
