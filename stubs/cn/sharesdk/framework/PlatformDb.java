/*
 * Stand-in for ShareSDK's PlatformDb (the SDK is not served here): the signed-in account of one platform,
 * none until a sign-in succeeds.
 */
package cn.sharesdk.framework;

public final class PlatformDb {

	String userId;
	long expiresTime;

	public String getUserId() {
		return userId;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
