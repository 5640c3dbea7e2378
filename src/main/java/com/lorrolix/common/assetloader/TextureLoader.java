/*
 * Loads a TextureAsset in two phases, decrypting the file with FileDecipher when parameters are
 * given. loadAsync, which AsynchronousAssetLoader runs off the rendering thread, builds the
 * TextureData and picks any texture to fill. loadSync, on the rendering thread, loads that data
 * into the given texture or a new one and sets filter and wrap. The phases share one TextureHolder
 * field, so each loadAsync must be followed by its own loadSync before the next file starts.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.lorrolix.common.assets.TextureAsset;

public final class TextureLoader extends AsynchronousAssetLoader {
	/**
	 * One holder for every file, overwritten by each loadAsync.
	 */
	TextureHolder holder = new TextureHolder();

	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final void loadAsync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		TextureParameter params = (TextureParameter) parameter;
		holder.fileName = fileName;
		Pixmap.Format format = null;
		boolean genMipMaps = false;
		// Cleared first so a texture supplied for an earlier file is not filled with this file's
		// data.
		holder.texture = null;
		// Without ready texture data the file is decrypted with the parameters' key; without
		// parameters the pixmap stays null and the texture data reads the file as it is.
		if (params == null || params.textureData == null) {
			if (params != null) {
				format = params.format;
				genMipMaps = params.useMipMaps;
				holder.texture = params.texture;
			}
			// If deciphering fails it returns null, and FileTextureData then falls back to reading
			// the file itself.
			Pixmap pixmap = params != null ? FileDecipher.decipherPixmap(file, params.cipherKey) : null;
			holder.textureData = new FileTextureData(file, pixmap, format, genMipMaps);
		} else {
			holder.textureData = params.textureData;
			// Caller-supplied data is prepared here, off the rendering thread, unless it is
			// already prepared.
			if (holder.textureData.isPrepared() == false)
				holder.textureData.prepare();
			holder.texture = params.texture;
		}
	}

	@Override
	public final Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		TextureParameter params = (TextureParameter) parameter;
		if (holder == null)
			return null;
		TextureAsset texture = holder.texture;
		if (texture != null) {
			// A supplied texture is reloaded with the new data instead of a second texture being
			// created.
			texture.load(holder.textureData);
		} else {
			texture = new TextureAsset(holder.textureData);
		}
		if (params != null) {
			// Without parameters, filter and wrap are left as the texture already has them.
			texture.setFilter(params.minFilter, params.magFilter);
			texture.setWrap(params.wrapS, params.wrapT);
		}
		return texture;
	}

	@Override
	public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		return null;
	}
}
