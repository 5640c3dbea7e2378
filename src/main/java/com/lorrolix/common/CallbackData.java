package com.lorrolix.common;

/**
 * 回调通信的数据
 */
public final class CallbackData {
	/** 是否成功 */
	public boolean success;
	/** 请求消息，可用来显示一些信息*/
	public String message;
	/** 传递的数据，根据需要类型发生变化 */
	public Object data;
}
