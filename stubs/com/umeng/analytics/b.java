/*
 * Stand-in for Umeng analytics' session calls (obfuscated name com.umeng.analytics.b; the SDK is not
 * served here). A session runs from onResume (b) to onPause (a); its length is added to "session_millis" in
 * the SharedPreferences file "umeng_analytics". Nothing is uploaded.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class b {

	private static long resumedAt = -1;

	private b() {
	}

	/** onPause: ends the session. */
	public static synchronized void a(Context context) {
		if (resumedAt < 0)
			return;
		SharedPreferences preferences = context.getSharedPreferences("umeng_analytics", Context.MODE_PRIVATE);
		long millis = preferences.getLong("session_millis", 0) + System.currentTimeMillis() - resumedAt;
		preferences.edit().putLong("session_millis", millis).commit();
		resumedAt = -1;
	}

	/** onResume: starts a session. */
	public static synchronized void b(Context context) {
		resumedAt = System.currentTimeMillis();
	}
}
