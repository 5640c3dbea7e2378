package com.lorrolix.common.listener;

public interface LoadCallback {
	
	/**
	 * Counts one event.
	 */
	void logEvent(String eventId);
}
