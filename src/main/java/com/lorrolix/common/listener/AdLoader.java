package com.lorrolix.common.listener;

/**
 * 广告加载器
 */
public interface AdLoader {
	
	public boolean isInstalled(String pkg);
	
	/**
	 * Whether the device has a network connection.
	 */
	public boolean isConnected();
}
