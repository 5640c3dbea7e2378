/*
 * Spine view for a MagicElement that reads the element's progress to pick its animation.
 * playAttack and playDoBad start a one-shot animation, then let updateState queue the follow-up
 * loop or replace it with die.
 */
package com.elnevex.match3.core.special.view;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.special.MagicElement;

public final class BadElementView extends SpineElementView {

    MagicElement magicElement;

    public BadElementView(BoardElement element) {
        super(element);
        // The cast fails for any element that is not a MagicElement.
        this.magicElement = (MagicElement) element;
    }

    protected Skeleton createSkeleton() {
        return SkeletonPools.obtain(new SkeletonKey("eleBad", 0.8f));
    }

    @Override
    protected void initAnimation() {
        setAnimation("idle");
    }

    @Override
    protected void updateBonePosition() {
        // Anchors the skeleton at the element's bottom-right corner instead of the default bottom
        // centre.
        skeleton.setX(element.getX() + element.getWidth());
        skeleton.setY(element.getY());
    }

    public void playAttack() {
        // No attack plays once progress has reached zero; updateState then starts die directly.
        // Example: progress 20 plays attack once, with dying queued behind it.
        if (magicElement.progress > 0) {
            setAnimationLoop("attack", false).setListener(new AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry entry) {
                    skeleton.setToSetupPose();
                }
            });
        }
        updateState();
    }

    public void playDoBad() {
        setAnimationLoop("doBad", false).setListener(new AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry entry) {
                skeleton.setToSetupPose();
            }
        });

        // With progress at zero or below, this replaces doBad with die at once.
        updateState();
    }

    /**
     * Progress 1 to 30 shows "dying", above 30 shows "idle"; zero or below plays "die" once.
     */
    private void updateState() {
        if (magicElement.progress <= 0) {
            setAnimationLoop("die", false);
        } else if (magicElement.progress <= 30) {
            setAnimation("dying");
        } else {
            setAnimation("idle");
        }

    }


}
