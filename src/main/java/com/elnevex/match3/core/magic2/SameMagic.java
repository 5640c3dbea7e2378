/*
 * Colour-matching skill: getTargets finds the cells on the filled rows whose element has the
 * chosen type, falling back to the element's own type. activate shows a ring at the element, then
 * sends one projection per target that stretches to that cell and ends in a burst.
 */
package com.elnevex.match3.core.magic2;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.GeometryUtils;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

/**
 * 相同魔法
 */
public final class SameMagic extends ElementSkill{

	/**
	 * The type to match; null means the element's own type is matched.
	 */
	ElementType elementType;
	
	@Override
	public final MagicType getMagicType() {
		return MagicType.same;
	}
	
	public final void setElementType(ElementType elementType){
		this.elementType = elementType;
	}
	
	@Override
	public final List<GridPoint2> getTargets(){
		// Reads the board from element.context.state rather than the inherited board field. It
		// scans rows from fillStart (inclusive) to fillEnd (exclusive) across all columns,
		// skipping the element's own cell and any empty cells.
		List<GridPoint2> targets = new ArrayList<GridPoint2>();
		Board board = element.context.state;
		BoardElement[][] elements = board.elements;
		int cols = board.cols;
		int start = board.fillStart;
		int end = board.fillEnd;
		for(int j=start;j<end;j++){
			for(int i=0;i<cols;i++){
				//排除自己
				if(j==element.getRow()&&i==element.getCol()){
					continue;
				}
				BoardElement checkElement = elements[j][i];
				if(checkElement==null){
					continue;
				}
				if(checkElement.getType().equals(elementType!=null?elementType:element.getType())){
					targets.add(new GridPoint2(i,j));
				}
			}
		}
		return targets ;
	}
	
	@Override
	public final void activate() {
		//相同块 飞向相同的块
		//先一个圈圈
		onAttach();
		List<GridPoint2> list = getTargets();
		Image ring = UiFactory.createImage("animations/sameRing");
		ring.setSize(100, 100);
		UiFactory.centerOrigin(ring);
		ring.setPosition(element.getX(Align.center), element.getY(Align.center),Align.center);
		ring.setScale(0);
		ring.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2f,2f,0.5f),Actions.rotateBy(360,0.5f)),
				Actions.alpha(0, 0.2f),Actions.removeActor()));
		element.context.tileLayer.addActor(ring);
		// The ring has already been added, so it still plays when no cell matches.
		if(list==null||list.size()<=0){
			return;
		}
		for(int i=0;i<list.size();i++){
			final GridPoint2 gridPoint = list.get(i);
			final Stage stage = element.getStage();
			if(stage==null){
				continue;
			}
			final float sx = element.getX(Align.center);
			final float sy = element.getY(Align.center);
			// Source and target are both in tileLayer coordinates, and the target is the centre of
			// its cell. For example, with a tile width of 100, column 2 gives dx=250.
			final float dx = (gridPoint.x+0.5f)*BoardElement.TILE_WIDTH;
			final float dy = (gridPoint.y+0.5f)*BoardElement.TILE_HEIGHT;
			
			//角度
			float angle = 0;
			// Builds the direction in degrees, within [0,360), from the atan of the slope and the
			// quadrant; the exact vertical and horizontal cases avoid a division by zero. Example:
			// a target 100 left and 100 below gives atan(1)=45, then 180+45=225.
			if(dx==sx){
				if(dy >= sy){
					angle = 90;
				}else{
					angle = 270;
				}
			}else if(dy==sy){
				if(dx>sx){
					angle = 0;
				}else{
					angle = 180;
				}
			}else{
				//tan(A)=|(dy-sy)/(dx-sx)|
				angle = (float)Math.atan(Math.abs((dy-sy)/(dx-sx)))*MathUtils.radiansToDegrees;
				if(dx>sx){
					//0-90或者270-360
					if(dy>sy){
						//0-90
					}else{
						angle = 360-angle;
					}
				}else{
					//90-270
					if(dy>sy){
						angle = 180-angle;
					}else{
						angle = 180+angle;
					}
				}
			}
			final float length = GeometryUtils.distance(sx, sy, dx, dy);
			final Image image = UiFactory.createImage("animations/projection");
			image.setSize(300, 50);
			image.setOrigin(0,image.getHeight()/2);
			
			image.setRotation(angle);
			image.setPosition(sx, sy-image.getHeight()/2);
			image.setScale(0,0);
			
			float ty = dy - image.getHeight()/2;
			// The left-middle origin, placed at sy-25, pivots the image on the source centre.
			// Scaling by length/300 makes it reach the target: for example, a length of 600 gives
			// scale 2 over 0.6s.
			float scale = length/image.getWidth();
			// After a 0.1s pause, the projection shrinks while its pivot moves to the target
			// centre; the runnable then spawns the burst, and the projection removes itself.
			image.addAction(Actions.sequence(
					Actions.scaleTo(scale,scale, (length/1000)),
					Actions.delay(0.1f),
					Actions.parallel(
						Actions.scaleTo(0, 0, 0.1f),
						Actions.moveTo(dx, ty, 0.1f)
					),
					Actions.run(new Runnable(){
						@Override
						public void run(){
							//爆炸动画
							Vector2 point = element.context.tileLayer.localToStageCoordinates(new Vector2(dx,dy));
							Image image = UiFactory.createSizedImage("animations/projection2",50,50);
							UiFactory.centerOrigin(image);
							image.setPosition(point.x, point.y, Align.center);
							stage.addActor(image);
							image.setTouchable(Touchable.disabled);
							image.addAction(Actions.sequence(
							        Actions.parallel(
											Actions.alpha(0, 0.5f,Interpolation.pow3In),
											Actions.scaleTo(3, 3, 0.5f,Interpolation.exp5)
									),
									Actions.removeActor()
							));
						}
					}),
					Actions.removeActor()
			));
			element.context.tileLayer.addActor(image);
		}
	}

}
