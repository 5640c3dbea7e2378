/*
 * Loads an atlas whose page images are queued as TextureAsset dependencies with the
 * TextureParameter type that TextureLoader reads, carrying the key. getDependencies parses the
 * atlas file into the atlasData field and queues one texture per page. load then puts each loaded
 * texture into its page and wraps the data in a TextureAtlasAsset. The field is shared, so
 * getDependencies must run for a file before its load, and two atlases must not interleave on one
 * loader.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.assets.TextureAsset;
import com.lorrolix.common.assets.TextureAtlasAsset;

public final class TextureAtlasDataLoader extends SynchronousAssetLoader {
	/**
	 * Written by getDependencies and read by the next load.
	 */
	TextureAtlasData atlasData;

	public TextureAtlasDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// A null parameter loads the atlas unflipped and its pages with no key.
		AtlasDataParameter atlasParams = (AtlasDataParameter) parameter;
		// Page image paths in the atlas are resolved against the atlas file's folder.
		FileHandle parent = file.parent();
		if (atlasParams != null) {
			atlasData = new TextureAtlasData(file, parent, atlasParams.flip);
		} else {
			atlasData = new TextureAtlasData(file, parent, false);
		}
		Array<AssetDescriptor> deps = new Array();
		for (Page page : atlasData.getPages()) {
			TextureParameter params = new TextureParameter();
			params.format = page.format;
			params.useMipMaps = page.useMipMaps;
			// Pages are always filtered Linear rather than TextureParameter's Nearest default.
			// They keep their format and mipmap flag from the atlas, and wrap stays at
			// ClampToEdge.
			params.minFilter = TextureFilter.Linear;
			params.magFilter = TextureFilter.Linear;
			params.cipherKey = atlasParams != null ? atlasParams.key : null;

			deps.add(new AssetDescriptor(page.textureFile, TextureAsset.class, params));
		}
		return deps;
	}

	@Override
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		for (Page page : atlasData.getPages()) {
			// Backslashes become forward slashes, for example ui\a.png becomes ui/a.png, so the
			// lookup name matches the name the page's descriptor was queued under.
			page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"),
					TextureAsset.class);
		}
		return new TextureAtlasAsset(atlasData);
	}
}
