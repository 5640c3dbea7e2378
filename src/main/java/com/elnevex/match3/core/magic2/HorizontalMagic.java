/*
 * Row-clearing skill: getTargets lists every occupied cell in the element's row except its own,
 * and activate plays the horizontal sound and fires two beams, left and right, from the element's
 * centre. The beams are stage actors that remove themselves once their animation ends.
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
 * 横向魔法
 */
public final class HorizontalMagic extends ElementSkill{

	@Override
	public final MagicType getMagicType() {
		return MagicType.horizontal;
	}
	
	@Override
	public final List<GridPoint2> getTargets(){
		// Cells are read from the inherited board's elements[row][i] and returned as
		// GridPoint2(i,row); on a full 9-column board that gives 8 points.
		List<GridPoint2> targets = new ArrayList<GridPoint2>(9);
		int col = element.getCol();
		int row = element.getRow();
		int cols = board.cols;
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
		return targets;
	}
	
	@Override
	protected final void onAttach() {
		SoundManager.playSound("sound.magic.horizontal");
	}
	@Override
	public final void activate() {
		SoundManager.playSound("sound.magic.horizontal");
		//横向炸弹，快速向左 向右移动
		Image left = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		// The origin at the left middle lets scaleX stretch the beam outward from the start point,
		// and rotation 180 turns the left beam around.
		left.setHeight(90);
		left.setOrigin(0, left.getHeight()/2);
		left.setScaleX(0);
		left.setRotation(180);
		Image right = UiFactory.createImage("animations/horizontal"+element.getType().getCode());
		right.setHeight(90);
		right.setOrigin(0, right.getHeight()/2);
		right.setScaleX(0);
		
		// The 1280-unit slide finishes in 0.2s, while the 0.3s shrink running in parallel ends
		// 0.1s later; only then is the beam removed.
		left.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f, Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f,Interpolation.exp5),
						Actions.moveBy(-1280f, 0, 0.2f,Interpolation.pow3In)
				),
				Actions.removeActor()
		));
		right.addAction(Actions.sequence(
				Actions.scaleTo(2f, 1f, 0.7f,Interpolation.pow3In),
				Actions.parallel(
						Actions.scaleTo(0, 1f,0.3f,Interpolation.exp5),
						Actions.moveBy(1280f, 0, 0.2f,Interpolation.pow3In)
				),
				Actions.removeActor()
		));
		// Lowering the centre by half the beam height puts the origin on the element's centre. The
		// point is converted to stage coordinates because the beams join the stage.
		Vector2 startPoint = element.context.tileLayer.localToStageCoordinates(new Vector2(element.getX(Align.center),element.getY(Align.center)-left.getHeight()/2));
		left.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(left);
		right.setPosition(startPoint.x, startPoint.y);
		element.getStage().addActor(right);
	}
}
