package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.lorrolix.common.assets.SpineDataEntry;

/**
 * atlasPath and filePath are required by DataFileLoader; cipherKey is passed on to the atlas.
 */
public final class DataFileParameter extends AssetLoaderParameters<SpineDataEntry>{
	public String atlasPath;
	public String filePath;
	public String cipherKey;
}
