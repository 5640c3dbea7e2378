/*
 * Base view that renders an element through a Spine skeleton instead of a texture. The constructor
 * gets the skeleton from createSkeleton, builds an animation state on track 0 from its data, then
 * calls initAnimation. Each drawElement steps that state by the frame delta, applies it and
 * positions the skeleton. It then copies the element's scale, rotation and colour before drawing
 * with the layer's shared skeleton renderer.
 */
package com.elnevex.match3.core.special.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SlotData;
import com.elnevex.match3.core.BoardElement;

public abstract class SpineElementView extends ElementRenderer {
    public Bone rootBone;
    public Skeleton skeleton;
    public SpineElementView(BoardElement element) {
        super(element);
        // createSkeleton is called from the superclass constructor, so it must not depend on
        // subclass fields.
        skeleton=createSkeleton();
        this.rootBone = skeleton.getRootBone();
        skeletonData = skeleton.getData();
        animations = skeletonData.getAnimations();// 动画

        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);

        slots = skeletonData.getSlots();
        // Called last, once animationState exists; like createSkeleton, it runs before subclass
        // fields are assigned.
        initAnimation();


    }

    /** Queued after the current animation and looped; starts at once when nothing plays. */
    public final TrackEntry setAnimation(String name){
        return animationState.addAnimation(0, name, true, 0);
    }
    public final TrackEntry setAnimationLoop(String name,boolean loop){
        // Resets the bones to the setup pose first, then replaces whatever plays on track 0 at
        // once.
        skeleton.setToSetupPose();
        return animationState.setAnimation(0, name, loop);
    }

    protected void initAnimation(){

    }


    protected abstract Skeleton createSkeleton();
    public AnimationState animationState;
    public SkeletonData skeletonData;
    public Array<com.esotericsoftware.spine.Animation> animations;
    public AnimationStateData stateData;
    public Array<SlotData> slots;

    @Override
    protected final void drawElement(Batch batch, float parentAlpha) {
        float delta = Gdx.graphics.getDeltaTime();
        // Update, apply, then world transform: Spine needs this order for the bones to reflect
        // this frame's animation.
        animationState.update(delta);
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();


        updateBonePosition();

        rootBone.setScaleX(element.getScaleX());
        rootBone.setScaleY(element.getScaleY());
        rootBone.setRotation(element.getRotation());

        skeleton.setColor(element.getColor());
        // The PolygonSpriteBatch overload can draw mesh attachments; other batches use the plain
        // Batch overload.
        if (batch instanceof PolygonSpriteBatch) {
            element.context.layer.skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        } else {
            element.context.layer.skeletonRenderer.draw(batch, skeleton);
        }

    }

    /**
     * Default anchor at the bottom centre of the element; subclasses may move it.
     */
    protected  void updateBonePosition() {
        skeleton.setX(element.getX() + element.getWidth() / 2);
        skeleton.setY(element.getY());
    }

}
