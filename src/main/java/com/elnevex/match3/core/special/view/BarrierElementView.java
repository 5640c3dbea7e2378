/*
 * Spine view for a barrier with three states, starting in state 3. Lower states play a one-shot
 * sit-down animation and queue the matching idle loop behind it, while state 3 loops idle
 * directly.
 */
package com.elnevex.match3.core.special.view;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;
import com.elnevex.match3.core.BoardElement;

public final class BarrierElementView extends SpineElementView {



    public BarrierElementView(BoardElement element) {
        super(element);
    }

    protected Skeleton createSkeleton() {
        return SkeletonPools.obtain(new SkeletonKey("eleDBarrierThree", 0.85f));
    }

    @Override
    protected void initAnimation() {
        playBarrierState(3);
    }

    public void playBarrierState(int state) {

        // State 1 plays sitdown2 then idle3, and state 2 plays sitdown then idle2. Any value other
        // than 1, 2 or 3 changes nothing.
        if (state == 1) {
            this.setAnimationLoop("sitdown2", false).setListener(new AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry entry) {
                    // Returns the bones to the setup pose when the one-shot ends, before the
                    // queued idle takes over.
                    skeleton.setToSetupPose();
                }
            });
            super.setAnimation("idle3");

        } else if (state == 2) {
            this.setAnimationLoop("sitdown", false).setListener(new AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry entry) {
                    skeleton.setToSetupPose();
                }
            });
            super.setAnimation("idle2");

        } else if (state == 3) {
            this.setAnimationLoop("idle", true);

        }
    }

}
