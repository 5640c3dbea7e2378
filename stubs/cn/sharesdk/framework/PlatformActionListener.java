/*
 * Stand-in for ShareSDK's PlatformActionListener (the SDK is not served here): the outcome of one action
 * on a platform (1 authorize, 2 friend list, 8 user info, 9 share).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
