/*
 * An actor that stretches a background to its size and draws over it the part of a progress region
 * that matches value/maxValue. The horizontal type cuts the region's width and fills from the
 * left. The vertical type takes the bottom part of the region and fills from the bottom.
 * getPercent and draw both clamp value into the range 0 to maxValue and write it back. setValue
 * stores the value it receives, and a subclass can override it.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 单纯的进度条
 * 
 */
public class ProgressBar extends Actor{
    
    public enum ProgressType{
        horizontal,vertical
    }

    float value;        //刻度值
    float maxValue;     //最大值

    TextureRegion background;
    TextureRegion progressRegion;
    
    float backgroundWidth;
    float backgroundHeight;
    
    ProgressType progressType;
    
    public ProgressBar(float maxValue,TextureRegion background,TextureRegion progressRegion){
        // The short constructor sizes the actor to the background's pixel size and uses the
        // horizontal type.
        this(maxValue,background,progressRegion,background.getRegionWidth(),background.getRegionHeight());
    }
    
    private ProgressBar(float maxValue,TextureRegion background,TextureRegion progressRegion,float width,float height){
        this(maxValue,background,progressRegion,width,height,ProgressType.horizontal);
    }
    
    /**
     * 构造
     * @param maxValue 最大值
     * @param background 背景图
     * @param progressRegion 进度图
     * @param width 进度条宽
     * @param height 进度条高
     * @param progressType 进度条样式.
     */
    public ProgressBar(float maxValue,TextureRegion background,TextureRegion progressRegion,float width,float height,ProgressType progressType){
        this.maxValue = maxValue;
        this.background = background;
        this.progressRegion = progressRegion;
        backgroundWidth = background.getRegionWidth();
        backgroundHeight = background.getRegionHeight();
        this.progressType = progressType;
        this.setWidth(width);
        this.setHeight(height);
    }
        
    /**
     * 获取进度的百分比.
     */
    public final float getPercent(){
        if(value<0){
            value=0;
        }
        if(value>maxValue){
            value = maxValue;
        }
        // For example, with maxValue 100, a value of 150 clamps to 1.0 and -5 clamps to 0.
        return value/ maxValue;
    }

    public void setValue(float value){
        this.value = value;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        if(value<0){
            value=0;
        }
        if(value>maxValue){
            value = maxValue;
        }
        
        //背景
        batch.draw(background, getX(), getY(),getWidth(),getHeight());
        
        //进度
        if(progressType==ProgressType.horizontal){
            Texture texture = progressRegion.getTexture();
            // The destination width and the source width are scaled by the same fraction, so the
            // image is cropped rather than squeezed. For example, a 200 px region on a 400 px wide
            // actor at 25/100 gives a 100 px destination and int(50) = 50 source pixels starting
            // at regionX.
            batch.draw(texture, 
                    getX(), getY(), 
                    getWidth()*(value/ maxValue), getHeight(), 
                    progressRegion.getRegionX(), progressRegion.getRegionY(), 
                    (int)(progressRegion.getRegionWidth()*(value/ maxValue)), progressRegion.getRegionHeight(),
                    false, false);
            
        }else if(progressType==ProgressType.vertical){
            Texture texture = progressRegion.getTexture();
            // Texture source y grows downward, so srcY starts regionHeight*(1-f) below the
            // region's top to take its bottom slice. For example, a height of 80 and f = 0.25 give
            // srcY = regionY+60 and srcHeight = 20, drawn from the actor's bottom.
            batch.draw(texture, 
                    getX(), getY(), 
                    getWidth(), getHeight()*(value/ maxValue), 
                    progressRegion.getRegionX(), progressRegion.getRegionY() + (int)(progressRegion.getRegionHeight()*(1-value/ maxValue)), 
                    progressRegion.getRegionWidth(), (int)(progressRegion.getRegionHeight()*(value/ maxValue)),
                    false, false);
        }
    }
    
}
