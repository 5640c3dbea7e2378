/*
 * Stand-in for ShareSDK's entry class (the SDK is not served here): one Platform object per platform name
 * (Facebook, SinaWeibo).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	private ShareSDK() {
	}

	public static synchronized void initSDK(Context context) {
		if (platforms.isEmpty()) {
			platforms.put(Facebook.NAME, new Facebook());
			platforms.put(SinaWeibo.NAME, new SinaWeibo());
		}
	}

	/** Returns null for a platform this app does not hold, as the real SDK does. */
	public static synchronized Platform getPlatform(Context context, String name) {
		initSDK(context);
		return platforms.get(name);
	}
}
