package com.lorrolix.common.listener;

import com.lorrolix.common.ResultCallback;

/**
 * 广告显示器
 */
public interface AdDisplay {
	
	/**
	 * 显示广告
	 */
	void showVideoAd(ResultCallback callback);

	/**
	 * 隐藏广告
	 */
	void hide(ResultCallback callback);

	/**
	 * 是否有可播放的视频广告
	 */
	boolean isVideoAdReady();
}
