/*
 * Options read by ParticleEffectAssetLoader; with neither atlasPath nor imagesDir set, the
 * effect's own folder supplies images.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;
import com.lorrolix.common.assets.ParticleEffectAsset;

/**
 * Set atlasPath to use a preloaded atlas, or imagesDir otherwise; atlasPath takes priority when
 * both are set.
 */
public final class ParticleEffectAssetParameter extends AssetLoaderParameters<ParticleEffectAsset> {
	public String atlasPath;
	/**
	 * Used only with atlasPath, as the key of the atlas dependency.
	 */
	public String cipherKey;
	/**
	 * Passed to the effect together with the atlas.
	 */
	public String atlasPrefix;
	public FileHandle imagesDir;
	
}
