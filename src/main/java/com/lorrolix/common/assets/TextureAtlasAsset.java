/*
 * TextureAtlas subclass with no added state; the no-argument constructor gives an empty atlas, and
 * the other loads from TextureAtlasData.
 */
package com.lorrolix.common.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

/**
 * 资源类型
 */
public class TextureAtlasAsset extends TextureAtlas{
	public TextureAtlasAsset() {
	}

	public TextureAtlasAsset(TextureAtlasData data) {
		super(data);
	}
	
}
