/*
 * When removed, this element either slides to a grid point or waits briefly, then combines. On a
 * crash it spawns a combine-result tile and flies it to its goal slot in the side panel, recycling
 * itself afterwards. onSpecialStart has to run before finishRemove, because it sets the gridPoint
 * and crashed fields that finishRemove and onCombine read. With no matching goal slot, the new
 * tile goes straight to the booster controller.
 */
package com.elnevex.match3.core.special;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.utils.MoveUtil;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.special.view.StaticElementView;

import java.util.Map;

/**
 * 两消组合元素，合成后飞入目标栏。
 *
 */
public final class CombineElement extends BoardElement {
	
	//========================================
	// Constructors
	//========================================
	public CombineElement() {
		super();
	}
	public CombineElement(int col,int row,ElementType type, GameStage context) {
		super(col,row, type,context);
	}

	/**
	 * This is the cell to slide to before combining, in cell units, turned into a position by
	 * multiplying by this element's width and height. Null means combine in place.
	 */
	GridPoint2 gridPoint;
	/**
	 * When false, the element is simply removed and recycled, with no text and no result tile.
	 */
	boolean crashed;
	@Override
	protected void onSpecialStart(Map<String, ?> params) {
		// Both fields are reset on every start so nothing carries over from an earlier start. With
		// null params the element combines in place and counts as a crash.
		this.gridPoint = null;
		this.crashed = true;
		if(params!=null){
			this.gridPoint = (GridPoint2) params.get("gridPoint");
			this.crashed = (boolean) params.get("crash");
		}
	}
	
	@Override
	public void initRenderer() {
		renderer = new StaticElementView(this);
	}
	
	@Override
	protected float getDelayStep(){
		return 0;
	}
	
	@Override
	protected float getFadeDelay(){
		return 0;
	}
	
	/**
	 * Left empty, so nothing is hidden here and the element stays drawn while finishRemove
	 * animates it.
	 */
	@Override
	protected void hideElement() {
		
	}
	
	protected void onCombine() {
		if(crashed){
			showText("explodeCombine",0);
			
			// In defeat-boss levels a crash only shows the text. No result tile is made, and this
			// method neither removes nor recycles the element.
			if(context.layer.level.passCondition.getPassConditionType()!=PassConditionType.defeatBoss){
				BoardElement ele = context.createTile(col, row,ElementType.combineResult.getCode());
				// The origin in stage coordinates is needed because the new tile is added to the
				// stage, not the board. It is placed 3 units higher than that point.
				Vector2 pos = localToStageCoordinates(new Vector2());

				ele.setPosition(pos.x, pos.y+3);
				
				context.layer.stage.addActor(ele);
				
				TargetItem freeCombineItem = context.layer.sidePanel.getTargetItem(ElementType.combineResult.getCode());
				// Without a goal slot there is nothing to fly to. Both elements leave the board at
				// once, and the new tile is handed to the booster controller.
				if(freeCombineItem==null){
					this.removeFromBoard();
					ele.removeFromBoard();
					context.boosterController.addElement(ele);
					context.boosterController.recycleElement(CombineElement.this);
				}else{
					SoundManager.playSound("sound.flytopbar");
					
					Vector2 targetPos = freeCombineItem.getStageCenter();
					
					// The flight time comes from the distance and is clamped to 0.4–0.6 s. For
					// example, a computed 0.9 s becomes 0.6 s and 0.2 s becomes 0.4 s.
					float flyDuration = MoveUtil.getDuration(pos.x, pos.y, targetPos.x, targetPos.y);
					if(flyDuration<0.4f){
						flyDuration = 0.4f;
					}else if(flyDuration>0.6f){
						flyDuration = 0.6f;
					}
					
					// Subtracting half the tile size makes the tile's centre land on the slot
					// centre. The sequence then waits 0.2 s and shows the tile, grows it to 2.5x
					// over 0.4 s, flies it while shrinking back to 1x, triggers the slot's hit
					// animation and removes the flying actor.
					BezierMoveAction actor = new BezierMoveAction(targetPos.x-ele.getWidth()/2, targetPos.y-ele.getHeight()/2, flyDuration, 0.15f);
					actor.setInterpolation(Interpolation.pow3In);
					
					ele.addAction(Actions.sequence(Actions.delay(0.2f,Actions.visible(true)),
							Actions.scaleTo(2.5f, 2.5f, 0.4f,Interpolation.pow2In),
							Actions.parallel(actor,Actions.scaleTo(1, 1, flyDuration,Interpolation.pow2In)),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									freeCombineItem.playHitAnimation();
								}
							}),Actions.removeActor()));
					// This element waits the same 0.2 s the flying tile waits before appearing.
					// Then it leaves the board, hands the tile to the booster controller and is
					// recycled.
					addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
						@Override
						public void run() {
							removeFromBoard();
							context.boosterController.addElement(ele);
							context.boosterController.recycleElement(CombineElement.this);
						}
					})));
				}
			}
		}else{
			removeFromBoard();
			context.boosterController.recycleElement(this);
		}
	};
	
	/**
	 * 执行移除
	 */
	@Override
	protected void finishRemove() {
		// With a grid point the element first slides there over 0.3 s; otherwise it waits 0.05 s.
		// Either way, onCombine runs as the last action.
		if(gridPoint!=null){
			addAction(Actions.sequence(
					Actions.moveTo(gridPoint.x*getWidth(), gridPoint.y*getHeight(), 0.3f,Interpolation.pow4In),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							onCombine();
						}
					})));
		}else{
			addAction(Actions.sequence(Actions.delay(0.05f),Actions.run(new Runnable() {
				@Override
				public void run() {
					onCombine();
				}
			})));
		}
	}
	
	/**
	 * 复制一个元素出来，供其他引擎调用
     */
	@Override
	public BoardElement copy() {
		// Only position, type and primary skill are copied. gridPoint, crashed and context are
		// not.
		CombineElement newEl = new CombineElement();
		newEl.col = col;
		newEl.row = row;
		newEl.type = type;
		newEl.primarySkill = primarySkill;
		
		return newEl;
	}
}
