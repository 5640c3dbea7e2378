/*
 * Implemented per platform; the shared code passes only an event id, no parameters.
 */
package com.lorrolix.common.listener;

public interface EventTracker {
	
	/**
	 * Counts one event.
	 */
	void logEvent(String eventId);
}
