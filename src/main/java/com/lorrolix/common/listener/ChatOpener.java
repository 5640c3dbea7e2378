package com.lorrolix.common.listener;

/**
 * 聊天界面启动接口
 */
public interface ChatOpener {
	
	/**
	 * Opens the chat between the sender and the receiver.
	 */
	void onResult(Object sender, Object receiver);
}
