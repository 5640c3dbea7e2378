package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.TextureData;
import com.lorrolix.common.assets.TextureAsset;

/** Parameters to use when loading textures. Passed to {@link AssetManager#load(String, Class, AssetLoaderParameters)}. */
public final class TextureParameter extends AssetLoaderParameters<TextureAsset> {
	/** the format of the final Texture. Uses the source images format if null **/
	public Format format = null;
	/** whether to generate mipmaps **/
	public boolean useMipMaps = false;
	/** The texture to put the {@link TextureData} in, optional. */
	public TextureAsset texture = null;

	/** the texture data to load from, optional **/
	public TextureData textureData = null;

	/** TextureFilter to be applied upon texture creation **/
	public TextureFilter minFilter = TextureFilter.Nearest;

	/** TextureFilter to be applied upon texture creation **/
	public TextureFilter magFilter = TextureFilter.Nearest;

	/** TextureWrap for u and v to be applied upon texture creation **/
	public TextureWrap wrapS = TextureWrap.ClampToEdge;
	/** TextureWrap for u and v to be applied upon texture creation **/
	public TextureWrap wrapT = TextureWrap.ClampToEdge;
	
	/**图片解密使用的秘钥 */
	public String cipherKey;
}
