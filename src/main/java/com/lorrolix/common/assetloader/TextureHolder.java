package com.lorrolix.common.assetloader;

import com.badlogic.gdx.graphics.TextureData;
import com.lorrolix.common.assets.TextureAsset;

/** State passed from loadAsync to loadSync of the texture loader. */
final class TextureHolder {
	/**
	 * Written by loadAsync and read by loadSync for the same file, so loads through one loader
	 * must not overlap.
	 */
	String fileName;
	TextureData textureData;
	TextureAsset texture;
}
