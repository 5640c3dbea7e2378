/*
 * Builds a SpineData that pairs a loaded TextureAtlas with a JSON file handle. getDependencies
 * queues the atlas named in AtlasFileParameter.atlasPath, so the manager already holds it when
 * load runs and load can fetch it directly. The JSON handle comes from filePath as an internal
 * file, and the name the asset was queued under is not read.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assets.SpineData;

public final class AtlasFileLoader extends SynchronousAssetLoader {
	public AtlasFileLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// load needs a non-null AtlasFileParameter; a null one fails on the first field access.
		AtlasFileParameter params = (AtlasFileParameter) parameter;
		TextureAtlas atlas = assetManager.get(params.atlasPath, TextureAtlas.class);
		FileHandle jsonFile = Gdx.files.internal(params.filePath);
		SpineData data = new SpineData();
		data.setAtlas(atlas);
		data.setJsonFile(jsonFile);
		return data;
	}

	@Override
	public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		AtlasFileParameter params = (AtlasFileParameter) parameter;
		if (params != null && params.atlasPath != null) {
			Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
			// Default atlas parameters, so the atlas is loaded unflipped.
			TextureAtlasLoader.TextureAtlasParameter atlasParams = new TextureAtlasLoader.TextureAtlasParameter();
			deps.add(new AssetDescriptor<TextureAtlas>(params.atlasPath, TextureAtlas.class, atlasParams));
			return deps;
		}
		// With no parameter or no atlasPath, nothing is queued.
		return null;
	}

}
