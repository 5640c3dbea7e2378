package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.lorrolix.common.assets.TextureAtlasAsset;

/**图集数据加载参数*/
public final class AtlasDataParameter extends AssetLoaderParameters<TextureAtlasAsset> {
	/**图片解密使用的秘钥 */
	public String key;
	/** Whether to flip the texture vertically */
	public boolean flip = false;
}
