/*
 * A DecelerateMoveAction that takes its starting speed from the end speed of a previous chained
 * move, so that consecutive moves continue without a jump in speed.
 */
package com.lorrolix.common.scene2d.actions;

/**
 * 在一个动作之后再执行的另外一个DecelerateMove
 */
public final class ChainedMoveAction extends DecelerateMoveAction{
    
    ChainedMoveAction previous;
	
	public final void setPrevious(ChainedMoveAction other){
		this.previous = other;
	}

	@Override
	protected final void begin() {
		if(previous != null){
			// endSpeed is only set in the previous action's end(), so the previous action must
			// have finished before this one begins.
			this.initialSpeed = previous.endSpeed;
		}
		super.begin();
	}
}
