/*
 * Places one board cell of a hidden map at tile coordinates and, on the main cell only, draws the
 * whole map picture from that corner. The tag links the cells of one map and is set after
 * construction.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.MapType;

/**
 * One piece of a hidden map in board cell (x, y). The cells with the same tag form one map; the
 * main cell (not a filler) draws the map picture over the map's sizeX by sizeY tiles.
 */
public final class MapElementActor extends Group {
	private final int gridX;
	private final int gridY;
	private final MapType mapType;
	private final boolean hasImage;
	/**
	 * Null until setTag is called.
	 */
	private String tag;

	public MapElementActor(int x, int y, MapType mapType, GameStage stage, boolean isFiller) {
		this.gridX = x;
		this.gridY = y;
		this.mapType = mapType;
		// A filler, or a null map type, draws nothing.
		this.hasImage = !isFiller && mapType != null;
		setTouchable(Touchable.disabled);
		setPosition(x * BoardElement.TILE_WIDTH, y * BoardElement.TILE_HEIGHT);
		setSize(BoardElement.TILE_WIDTH, BoardElement.TILE_HEIGHT);
		if (hasImage) {
			Image image = UiFactory.createImage(mapType.getImageName());
			// The picture can be larger than this one-tile actor; for example, map4 draws 2 by 2
			// tiles from this cell upward and to the right.
			image.setSize(BoardElement.TILE_WIDTH * mapType.getSizeX(), BoardElement.TILE_HEIGHT * mapType.getSizeY());
			addActor(image);
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public MapType getMapType() {
		return mapType;
	}

	public boolean isHasImage() {
		return hasImage;
	}

	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}
}
