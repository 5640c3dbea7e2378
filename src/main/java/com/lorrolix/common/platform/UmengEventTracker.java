package com.lorrolix.common.platform;

import android.app.Activity;

import com.lorrolix.common.listener.LoadCallback;

public final class UmengEventTracker implements LoadCallback {
	private Activity activity = null;
	public UmengEventTracker(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void logEvent(String requestData) {
		try {
			System.out.println("onEvent() - eventId="+requestData);
			com.umeng.analytics.a.a.a(activity, requestData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
