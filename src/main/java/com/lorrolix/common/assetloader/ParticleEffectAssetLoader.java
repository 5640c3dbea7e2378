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
		ParticleEffectAssetParameter sr = (ParticleEffectAssetParameter) parameter;
		ParticleEffectAsset peAsset = new ParticleEffectAsset();
		// The atlas is fetched with get, so it must already be loaded; getDependencies queues it
		// under the same condition.
		if (sr != null && sr.atlasPath != null) {
			TextureAtlasAsset atlasAsset = assetManager.get(sr.atlasPath, TextureAtlasAsset.class);
			peAsset.load(file, atlasAsset, sr.atlasPrefix);
		}else if(sr != null && sr.imagesDir != null){
			peAsset.load(file,sr.imagesDir);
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
		ParticleEffectAssetParameter sr = (ParticleEffectAssetParameter) parameter;
		if (sr != null && sr.atlasPath != null) {
			Array<AssetDescriptor> ads = new Array<AssetDescriptor>();
			AtlasDataParameter adp = new AtlasDataParameter();
			// The cipher key is passed down to the atlas textures.
			adp.key = sr.cipherKey;
			ads.add(new AssetDescriptor<TextureAtlasAsset>(sr.atlasPath, TextureAtlasAsset.class, adp));
			return ads;
		}
		return null;
	}

}
