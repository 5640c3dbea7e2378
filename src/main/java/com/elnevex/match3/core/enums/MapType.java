/*
 * Catalogue of map shapes, each with its code, image region, footprint in tiles and cell count.
 */
package com.elnevex.match3.core.enums;

/**
 * Map pieces of find-maps levels: the one-character code starts the third "/" field of a level cell;
 * size in tiles and the number of cells to collect.
 */
public enum MapType {
	map2("2", "elements/map2", 2, 1, 2),
	map3("3", "elements/map3", 3, 1, 3),
	/**
	 * The vertical three-tile piece uses the letter "d" and is a column of 1 by 3 tiles.
	 */
	mapD3("d", "elements/mapD3", 1, 3, 3),
	map4("4", "elements/map4", 2, 2, 4);

	private final String code;
	private final String imageName;
	private final int sizeX;
	private final int sizeY;
	/**
	 * Always equals sizeX times sizeY here: 2x1=2, 3x1=3, 1x3=3, 2x2=4.
	 */
	private final int tileNum;

	MapType(String code, String imageName, int sizeX, int sizeY, int tileNum) {
		this.code = code;
		this.imageName = imageName;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tileNum = tileNum;
	}

	public String getCode() {
		return code;
	}

	public String getImageName() {
		return imageName;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public int getTileNum() {
		return tileNum;
	}
}
