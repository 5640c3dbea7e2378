/*
 * Base renderer that draws a board element's texture or frame animation using the element's own
 * position, size, origin, scale and rotation. drawWithOverlays draws a selection overlay under a
 * moving element and a gray overlay over a locked one. Subclasses change only drawElement.
 * stateTime is shared by every animation this renderer draws, so switching animations does not
 * restart the clock.
 */
package com.elnevex.match3.core.special.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;

public class ElementRenderer{
	public BoardElement element;
	public float stateTime;
	// The frame whose time stateTime holds already
	long frameId = -1;
	public ElementRenderer(BoardElement element){
		this.element=element;
		stateTime=0f;
	}
	
	public final void drawWithOverlays(Batch batch,float parentAlpha){
		if (element.moving) {
			drawOverlay(batch,"elements/tileSelect");
		}
		drawElement(batch,parentAlpha);
		if(element.locked){
			drawOverlay(batch,"common/grayBg2");
		}
	}
	
	
	protected void drawElement(Batch batch,float parentAlpha){
		drawTexture(batch,element.type.imageName);
	}
	
	/**
	 * Overlays fill the element bounds without scale, rotation or origin, unlike drawTexture.
	 */
	private void drawOverlay(Batch batch,String selectImage){
		TextureRegion selectImg = UiFactory.loadRegion(selectImage);
		batch.draw(selectImg,element.getX(),element.getY(),element.getWidth(),element.getHeight());
	}
	
	/**
	 * The shared stateTime advances once a frame, however many animations the element draws.
	 */
	public final void drawAnimation(Batch batch,Animation animation){
		// Example: two animations drawn in one 60 fps frame add about 0.0167 s once, not twice. A
		// new frame id lets the next frame advance again.
		if(frameId!=Gdx.graphics.getFrameId()){
			frameId=Gdx.graphics.getFrameId();
			stateTime+=Gdx.graphics.getDeltaTime();
		}
		// Looked up in looping mode, so stateTime can grow without limit and the frames still
		// wrap.
		TextureRegion frame=(TextureRegion)animation.getKeyFrame(stateTime, true);
		batch.draw(frame,element.getX(),element.getY(),element.getOriginX(),element.getOriginY(),
				element.getWidth(),element.getHeight(),element.getScaleX(),element.getScaleY(),
				element.getRotation());
	}
	
	public final void drawTexture(Batch batch,String imgName){
		TextureRegion img = UiFactory.loadRegion(imgName);
		batch.draw(img,element.getX(),element.getY(),element.getOriginX(),element.getOriginY(),
				element.getWidth(),element.getHeight(),element.getScaleX(),element.getScaleY(),
				element.getRotation());
	}
	
	
	
	
	
}
