/*
 * Draws a background region and, over it, a nine-patch fill whose width (horizontal) or height
 * (vertical) is proportional to value/maxValue. The fill is inset by half of paddingX and paddingY
 * on each side. If progressType matches neither value, only the background is drawn.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 九宫进度条
 * 
 */
public final class NinePatchProgressBar extends Actor{

    float value;        //刻度值
    float maxValue;     //最大值
    float paddingX;
    float paddingY;
    float minLeft,minRight,minBottom,minTop;

    TextureRegion background;
    NinePatch patch;
    ProgressType progressType;
    
    public enum ProgressType{
    	horizontal,vertical
    }
    
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        // The clamp writes the result back to value, so drawing changes an out-of-range value
        // permanently.
        if(value > maxValue){
        	value = maxValue;
        }
        if(value < 0){
        	value = 0;
        }
        
        batch.draw(background, getX(), getY(),getWidth(),getHeight());
        if(progressType == ProgressType.horizontal){
        	// For example, a width of 200, paddingX of 10 and value 30 of 100 give 0.3*190 = 57,
        	// drawn starting at x+5.
        	float width = (value / maxValue) * (getWidth() - paddingX);
        	// The fill never gets narrower than the patch's left plus right edges. For example,
        	// with minLeft+minRight = 20, a value of 5 would give 9.5, which is raised to 20.
        	if(width < (minLeft+minRight)){
        		width = (minLeft+minRight);
        	}
        	patch.draw(batch, getX()+paddingX/2, getY()+paddingY/2, width, getHeight() - paddingY);
        }else if(progressType == ProgressType.vertical){
        	float height = (value / maxValue) * (getHeight() - paddingY);
        	// The vertical case uses the same minimum with the bottom and top edges.
        	if(height < (minBottom+minTop)){
        		height = (minBottom+minTop);
        	}
        	patch.draw(batch, getX()+paddingX/2, getY()+paddingY/2, getWidth() - paddingX, height);
        }
    }
    
}
