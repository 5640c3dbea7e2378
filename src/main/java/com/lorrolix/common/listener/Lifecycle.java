package com.lorrolix.common.listener;

public interface Lifecycle {
	
	/**
	 * Called when the host pauses; resume undoes it.
	 */
	public void pause();
	
	public void resume();
}
