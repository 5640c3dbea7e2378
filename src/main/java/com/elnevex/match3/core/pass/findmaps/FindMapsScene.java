/*
 * Game stage for the find-maps level: it lays a CellBoard of map cells between the tile board and
 * the tile layer, and keeps per-tag lists of found cells that FindMapsStage fills.
 */
package com.elnevex.match3.core.pass.findmaps;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.ui.actor.MapElementActor;
import com.elnevex.match3.core.ui.board.CellBoard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FindMapsScene extends GameStage {
	
    public FindMapsScene(PassConditionLayer game) {
		super(game);
	}

    /**
     * Assigned only in initLayout; FindMapsStage reads cells from it by row and column.
     */
    public CellBoard content;
	@Override
	protected final void initBoosterController() {
        boosterController = new FindMapsStage(this);
	}

	/**
	 * 按tag储存每一种地图已找到的格子
	 */
	public Map<String,List<MapElementActor>> tilesByType=new HashMap<>();
	
	@Override
	protected final void initLayout(){
		//重新设置大小并布局
        setWidth(BoardElement.TILE_WIDTH * state.cols);
        setHeight(BoardElement.TILE_HEIGHT * state.rows);
        initBorderGroup();
        initTileBoard();
        content = new CellBoard(this);
        addActor(content);
        initTileLayer();
        initBoard();
	}
}
