/*
 * Call init before showInterstitial so that an ad is loaded and ready to show.
 */
package com.lorrolix.common.listener;

public interface FullScreenAds {
	
	/**
	 * Shows a loaded full-screen ad and loads the next one; init only loads one.
	 */
	public void showInterstitial();
	
	public void init();
}
