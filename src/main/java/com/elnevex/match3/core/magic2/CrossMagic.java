/*
 * Cross-shaped clearing skill: getTargets collects every occupied cell in the element's row and
 * column, and activate plays the cross sound and launches four beams from the element's centre.
 * Targets are read from the inherited board's elements array, indexed [row][col], and returned as
 * GridPoint2(col,row). The beams are stage actors that remove themselves once their animation
 * ends.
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
 * 十字魔法
 */
public final class CrossMagic extends ElementSkill{

	@Override
	public final MagicType getMagicType() {
		return MagicType.cross;
	}

	@Override
	public final List<GridPoint2> getTargets(){
		// The row is scanned first, then the column, skipping the element's own cell and empty
		// cells. Example: on a full 9x9 board this yields 8+8=16 points, so the list grows past
		// its initial capacity of 9.
		List<GridPoint2> targets = new ArrayList<GridPoint2>(9);
		//十字
		int col = element.getCol();
		int row = element.getRow();
		int cols = board.cols;
		int rows = board.rows;
		BoardElement[][] elements = board.elements;
		for(int i=0;i<cols;i++){
			if(i==col){
				continue;
			}
			BoardElement checkElement = elements[row][i];
			if(checkElement!=null){
				targets.add(new GridPoint2(i,row));
			}
		}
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
		SoundManager.playSound("sound.magic.cross");
	}
	@Override
	public final void activate() {
		//横炸，竖炸 同时特效
		SoundManager.playSound("sound.magic.cross");
		//横向
		Image hleft = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		// All four beams use the horizontal texture for the element's type. The origin at the left
		// middle makes scaleX stretch each beam outward from the start point, and the rotations
		// 180, 0, -90 and 90 set each beam's direction.
		hleft.setHeight(90);
		hleft.setOrigin(0, hleft.getHeight()/2);
		hleft.setScaleX(0);
		hleft.setRotation(180);
		Image hRight = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		hRight.setHeight(90);
		hRight.setOrigin(0, hRight.getHeight()/2);
		hRight.setScaleX(0);
		// Each beam stretches to twice its width over 0.7s, then within 0.3s shrinks to nothing
		// while sliding 1280 units in its own direction, and finally removes itself.
		hleft.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f, Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f,Interpolation.exp5),
						Actions.moveBy(-1280f, 0, 0.3f)
				),
				Actions.removeActor()
		));
		hRight.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f, Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f, Interpolation.exp5),
						Actions.moveBy(1280f, 0, 0.3f)
				),
				Actions.removeActor()
		));
		Image vLeft = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		vLeft.setHeight(90);
		vLeft.setOrigin(0, vLeft.getHeight()/2);
		vLeft.setScaleX(0);
		vLeft.setRotation(-90);
		Image vRight = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		vRight.setHeight(90);
		vRight.setOrigin(0, vRight.getHeight()/2);
		vRight.setScaleX(0);
		vRight.setRotation(90);
		vLeft.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f, Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f, Interpolation.exp5),
						Actions.moveBy(0, -1280f, 0.3f)
				),
				Actions.removeActor()
		));
		vRight.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f, Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f, Interpolation.exp5),
						Actions.moveBy(0, 1280f, 0.3f)
				),
				Actions.removeActor()
		));
		// The centre is lowered by half the beam height (45) so that the rotation origin lands on
		// the element's centre. It is then converted from tileLayer to stage coordinates, because
		// the beams are added to the stage.
		Vector2 startPoint = element.context.tileLayer.localToStageCoordinates(new Vector2(element.getX(Align.center),element.getY(Align.center)-hleft.getHeight()/2));
		vRight.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(vRight);
		vLeft.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(vLeft);
		hleft.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(hleft);
		hRight.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(hRight);
	}

}
