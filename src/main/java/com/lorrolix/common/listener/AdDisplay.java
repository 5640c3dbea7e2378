package com.lorrolix.common.listener;

import com.lorrolix.common.ResultCallback;

/**
 * 广告显示器
 */
public interface AdDisplay {
	
	/**
	 * 显示广告
	 */
	void show(ResultCallback callback);

	/**
	 * 隐藏广告
	 */
	void hide(ResultCallback callback);

	/**
	 * 广告是否可见
	 */
	boolean isVisible();
}
