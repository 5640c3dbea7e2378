package com.lorrolix.common.listener;

import com.lorrolix.common.ResultCallback;

import java.util.Map;

public interface PlatformBridge {
	
	public Map<String, String> getParams(String key);
	
	/**显示广告*/
	public void showAd(String adId, ResultCallback callback);
	
	public void release();
	
	/**
	 * Returns whether the event was taken; the meaning of arg1 and arg2 depends on the event.
	 */
	public boolean handleEvent(int event, int arg1, Object arg2);
	
}
