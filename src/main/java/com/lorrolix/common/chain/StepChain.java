/*
 * Runs steps in the order they were added, each taking itself off the list as it runs; a step
 * moves the chain forward only by calling proceed on the chain it was handed.
 */
package com.lorrolix.common.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行为链，通过添加Step到链中，让消息的流动遵循既定方向连续执行多个Step
 */
public final class StepChain implements Sequencer {
	List<Step> steps = new ArrayList<Step>(3);
	
	public final void clear(){
		steps.clear();
	}
	
	public final void addStep(Step handler){
		steps.add(handler);
	}
	
	public final void proceed(Map<String, Object> params) {		
		if (steps.size() > 0) {
			// Removing the step before executing it means each step runs at most once, and an
			// empty list ends the chain without error.
			steps.remove(0).execute(params, this);
		}
	}
}
