/*
 * Builds the board's background: one TileActor per cell of the level's element grid, then border
 * strips and corner pieces added as extra Image children. Three passes run in order over the same
 * cells array: create the tiles, decorate the outer edges of non-blank cells, then add inner
 * corners inside blank cells. A Group draws children in the order they were added, so the
 * decorations paint on top of the tiles. Edge and corner choices depend only on the blank and side
 * flags each TileActor exposes.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.ui.actor.TileActor;

public final class BoardBorderGroup extends Group {

	/**
	 * Indexed [row][column], with row 0 holding the last line of the element data.
	 */
	private TileActor[][] cells;

	public BoardBorderGroup(GameStage stage) {
		LevelDataDefinition levelData = stage.state.levelData;
		int cols = stage.state.cols;
		int rows = stage.state.rows;

		cells = new TileActor[rows][];

		String[][] elementData = levelData.getElementData();
		// 创建格子，"#" 表示空位
		for (int i = 0; i < rows; i++) {
			cells[i] = new TileActor[cols];
			// Rows are read in reverse: with 9 data lines, cells[0] gets elementData[8] and
			// cells[8] gets elementData[0]. Each inner array has cols slots but is filled only up
			// to row.length.
			String[] row = elementData[elementData.length - 1 - i];
			for (int j = 0; j < row.length; j++) {
				String s = row[j];
				// "#" marks an empty position and becomes tile type -1; every other string,
				// whatever element it names, becomes tile type 0.
				int tileType = "#".equals(s) ? -1 : 0;
				TileActor tileActor = new TileActor(j, i, tileType, stage);
				cells[i][j] = tileActor;
				this.addActor(tileActor);
			}
		}
		// 外边框及外角
		for (int i = 0; i < rows; i++) {
			String[] row = elementData[elementData.length - 1 - i];
			for (int j = 0; j < row.length; j++) {
				TileActor cell = cells[i][j];
				boolean blank = cell.blank;
				if (blank) {
					continue;
				}
				// Edge strips sit just outside the cell and span its full width or height: the top
				// strip is 13 high above getTop(), the bottom 6 high below getY(), the left 14
				// wide before getX(), and the right 12 wide after getRight().
				if (cell.upBlocked) {
					Image image = UiFactory.createImage("game/out_top");
					image.setSize(BoardElement.TILE_WIDTH, 13);
					image.setPosition(cell.getX(), cell.getTop());
					this.addActor(image);
				}
				if (cell.downBlocked) {
					Image image = UiFactory.createImage("game/out_bottom");
					image.setSize(BoardElement.TILE_WIDTH, 6); 
					image.setPosition(cell.getX(), cell.getY() - image.getHeight());
					this.addActor(image);
				}
				if (cell.leftBlocked) {
					Image image = UiFactory.createImage("game/out_left");
					image.setSize( 14, BoardElement.TILE_HEIGHT);
					image.setPosition(cell.getX() - image.getWidth(), cell.getY());
					this.addActor(image);
				}
				if (cell.rightBlocked) {
					Image image = UiFactory.createImage("game/out_right");
					image.setSize( 12, BoardElement.TILE_HEIGHT);
					image.setPosition(cell.getRight(), cell.getY());
					this.addActor(image);
				}
				// An outer corner needs both adjacent sides and the diagonal flagged. Its size
				// pairs the two strips it joins: top-left is 14 wide (the left strip) by 13 high
				// (the top strip), placed at (getX() - 14, getTop()) to fill the square where
				// those strips meet.
				if (cell.leftBlocked && cell.upBlocked && cell.upLeftBlocked) {
					Image image = UiFactory
							.createImage("game/out_corner_left_top");
					image.setSize( 14, 13);
					image.setPosition(cell.getX() - image.getWidth(),
							cell.getTop());
					this.addActor(image);
				}
				if (cell.rightBlocked && cell.upBlocked && cell.upRightBlocked) {
					Image image = UiFactory
							.createImage("game/out_corner_right_top");
					image.setSize( 12, 13);
					image.setPosition(cell.getRight(), cell.getTop());
					this.addActor(image);
				}
				if (cell.leftBlocked && cell.downBlocked
						&& cell.downLeftBlocked) {
					Image image = UiFactory
							.createImage("game/out_corner_left_bottom");
					image.setSize( 14, 6);
					image.setPosition(cell.getX() - image.getWidth(),
							cell.getY() - image.getHeight());
					this.addActor(image);
				}
				if (cell.rightBlocked && cell.downBlocked
						&& cell.downRightBlocked) {
					Image image = UiFactory
							.createImage("game/out_corner_right_bottom");
					image.setSize( 12, 6);
					image.setPosition(cell.getRight(),
							cell.getY() - image.getHeight());
					this.addActor(image);
				}
			}
		}
		// 空位的内角
		for (int i = 0; i < rows; i++){
			// This pass walks rows from the other end. It reads cells[elementData.length - 1 - i],
			// which for i = 0 is the row built from elementData[0], so every row is visited when
			// the data has rows lines.
			String[] row = elementData[i];
			for (int j = 0; j < row.length; j++) {
				TileActor cell = cells[elementData.length - 1 - i][j];
				boolean blank = cell.blank;
				if (!blank) {
					continue;
				}
				// Inner corners go inside a blank cell, anchored to one of its own corners, where
				// neither side touching that corner is flagged blocked. For example, the top-left
				// piece is 12 by 6 and is placed at (getX(), getTop() - 6).
				if(!cell.leftBlocked && !cell.upBlocked){
					Image image = UiFactory
							.createImage("game/in_corner_left_top");
					image.setSize( 12, 6);
					image.setPosition(cell.getX(),
							cell.getTop() - image.getHeight());
					this.addActor(image);
				}
				if(!cell.rightBlocked && !cell.upBlocked){
					Image image = UiFactory
							.createImage("game/in_corner_right_top");
					image.setSize( 14, 6);
					image.setPosition(cell.getRight() - image.getWidth(),
							cell.getTop() - image.getHeight());
					this.addActor(image);
				}
				if(!cell.leftBlocked && !cell.downBlocked){
					Image image = UiFactory
							.createImage("game/in_corner_left_bottom");
					image.setSize( 12, 13);
					image.setPosition(cell.getX(),
							cell.getY() );
					this.addActor(image);
				}
				if(!cell.rightBlocked && !cell.downBlocked){
					Image image = UiFactory
							.createImage("game/in_corner_right_bottom");
					image.setSize( 14, 13);
					image.setPosition(cell.getRight() - image.getWidth(),
							cell.getY());
					this.addActor(image);
				}
			}
		}		
	}
	
	/**
	 * Returns the array itself, not a copy, so changes made by callers are seen here.
	 */
	public final TileActor[][] getCells() {
		return cells;
	}
}
