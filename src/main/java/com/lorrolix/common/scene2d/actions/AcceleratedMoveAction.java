/*
 * Moves an actor in a straight line from where it stands when the action starts to a set target,
 * beginning at rest and speeding up at a constant rate so that it arrives exactly when the
 * duration ends. Call setTarget before the action begins, because begin reads the target to work
 * out the acceleration on each axis, and update then uses that acceleration.
 */
package com.lorrolix.common.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 以恒定加速度移动的动画效果。
 */
public class AcceleratedMoveAction extends TemporalAction {
    private float targetX,targetY;  //目标点
    private float startX,startY;    //移动起始点
    private float accelX,accelY;    //加速度
    
    /**
     * 设置目标点
     * @param x 目标x
     * @param y 目标y
     */
    public final void setTarget(float x, float y){
        targetX = x;
        targetY = y;
    }
    
    /**
     * 加速度公式：v*v=v0*v0+2*a*s
     * 推导时间公式：s=v0*t+1/2*a*t^2
     */
    @Override
    protected void begin() {
        startX = actor.getX();
        startY = actor.getY();
        //计算加速度
        accelX = (targetX-startX)*2 / (getDuration()*getDuration());
        accelY = (targetY-startY)*2 / (getDuration()*getDuration());
    }
    
    @Override
    protected void update(float percent) {
        float time = getDuration() * percent;
        //加速度公式：v*v=v0*v0+2*a*s
        //推导时间公式：s=v0*t+1/2*a*t^2
        float x = 1f/2f*accelX*time*time;
        float y = 1f/2f*accelY*time*time;
        actor.setPosition(startX+x, startY+y);
    }
    
}
