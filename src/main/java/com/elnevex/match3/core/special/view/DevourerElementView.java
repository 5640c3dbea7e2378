/*
 * Spine view for the devourer element. It takes the eleDevourer skeleton at scale 1 and queues the
 * looping idle animation when built, leaving all drawing to SpineElementView.
 */
package com.elnevex.match3.core.special.view;

import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;
import com.elnevex.match3.core.BoardElement;

public final class DevourerElementView  extends SpineElementView{
	
	public DevourerElementView(BoardElement element) {
		super(element);
	}

	protected Skeleton createSkeleton() {
		return SkeletonPools.obtain(new SkeletonKey("eleDevourer", 1f));
	}

	@Override
	protected void initAnimation() {
		 setAnimation("idle");
	}

}
