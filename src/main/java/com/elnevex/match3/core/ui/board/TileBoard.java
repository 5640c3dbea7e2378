/*
 * Builds the grid of ice tiles from the same level element strings, with rows flipped in the same
 * way, so row 0 is the bottom line of the data. Each cell's code is the part between the first and
 * second slash, or the whole string when there is no slash after position 0. That code is matched
 * against two tile codes, giving type 1 or 2. Only those two types produce a tile, which is stored
 * in the grid and added as a child.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.IceTile;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.enums.TileType;

/**
 * 冰格子界面
 * @Description 冰格子界面
 */
public final class TileBoard extends Group {
	GameStage game;
	/**
	 * Indexed [row][column]; a null slot means no ice at that cell.
	 */
	private IceTile[][] tiles;
	public TileBoard(GameStage gameStage) {
		this.game = gameStage;
		int cols = game.state.cols;
		int rows = game.state.rows;
		this.tiles = new IceTile[rows][];
		LevelDataDefinition definition = game.state.levelData;
		String[][] elementData = definition.getElementData();

		for(int j = 0 ; j < rows ; j++) {
			this.tiles[j] = new IceTile[cols];
            // level rows are stored top-down, the board fills bottom-up
            String[] lineData = elementData[elementData.length-1-j];
            for(int i = 0 ; i < lineData.length ; i++) {
            	String str = lineData[i];
            	IceTile tile = null;
            	
        		int tileType = 0;
        		// Example: "p/q/r" becomes "q/r" and then "q". "p/q" becomes "q", and "pq" is
        		// compared whole.
        		String mapString =str;
        		// "#" is checked before any slash parsing, so it never reaches the tile code
        		// comparison.
        		if("#".equals(mapString)) {
        			tileType = -1;
        		}else{
        			if(mapString.indexOf("/")>0) {
        				mapString = mapString.substring(mapString.indexOf("/")+1);
        				if(mapString.indexOf("/")>0) {
        					mapString = mapString.substring(0,mapString.indexOf("/"));
        				}
        			}
        			if(TileType.tile1.getCode().equals(mapString)) {
        				tileType = 1;
        			}else if(TileType.tile2.getCode().equals(mapString)) {
        				tileType = 2;
        			}
        		}
        		
        		// Unknown codes and "#" both leave tileType at 0 or -1, so no tile is created.
        		if(tileType<=0) {
        			
        		}else {
        			tile = new IceTile(i, j, tileType,game);
        		}
           	
            	if(tile!=null) {
            		this.tiles[j][i] = tile;
            		this.addActor(tile);
            	}
            }

		}
	}
	
	/**
	 * Returns the grid array itself, so callers read the same rows and slots that this board
	 * holds.
	 */
	public final IceTile[][] getTiles() {
		return this.tiles;
	}
	
}
