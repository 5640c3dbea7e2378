/*
 * A ProgressBar whose setValue stores maxValue minus the given value, so the bar empties as the
 * value rises. The public constructor sizes the bar to the background and uses the horizontal
 * type. Only values passed through setValue are reversed, and getPercent reports the reversed
 * fraction that is stored.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 反向进度条
 * 
 */
public final class ReversedProgressBar extends ProgressBar{

    public ReversedProgressBar(float maxValue,TextureRegion background,TextureRegion progressRegion){
        this(maxValue,background,progressRegion,background.getRegionWidth(),background.getRegionHeight());
    }
    
    private ReversedProgressBar(float maxValue,TextureRegion background,TextureRegion progressRegion,float width,float height){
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
    private ReversedProgressBar(float maxValue,TextureRegion background,TextureRegion progressRegion,float width,float height,ProgressType progressType){
        super(maxValue, background, progressRegion, width, height, progressType);
    }
    
    @Override
    public final void setValue(float value) {
        // For example, with max 100, setValue(30) stores 70 and the bar is drawn 70% full. Before
        // any call to setValue the stored value is 0, so a new bar is drawn empty.
        this.value = maxValue - value;
    }
    
}
