/*
 * Texture subclass whose constructors pass a Pixmap or TextureData straight to the matching
 * Texture constructor, adding no state.
 */
package com.lorrolix.common.assets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * 资源类型：继承自{@link Texture}的纹理。
 */
public class TextureAsset extends Texture{

	public TextureAsset(Pixmap pixmap) {
		super(pixmap);
	}

	public TextureAsset(TextureData data) {
		super(data);
	}
	
	
}
