/*
 * Builds the background of one cell and works out, from the level grid, which of its eight
 * neighbours are holes or off the board. The grid is read from the stage's level data, so that
 * data must be loaded first.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;

/**
 * Background of one board cell at (col, row), row 0 at the bottom. A blank cell ("#") draws nothing.
 * Each side is blocked when the neighbour there is blank or off the board; the border group draws
 * its edges from these flags.
 */
public final class TileActor extends Image {
	public boolean blank;
	public boolean upBlocked, downBlocked, leftBlocked, rightBlocked;
	public boolean upLeftBlocked, upRightBlocked, downLeftBlocked, downRightBlocked;

	public TileActor(int col, int row, int type, GameStage stage) {
		// A type of -1 marks a blank cell, which gets no drawable but still takes its size and
		// position.
		blank = type == -1;
		if (!blank) {
			setDrawable(UiFactory.createRegionDrawable("game/tileBg"));
		}
		setSize(BoardElement.TILE_WIDTH, BoardElement.TILE_HEIGHT);
		setPosition(col * BoardElement.TILE_WIDTH, row * BoardElement.TILE_HEIGHT);
		setTouchable(Touchable.disabled);
		String[][] data = stage.state.levelData.getElementData();
		upBlocked = isBlank(data, col, row + 1);
		downBlocked = isBlank(data, col, row - 1);
		leftBlocked = isBlank(data, col - 1, row);
		rightBlocked = isBlank(data, col + 1, row);
		upLeftBlocked = isBlank(data, col - 1, row + 1);
		upRightBlocked = isBlank(data, col + 1, row + 1);
		downLeftBlocked = isBlank(data, col - 1, row - 1);
		downRightBlocked = isBlank(data, col + 1, row - 1);
	}

	/**
	 * Level data lists rows top first, so row r (from the bottom) is data[length - 1 - r].
	 */
	private static boolean isBlank(String[][] data, int col, int row) {
		if (row < 0 || row >= data.length) {
			return true;
		}
		// Example with 9 rows: row 0, the bottom, is data[8], and row 8 is data[0].
		String[] line = data[data.length - 1 - row];
		// Rows may differ in length; a column past the end of its row counts as blank.
		return col < 0 || col >= line.length || "#".equals(line[col]);
	}

	/**
	 * Whether a falling element may pass through this cell.
	 */
	public boolean isPassable() {
		return !blank;
	}
}
