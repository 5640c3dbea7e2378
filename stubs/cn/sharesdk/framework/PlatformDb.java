/*
 * Stand-in for ShareSDK's PlatformDb (the SDK is not served here): the signed-in account of one platform
 * (its user id and expiry time), none until Platform signs the local account in, none again after removeAccount.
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
