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
 * Builds a ParticleEffectAsset from a skeleton file, taking its atlas from the parameter or from
 * the file's own folder.
 */
public final class SkeletonLoader extends SynchronousAssetLoader {
	public SkeletonLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		SkeletonParameter sr = (SkeletonParameter) parameter;
		ParticleEffectAsset peAsset = new ParticleEffectAsset();
		// The atlas is fetched with get, so it must already be loaded; getDependencies queues it
		// under the same condition.
		if (sr != null && sr.atlasPath != null) {
			TextureAtlasAsset atlasAsset = assetManager.get(sr.atlasPath, TextureAtlasAsset.class);
			peAsset.load(file, atlasAsset, sr.skeletonName);
		}else if(sr != null && sr.skeletonFile != null){
			peAsset.load(file,sr.skeletonFile);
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
		SkeletonParameter sr = (SkeletonParameter) parameter;
		if (sr != null && sr.atlasPath != null) {
			Array<AssetDescriptor> ads = new Array<AssetDescriptor>();
			AtlasDataParameter adp = new AtlasDataParameter();
			// The atlas subdir becomes the cipher key passed down to the atlas textures.
			adp.key = sr.atlasSubdir;
			ads.add(new AssetDescriptor<TextureAtlasAsset>(sr.atlasPath, TextureAtlasAsset.class, adp));
			return ads;
		}
		return null;
	}

}
