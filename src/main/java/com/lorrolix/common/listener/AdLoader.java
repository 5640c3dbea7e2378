package com.lorrolix.common.listener;

/**
 * 广告加载器
 */
public interface AdLoader {
	
	public boolean isLoaded(String adId);
	
	/**
	 * Whether the loader as a whole can serve ads, apart from any single adId.
	 */
	public boolean isReady();
}
