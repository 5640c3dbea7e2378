package com.lorrolix.common.listener;

public interface ValueStore {

	/**
	 * Stores one string value under a key.
	 */
	public void putValue(String key, String value);
}
