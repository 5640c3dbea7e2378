/*
 * Logs each event id to standard output, then passes it with the Activity to an external static
 * call; any exception is printed and swallowed.
 */
package com.lorrolix.common.platform;

import android.app.Activity;

import com.lorrolix.common.listener.EventTracker;

public final class UmengEventTracker implements EventTracker {
	private Activity activity = null;
	public UmengEventTracker(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void logEvent(String eventId) {
		try {
			System.out.println("onEvent() - eventId="+eventId);
			com.umeng.analytics.a.a.a(activity, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
