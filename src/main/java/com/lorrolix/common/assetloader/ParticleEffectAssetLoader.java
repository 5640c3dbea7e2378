/*
 * Asset-manager loader for ParticleEffectAsset. Images come from one of three sources. If the
 * parameter names an atlas, the atlas is declared as a dependency carrying the cipher key, and
 * load then fetches it. Otherwise images come from the parameter's imagesDir, or else from the
 * effect file's folder.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assets.ParticleEffectAsset;
import com.lorrolix.common.assets.TextureAtlasAsset;

/**
 * Builds a ParticleEffectAsset from an effect file, taking its atlas from the parameter or from
 * the file's own folder.
 */
public final class ParticleEffectAssetLoader extends SynchronousAssetLoader {
	public ParticleEffectAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// The parameter can be null; then the images are read from the effect file's folder.
		ParticleEffectAssetParameter params = (ParticleEffectAssetParameter) parameter;
		ParticleEffectAsset peAsset = new ParticleEffectAsset();
		// The atlas is fetched with get, so it must already be loaded; getDependencies queues it
		// under the same condition.
		if (params != null && params.atlasPath != null) {
			TextureAtlasAsset atlasAsset = assetManager.get(params.atlasPath, TextureAtlasAsset.class);
			peAsset.load(file, atlasAsset, params.atlasPrefix);
		}else if(params != null && params.imagesDir != null){
			peAsset.load(file,params.imagesDir);
		}
		else {
			FileHandle parent = file.parent();
			peAsset.load(file, parent);
		}

		return peAsset;
	}

	@Override
	public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
	        AssetLoaderParameters parameter) {
		ParticleEffectAssetParameter params = (ParticleEffectAssetParameter) parameter;
		// A dependency is declared only when atlasPath is set, matching load, so the manager loads
		// the atlas before load runs.
		if (params != null && params.atlasPath != null) {
			Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
			AtlasDataParameter atlasParams = new AtlasDataParameter();
			// The cipher key is passed down to the atlas textures.
			atlasParams.key = params.cipherKey;
			deps.add(new AssetDescriptor<TextureAtlasAsset>(params.atlasPath, TextureAtlasAsset.class, atlasParams));
			return deps;
		}
		// Null tells the asset manager that there is nothing to load first.
		return null;
	}

}
