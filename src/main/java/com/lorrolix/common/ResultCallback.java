/*
 * Single-method callback that receives a CallbackData outcome from asynchronous platform work.
 */
package com.lorrolix.common;

/**
 * 通用回调函数
 */
public interface ResultCallback {
	
	public void onResult(CallbackData data);

}
