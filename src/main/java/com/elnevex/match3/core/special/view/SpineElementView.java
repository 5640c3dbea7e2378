package com.elnevex.match3.core.special.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.aa;
import com.esotericsoftware.spine.ab;
import com.esotericsoftware.spine.ag;
import com.esotericsoftware.spine.o;
import com.esotericsoftware.spine.r;
import com.esotericsoftware.spine.s;
import com.esotericsoftware.spine.u_2;
import com.elnevex.match3.core.BoardElement;

/**
 * Builds the Spine skeleton and animation state in its constructor, then calls initAnimation;
 * subclass fields are not yet set when that hook runs.
 */
public abstract class SpineElementView extends ElementRenderer {
    public u_2 skeleton;
    public aa skeletonData;
    public SpineElementView(BoardElement element) {
        super(element);
        // createSkeletonData is called from the superclass constructor, so it must not depend on
        // subclass fields.
        skeletonData=createSkeletonData();
        this.skeleton = skeletonData.e();
        animationSet = skeletonData.c();
        animations = animationSet.b();// 动画

        stateData = new s(animationSet);
        animationState = new o(stateData);

        slots = animationSet.a();
        initAnimation();


    }

    public final r setAnimation(String name){
        return animationState.a(name);
    }
    public final r setAnimationLoop(String name,boolean loop){
        skeletonData.b();
        return animationState.a(name, loop);
    }

    protected void initAnimation(){

    }


    protected abstract aa createSkeletonData();
    public o animationState;
    public ab animationSet;
    public Array<com.esotericsoftware.spine.a> animations;
    public s stateData;
    public Array<ag> slots;

    @Override
    protected final void drawElement(Batch batch, float parentAlpha) {
        float delta = Gdx.graphics.getDeltaTime();
        // The animation state advances and applies before bone positions are set, so every frame
        // uses fresh poses.
        animationState.a(delta);
        animationState.a(skeletonData);
        skeletonData.a();


        updateBonePosition();

        skeleton.b(element.getScaleX());
        skeleton.c(element.getScaleY());
        skeleton.a(element.getRotation());

        skeletonData.a(element.getColor());
        // A PolygonSpriteBatch takes the renderer overload that handles polygon meshes; any other
        // Batch uses the plain one.
        if (batch instanceof PolygonSpriteBatch) {
            element.context.context.skeletonRenderer.a((PolygonSpriteBatch) batch, skeletonData);
        } else {
            element.context.context.skeletonRenderer.a(batch, skeletonData);
        }

    }

    /**
     * Anchors the skeleton at the bottom centre of the element.
     */
    protected  void updateBonePosition() {
        skeletonData.a(element.getX() + element.getWidth() / 2);
        skeletonData.b(element.getY());
    }

}
