/*
 * Stand-in for Umeng push's UmengRegistrar (the SDK is not served here): the registration id PushAgent.enable
 * gave this device, "" before that.
 */
package com.umeng.message;

import android.content.Context;

public final class UmengRegistrar {

	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PushAgent.PREFERENCES, Context.MODE_PRIVATE).getString("registration_id", "");
	}
}
