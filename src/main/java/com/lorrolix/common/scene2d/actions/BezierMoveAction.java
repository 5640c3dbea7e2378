/*
 * Moves an actor along a quadratic Bezier curve from where it stands at start to a fixed end
 * point. begin builds three points: the start, a control point and the end. The control point sits
 * on the perpendicular through the midpoint of start and end, at a distance of distance*bend from
 * that midpoint. update samples the curve at the eased percent that TemporalAction supplies. The
 * points are rebuilt on every begin, so a restarted action curves from wherever the actor stands
 * at that moment.
 */
package com.lorrolix.common.scene2d.actions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.lorrolix.common.utils.GeometryUtils;

import java.util.ArrayList;

/**
 * 按Bezier曲线移动的动画效果。
 * 实现原理：
 * 在起点与终点连线的垂直平分线上取一点作为Bezier的控制点，
 * 该点到连线中点的距离为两点距离乘以bend。
 */
public final class BezierMoveAction extends TemporalAction{
    
    
    float endX,endY;
    float bend;
    boolean clockwise;
    float startX,startY; 
    
    Path<Vector2> path;
    /**
     * The list is reused across runs and cleared at the start of begin, so it always holds exactly
     * start, control and end while the action runs.
     */
    ArrayList<Vector2> points = new ArrayList<Vector2>();
    
    public BezierMoveAction(float endX,float endY,float duration,float bend){
        this(endX,endY,duration,bend,false);
    }
    
    /**
     * @param endX 终点x
     * @param endY 终点y
     * @param duration 移动时间（秒）
     * @param bend 弯曲度，越大越弯曲
     * @param clockwise 是否顺时针
     */
    public BezierMoveAction(float endX,float endY,float duration,float bend,boolean clockwise){
        this(new Vector2(endX, endY),duration,bend,clockwise);
    }
    
    private BezierMoveAction(Vector2 endPoint,float duration,float bend,boolean clockwise){
        this.endX = endPoint.x;
        this.endY = endPoint.y;
        this.bend = bend;
        this.clockwise = clockwise;
        this.setDuration(duration);
    }
    
    /**
     * 构造三个控制点
     */
    @Override
    protected final void begin() {
        //重新开始时清除上次的控制点
        this.points.clear();
        this.startX = actor.getX();
        this.startY = actor.getY();
        Vector2 startPoint = new Vector2(startX,startY);
        this.points.add(0, startPoint);
        
        //中间控制点，根据上面算法得出
        Vector2 controlPoint = new Vector2();
        float middleX = (startX+endX)/(float)2;
        float middleY = (startY+endY)/(float)2;
        // dis is how far the control point sits from the midpoint. For example, a distance of 200
        // with bend 0.25 moves it 50 units off the line.
        float distance = GeometryUtils.distance(startX, startY, endX, endY);
        float dis = distance * this.bend;
        // When the line is vertical its perpendicular is horizontal, so only x is offset. This
        // case also avoids the division by zero in the slope below.
        if(startX==endX){
            controlPoint.y = middleY;
            if(clockwise==false){
                controlPoint.x = middleX - dis;
            }else{
                controlPoint.x = middleX + dis;
            }
        }else if(startY==endY){
            controlPoint.x = middleX;
            if(clockwise==false){
                controlPoint.y = middleY - dis; 
            }else{
                controlPoint.y = middleY + dis;  
            }
        }else{
            // With theta = atan(slope), the cos and sin of commonAngle equal sin(theta) and
            // cos(theta). The offset (±sin theta, ∓cos theta) is therefore perpendicular to the
            // line and has length dis. For example, start (0,0), end (100,100) and bend 0.5 give a
            // midpoint of (50,50), dis ≈ 70.71 and commonAngle = π/4. The control point is about
            // (100,0) when clockwise is false and (0,100) when it is true.
            double commonAngle = Math.PI/2 - Math.atan((endY-startY)/(endX-startX));
            if(clockwise==true){
                controlPoint.x = (float)(middleX - dis*Math.cos(commonAngle));
                controlPoint.y = (float)(middleY + dis*Math.sin(commonAngle));
            }else{
                controlPoint.x = (float)(middleX + dis*Math.cos(commonAngle));
                controlPoint.y = (float)(middleY - dis*Math.sin(commonAngle));
            }
        }
        this.points.add(controlPoint);
        
        Vector2 endVector = new Vector2(endX,endY);
        this.points.add(endVector);
        
        // Bezier takes its points as an array. Passing three points makes it a quadratic curve.
        Vector2[] vs = new Vector2[points.size()];
        for(int i=0;i<this.points.size();i++){
            vs[i] = points.get(i);
        }
        path = new Bezier<Vector2>(vs);
    }
    
    @Override
    protected final void update(float percent) {
        // percent already carries the action's interpolation. valueAt fills the fresh vector it is
        // given and returns it.
        Vector2 v = path.valueAt(new Vector2(),percent);
        actor.setPosition(v.x, v.y);
    }

}
