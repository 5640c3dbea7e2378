package com.elnevex.match3.core.special.view;

import com.esotericsoftware.spine.aa;
import com.esotericsoftware.spine.p;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.special.MagicElement;

/**
 * A Spine view for a MagicElement whose animation depends on the element's progress value.
 */
public final class BadElementView extends SpineElementView {

    MagicElement element2;

    public BadElementView(BoardElement element) {
        super(element);
        // The cast fails at construction if the element is not a MagicElement.
        this.element2 = (MagicElement) element;
    }

    protected aa createSkeletonData() {
        return SkeletonPools.obtain(new SkeletonKey("eleBad", 0.8f));
    }

    @Override
    protected void initAnimation() {
        setAnimation("idle");
    }

    @Override
    protected void updateBonePosition() {
        skeletonData.a(element.getX() + element.getWidth());
        skeletonData.b(element.getY());
    }

    /**
     * Attack plays only while progress is positive; the state animation is then reapplied in every
     * case.
     */
    public void playAttack() {
        if (element2.progress > 0) {
            setAnimationLoop("attack", false).a(new p() {
                @Override
                public void a() {
                    skeletonData.b();
                }
            });
        }
        updateState();
    }

    public void playDoBad() {
        setAnimationLoop("doBad", false).a(new p() {
            @Override
            public void a() {
                skeletonData.b();
            }
        });

        updateState();
    }

    /**
     * Progress 1 to 30 shows "dying", above 30 shows "idle"; zero or below sets nothing here.
     */
    private void updateState() {
        if (element2.progress <= 0) {
            if (element2.progress > 0) {
                setAnimationLoop("die", false);
            }
        } else if (element2.progress <= 30) {
            setAnimation("dying");
        } else {
            setAnimation("idle");
        }

    }


}
