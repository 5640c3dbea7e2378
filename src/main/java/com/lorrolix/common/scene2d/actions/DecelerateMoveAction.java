/*
 * Moves an actor in a straight line to a target, starting at initialSpeed and gaining speed at the
 * shared static rate. The duration is derived from the distance instead of being set. begin stores
 * a unit direction that points from the target back to the start, which is why update subtracts
 * it, and sets the duration. update places the actor using s = v0*t + a*t^2/2. end records the
 * final speed so a chained move can carry it on.
 */
package com.lorrolix.common.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.lorrolix.common.utils.GeometryUtils;

/**
 * 以恒定加速度移动的动画效果，速度随时间增加。
 */
public class DecelerateMoveAction extends TemporalAction {
    
    /**
     * 加速度(像素/秒^2)
     */
    public static float deceleration = 4000;
    
    /**
     * 初始速度(像素/秒)
     */
    float initialSpeed = 0;
    
    /**
     * 结束速度(像素/秒)
     */
    float endSpeed  = 0;
    
    float startX,startY;    //移动开始点
    float targetX,targetY;  //目标点
    float dirX,dirY;     //方向，单位向量。

    /**
     * 设置目标点
     * @param x 目标x
     * @param y 目标y
     */
    public final void setTarget(float x, float y){
        this.targetX = x;
        this.targetY = y;
    }
    
    /**
     * 根据速度和距离，计算移动需要的时间。
     * 加速度公式：v*v=v0*v0+2*a*s
     * 推导时间公式为：v-v0=a*t
     */
    @Override
    protected void begin(){
        startX = actor.getX();
        startY = actor.getY();
        float distance = GeometryUtils.distance(startX, startY, targetX, targetY);
        // When the actor moves along a single axis, the direction is set to an exact unit value
        // instead of being divided by the distance. If the target equals the start, the distance
        // is zero and the duration computed below is zero.
        if(targetX==startX){
            dirX=0;
            if(targetY<startY){
                dirY=1;
            }else{
                dirY=-1;
            }
        }else if(targetY == startY){
            dirY=0;
            if(targetX<startX){
                dirX=1;    
            }else{
                dirX=-1;
            }
        }else{
            dirX = (startX-targetX)/distance;
            dirY = (startY-targetY)/distance;    
        }
        
        // Solving s = v0*t + a*t^2/2 for t gives t = (-v0 + sqrt(v0^2 + 2as))/a. For example, v0 =
        // 0, s = 500 and a = 4000 give sqrt(4,000,000) = 2000, so t = 0.5 s.
        double duration = (-initialSpeed+Math.sqrt(initialSpeed*initialSpeed + Math.abs(2*deceleration*distance)))/deceleration;
        setDuration((float)Math.abs(duration));
    }
    
    @Override
    protected void end() {
        super.end();
        // v = v0 + a*t. The example above ends at 0 + 4000*0.5 = 2000 px/s.
        endSpeed = initialSpeed + deceleration*this.getDuration();
    }
    
    @Override
    protected void update(float percent){
        float time = this.getDuration() * percent;
        float distance = initialSpeed*time;
        distance += time * (deceleration*time)/2;
        actor.setPosition(startX-distance*dirX, startY-distance*dirY);
    }
    
}
