/*
 * Names the atlas to queue as a dependency and the internal JSON file that AtlasFileLoader pairs
 * with it.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.lorrolix.common.assets.SpineData;

public final class AtlasFileParameter extends  AssetLoaderParameters<SpineData>{
	public String atlasPath;
	public String filePath;
}
