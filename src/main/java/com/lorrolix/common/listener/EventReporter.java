package com.lorrolix.common.listener;

/**
 * 事件统计接口
 */
public interface EventReporter {
	
	/**
	 * Records one counted event under a screen name.
	 */
	void reportEvent(String screenName, String cidName, int value);
}
