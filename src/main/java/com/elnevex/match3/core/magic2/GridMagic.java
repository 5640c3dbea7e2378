/*
 * Area skill that hits the eight cells around the element: getTargets lists the occupied
 * neighbours, and activate plays the grid sound along with a spinning burst image. Neighbours come
 * from the inherited board's elements array, indexed [row][col], and are returned as
 * GridPoint2(col,row).
 */
package com.elnevex.match3.core.magic2;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

/**
 * 范围魔法
 */
public final class GridMagic extends ElementSkill{

	@Override
	public final MagicType getMagicType() {
		return MagicType.grid;
	}
	
	@Override
	public final List<GridPoint2> getTargets(){
		//周围八格
		List<GridPoint2> targets = new ArrayList<GridPoint2>(9);
		int col = element.getCol();
		int row = element.getRow();
		int cols = board.cols;
		int rows = board.rows;
		BoardElement[][] elements = board.elements;
		// Neighbours are checked in a fixed order: row+1 from left to right, then the same row's
		// left and right cells, then row-1 from left to right. The bounds tests drop any cell that
		// falls off the board. Example: at col 0, row 0 on a full board, only (0,1), (1,1) and
		// (1,0) are returned.
		if((col-1)>=0){
			if((row+1)<rows){
				if(elements[row+1][col-1]!=null){
					targets.add(new GridPoint2(col-1,row+1));
				}
			}
		}
		if(col>=0){
			if((row+1)<rows){
				if(elements[row+1][col]!=null){
					targets.add(new GridPoint2(col,row+1));
				}
			}
		}
		if((col+1)<cols){
			if((row+1)<rows){
				if(elements[row+1][col+1]!=null){
					targets.add(new GridPoint2(col+1,row+1));
				}
			}
		}
		if((col-1)>=0){
			if((row)<rows){
				if(elements[row][col-1]!=null){
					targets.add(new GridPoint2(col-1,row));
				}
			}
		}
		if((col+1)<cols){
			if((row)<rows){
				if(elements[row][col+1]!=null){
					targets.add(new GridPoint2(col+1,row));
				}
			}
		}
		if((col-1)>=0){
			if((row-1)>=0){
				if(elements[row-1][col-1]!=null){
					targets.add(new GridPoint2(col-1,row-1));
				}
			}
		}
		if((col)>=0){
			if((row-1)>=0){
				if(elements[row-1][col]!=null){
					targets.add(new GridPoint2(col,row-1));
				}
			}
		}
		if((col+1)<cols){
			if((row-1)>=0){
				if(elements[row-1][col+1]!=null){
					targets.add(new GridPoint2(col+1,row-1));
				}
			}
		}
		return targets;
	}

	@Override
	protected final void onAttach() {
		SoundManager.playSound("sound.magic.grid");
	}
	@Override
	public final void activate() {
		SoundManager.playSound("sound.magic.grid");
		//范围 播放带一个向外扩散的动画
		Image grid = UiFactory.createImage("animations/grid"+element.getType().getCode());
		// The 100x100 image scales from 0 to 4 while turning 300 degrees over 0.5s. It then fades
		// over 0.2s while turning 120 degrees more, and removes itself. It is centred on the
		// element's centre, converted to stage coordinates because it is added to the stage.
		grid.setSize(100, 100);
		UiFactory.centerOrigin(grid);
		grid.setScale(0);
		grid.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(4,4, 0.5f),Actions.rotateBy(300, 0.5f)),
				Actions.parallel(Actions.alpha(0, 0.2f),Actions.rotateBy(120, 0.2f)),Actions.removeActor()));
		Vector2 startPoint = element.context.tileLayer.localToStageCoordinates(new Vector2(element.getX(Align.center),element.getY(Align.center)));
		grid.setPosition(startPoint.x, startPoint.y, Align.center);
		element.getStage().addActor(grid);
		
	}
}
