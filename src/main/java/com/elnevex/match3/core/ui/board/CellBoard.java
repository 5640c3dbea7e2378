/*
 * Builds the board of map element actors from the level's element strings, adds each one as a
 * child, and looks cells up by grid position or by tag. The constructor reads the row and column
 * counts and the level data from the game state. Board row j is filled from data row length-1-j. A
 * cell string yields an actor only when it has a slash after position 0 and a second slash in the
 * rest. The character after the second slash picks the map type, and what follows becomes the
 * actor's tag. Cells that do not fit this pattern stay null in the grid.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.enums.MapType;
import com.elnevex.match3.core.ui.actor.MapElementActor;

/**
 * 格子界面
 * @Description 格子界面
 */
public final class CellBoard extends Group {
	/**
	 * Indexed [row][column], with row 0 at the bottom; slots with no actor hold null.
	 */
	private MapElementActor[][] cells;
	public CellBoard(GameStage game) {
		LevelDataDefinition definition = game.state.levelData;
		int cols = game.state.cols;
		int rows = game.state.rows;
		this.cells = new MapElementActor[rows][];
		String[][] elementData = definition.getElementData();

		for(int j = 0 ; j < rows ; j++) {
			this.cells[j] = new MapElementActor[cols];
            // level rows are stored top-down, the board fills bottom-up
            String[] lineData = elementData[elementData.length-1-j];
            // Iterates the line's own length, so each line must have at most cols entries; a
            // shorter line leaves its trailing slots null.
            for(int i = 0 ; i < lineData.length ; i++) {
            	String str = lineData[i];
            	MapElementActor element = null;
            	
        		// A slash at index 0 does not count, since the test is > 0. Example: "p/q/rT"
        		// gives "q/rT" here, then "rT", so the tag is "r" and the element tag is "T".
        		if(str.indexOf("/")>0) {
        			String mapString = str.substring(str.indexOf("/")+1);
        			if(mapString.indexOf("/")>0) {
        				mapString = mapString.substring(mapString.indexOf("/")+1);
        				String tag = mapString.substring(0, 1);
        				String elementTag = mapString.substring(1);
        				boolean isFiller = false;
        				// A leading show-code marker flags the actor as a filler, and only the
        				// first character of the element tag is then dropped.
        				if(elementTag.startsWith(MagicType.show.getCode())) {
        					isFiller = true;
        					elementTag = elementTag.substring(1);
        				}
        				// An unknown map code leaves mapType null and the element is still created;
        				// findCell skips such actors.
        				MapType mapType = null;
        				
        				
        				if(MapType.map2.getCode().equals(tag)) {
        					mapType = MapType.map2;
        				}else if(MapType.map3.getCode().equals(tag)) {
        					mapType = MapType.map3;
        				}else if(MapType.mapD3.getCode().equals(tag)) {
        					mapType = MapType.mapD3;
        				}else if(MapType.map4.getCode().equals(tag)) {
        					mapType = MapType.map4;
        				}
        				
        				element = new MapElementActor(i, j, mapType,game,isFiller);
        				element.setTag(elementTag);
        			}
        		}
        		
            	if(element!=null) {
            		this.cells[j][i] = element;
            		this.addActor(element);
            	}
            }

		}
	}
	/**
	 * x is the column and y the row counted from the bottom; returns null for an empty slot.
	 */
	public final MapElementActor getCell(int x, int y) {
		return this.cells[y][x];
	}
	/**
	 * Scans bottom row first, left to right, and returns the first actor that has a map type, an
	 * equal tag and an image; returns null if none matches.
	 */
	public final MapElementActor findCell(String tag) {
		for(int j = 0;j < this.cells.length;j++) {
			if(this.cells[j]==null)continue;
			for(int i = 0;i<this.cells[j].length;i++) {
				MapElementActor actor = this.cells[j][i];
				if(actor==null)continue;
				if(actor.getMapType()!=null&&actor.getTag().equals(tag)&&actor.isHasImage()) {
					return actor;
				}
			}
		}
		return null;
	}

}
