/*
 * When removed, this element optionally slides to a grid point, then either replaces itself in its
 * cell with a new combineTwo tile that pops in with a scale animation, or just leaves the board.
 * Both outcomes recycle this element through the booster controller. onSpecialStart sets the slide
 * target and the crash flag, so it has to run before finishRemove.
 */
package com.elnevex.match3.core.special;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.special.view.IdleElementView;

import java.util.Map;

/**
 * 碰撞球元素
 *
 */
public final class CrashElement extends BoardElement {
	
	//========================================
	// Constructors
	//========================================
	public CrashElement() {
		super();
	}
	public CrashElement(int col,int row,ElementType type, GameStage context) {
		super(col,row,type,context);
	}

	/**
	 * This is the cell to slide to, in cell units. Null means act in place after a 0.05 s delay.
	 */
	GridPoint2 gridPoint;
	boolean crashed;
	@Override
	protected void onSpecialStart(Map<String, ?> params) {
		// Both fields are reset on each start. Null params mean act in place and treat it as a
		// crash.
		this.gridPoint = null;
		this.crashed = true;
		if(params!=null){
			this.gridPoint = (GridPoint2) params.get("gridPoint");
			this.crashed = (boolean) params.get("crash");
		}
	}
	
	@Override
	public void initRenderer() {
		renderer = new IdleElementView(this);
	}
	
	@Override
	protected float getDelayStep(){
		return 0;
	}
	
	@Override
	protected float getFadeDelay(){
		return 0;
	}
	
	@Override
	protected void hideElement() {
		
	}
	
	/**
	 * 执行移除
	 */
	@Override
	protected void finishRemove() {
		if(gridPoint!=null){
			addAction(Actions.sequence(
					Actions.moveTo(gridPoint.x*getWidth(), gridPoint.y*getHeight(), 0.3f,Interpolation.pow4In),
					Actions.run(new Runnable() {
				@Override
				public void run() {
					if(crashed){
						showText("explodeCombine",0);
						// This element leaves the board first. The new combineTwo tile is then
						// stored in the state at the same column and row, added to the tile layer
						// and has its z-index refreshed.
						removeFromBoard();
						BoardElement combineTwo = context.createTile(col, row,ElementType.combineTwo.getCode());
						context.state.setElementAt(col, row, combineTwo);
						context.tileLayer.addActor(combineTwo);
						combineTwo.updateZIndex();
						context.boosterController.recycleElement(CrashElement.this);
						
						// The pop effect scales to 1.5x over 0.2 s, then back to 1x over 0.5 s.
						combineTwo.addAction(Actions.sequence(
								Actions.scaleTo(1.5f,1.5f,0.2f,Interpolation.exp5),
								Actions.scaleTo(1,1,0.5f,Interpolation.exp5)));
					}else{
						removeFromBoard();
						context.boosterController.recycleElement(CrashElement.this);
					}
				}
			})));
		}else{
			// This is the same crash-or-remove branch as the slide path, but it runs after a fixed
			// 0.05 s delay instead of the slide.
			addAction(Actions.sequence(Actions.delay(0.05f),Actions.run(new Runnable() {
				@Override
				public void run() {
					if(crashed){
						showText("explodeCombine",0);
						removeFromBoard();
						BoardElement combineTwo = context.createTile(col, row,ElementType.combineTwo.getCode());
						context.state.setElementAt(col, row, combineTwo);
						context.tileLayer.addActor(combineTwo);
						combineTwo.updateZIndex();
						context.boosterController.recycleElement(CrashElement.this);
						
						combineTwo.addAction(Actions.sequence(
								Actions.scaleTo(1.5f,1.5f,0.2f,Interpolation.exp5),
								Actions.scaleTo(1,1,0.5f,Interpolation.exp5)));
					}else{
						removeFromBoard();
						context.boosterController.recycleElement(CrashElement.this);
					}
				}
			})));
		}
	}
	@Override
	public BoardElement copy() {
		// Only position, type and primary skill are copied. gridPoint, crashed and context are
		// not.
		CrashElement newEl = new CrashElement();
		newEl.col = col;
		newEl.row = row;
		newEl.type = type;
		newEl.primarySkill = primarySkill;
		
		return newEl;
	}
}
