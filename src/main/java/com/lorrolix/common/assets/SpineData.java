/*
 * Holds a Spine animation's texture atlas together with its JSON file handle; both fields start as
 * null and are set independently through the setters, with no checks.
 */
package com.lorrolix.common.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Spine动画的图集与json文件
 */
public class SpineData {
	TextureAtlas atlas;
	FileHandle jsonFile;
	
	public final TextureAtlas getAtlas() {
		return atlas;
	}
	public final void setJsonFile(FileHandle jsonFile) {
		this.jsonFile = jsonFile;
	}
	public final void setAtlas(TextureAtlas atlas) {
		this.atlas = atlas;
	}
	public final FileHandle getJsonFile() {
		return jsonFile;
	}
	@Override
	public String toString() {
		return "SpineData [atlas=" + atlas + ", jsonFile=" + jsonFile + "]";
	}
	
	
}
