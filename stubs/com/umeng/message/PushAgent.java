/*
 * Stand-in for Umeng push's PushAgent (the SDK is not served here). There is no push server: enabling push
 * gives the device a registration id of its own, kept in the SharedPreferences file "umeng_push", which
 * UmengRegistrar hands out.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushAgent {

	static final String PREFERENCES = "umeng_push";

	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void onAppStart() {
	}

	public void enable() {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// Umeng gets the id from its servers; this stub stores a random local UUID instead.
		if (preferences.getString("registration_id", "").length() == 0)
			preferences.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
	}
}
