/*
 * Column-clearing skill: getTargets lists every occupied cell in the element's column except its
 * own, and activate plays the horizontal sound and fires two beams along the column from the
 * element's centre.
 */
package com.elnevex.match3.core.magic2;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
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
 * 纵向魔法
 */
public final class VerticalMagic extends ElementSkill{

	@Override
	public final MagicType getMagicType() {
		return MagicType.vertical;
	}
	
	@Override
	public final List<GridPoint2> getTargets(){
		// Cells are read from the inherited board's elements[i][col] for each row i and returned
		// as GridPoint2(col,i); on a full 9-row board that gives 8 points.
		List<GridPoint2> targets = new ArrayList<GridPoint2>(9);
		int col = element.getCol();
		int row = element.getRow();
		int rows = board.rows;
		BoardElement[][] elements = board.elements;
		for(int i=0;i<rows;i++){
			if(i==row){
				continue;
			}
			BoardElement checkElement = elements[i][col];
			if(checkElement!=null){
				targets.add(new GridPoint2(col,i));
			}
		}
		return targets;
	}

	@Override
	protected final void onAttach() {
		SoundManager.playSound("sound.magic.horizontal");
	}
	@Override
	public final void activate() {
		SoundManager.playSound("sound.magic.horizontal");
		//纵向特效，一支箭头向上飞，一个向下飞
		Image up = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		// The beams reuse the horizontal texture, and the left-middle origin lets scaleX stretch
		// them outward. Rotation -90 points this beam toward negative y, matching its slide, and
		// rotation 90 points the other beam toward positive y.
		up.setHeight(90);
		up.setOrigin(0, up.getHeight()/2);
		up.setScaleX(0);
		up.setRotation(-90);
		Image down = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		down.setHeight(90);
		down.setOrigin(0, down.getHeight()/2);
		down.setScaleX(0);
		down.setRotation(90);
		
		// Each beam stretches to twice its width over 0.7s, then slides 1280 units in 0.2s while
		// its 0.3s shrink runs, and finally removes itself.
		up.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f, Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f,Interpolation.exp5),
						Actions.moveBy(0, -1280f, 0.2f,Interpolation.pow3In)
				),
				Actions.removeActor()
		));
		down.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f,Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f,Interpolation.exp5),
						Actions.moveBy(0, 1280f, 0.2f,Interpolation.pow3In)
				),
				Actions.removeActor()
		));
		// Lowering the centre by half the beam height (45) puts the rotation origin on the
		// element's centre. The point is converted to stage coordinates because the beams join the
		// stage.
		Vector2 startPoint = element.context.tileLayer.localToStageCoordinates(new Vector2(element.getX(Align.center),element.getY(Align.center)-down.getHeight()/2));
		down.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(down);
		up.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(up);
	}

}
