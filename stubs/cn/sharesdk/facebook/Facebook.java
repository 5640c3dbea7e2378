/*
 * Stand-in for ShareSDK's Facebook platform (the SDK is not served here); see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public final class Facebook extends Platform {

	public static final String NAME = "Facebook";

	@Override
	public String getName() {
		return NAME;
	}
}
