/*
 * Two ice strengths, each with its code in the cell data and its image region.
 */
package com.elnevex.match3.core.enums;

/** Ice under a cell: the code is the second "/" field of a level cell (tile1 one layer, tile2 two). */
public enum TileType {
	tile1("1", "elements/tile1"),
	tile2("2", "elements/tile2");

	private final String code;
	private final String imageName;

	TileType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public String getCode() {
		return code;
	}

	public String getImageName() {
		return imageName;
	}
}
