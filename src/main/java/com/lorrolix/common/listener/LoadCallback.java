package com.lorrolix.common.listener;

public interface LoadCallback {
	
	/**
	 * Called once loading finishes.
	 */
	void onLoad(String viewAttr);
}
