package com.lorrolix.common.socialize;

import com.lorrolix.common.ResultCallback;

/**
 * Passes level info on to outside.
 * 
 *
 */
public interface LevelDataCallback {

	/**
	 * Provide level info data to outside.
	 */
	public void deliver(LevelInfo levelData, ResultCallback callback);
}
