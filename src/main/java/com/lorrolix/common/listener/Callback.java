package com.lorrolix.common.listener;

/**
 * 回调接口
 */
public interface Callback {
	
	/**
	 * Receives the result of an operation with its user data.
	 */
	void onResult(Object viewAttr, Object userData);
}
