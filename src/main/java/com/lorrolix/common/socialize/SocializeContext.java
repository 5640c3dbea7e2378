package com.lorrolix.common.socialize;

import com.lorrolix.common.ResultCallback;

/**
 * 用于存储环境变量的数据内容.
 * 
 *
 */
public final class SocializeContext {
	/**
   * An object containing socialize session data.
   */
	public static SocializeSession session;
	
  /**
   * An object that delivers level data. 
   */
	public static LevelDataCallback levelDataCallback;

  /**
   * An object to deal with a callback. 
   */
  public static ResultCallback callback;
}
