/*
 * Stand-in for Umeng analytics' agent (obfuscated name com.umeng.analytics.a.a; the SDK is not served here).
 * Nothing is uploaded: the launches and the count of each event are kept on the device, in the
 * SharedPreferences file "umeng_analytics", the way the SDK caches them before sending.
 */
package com.umeng.analytics.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a {

	static final String PREFERENCES = "umeng_analytics";

	private a() {
	}

	/** Starts analytics for the app: counts one launch. */
	public static void c(Context context) {
		count(context, "launch");
	}

	/** Counts one event. */
	public static void a(Context context, String eventId) {
		if (eventId == null || eventId.length() == 0)
			throw new IllegalArgumentException("eventId is empty");
		count(context, "event_" + eventId);
	}

	private static void count(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).commit();
	}
}
