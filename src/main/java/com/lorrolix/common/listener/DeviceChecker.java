/*
 * Two yes-or-no queries about the device, answered by each platform.
 */
package com.lorrolix.common.listener;

/**
 * 联网与已安装应用检查
 */
public interface DeviceChecker {
	
	public boolean isInstalled(String pkg);
	
	/**
	 * Whether the device has a network connection.
	 */
	public boolean isConnected();
}
