/*
 * Stand-in for ShareSDK's Platform (the SDK is not served here). No social network is reached: one local
 * account signs in, named by the setting sharesdk.user (system property; the OS user name by default).
 * authorize stores its user id for this platform ("<platform>-<account>") with an expiry time 60 days
 * ahead in the PlatformDb; showUser and listFriend sign in the same way when no account is stored, then
 * report the user's fields (id, name, first_name, last_name, screen_name) and an empty friend list ("data").
 * Every result reaches the listener's onComplete with the action codes of the real SDK; removeAccount signs out.
 */
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static final long SIGN_IN_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public abstract String getName();

	/** No single sign-on app is installed here; the local account signs in either way. */
	public void SSOSetting(boolean disable) {
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void removeAccount() {
		db.userId = null;
		db.expiresTime = 0;
	}

	public void removeAccount(boolean removeCookie) {
		removeAccount();
	}

	public void authorize() {
		// Completes on the calling thread before authorize returns, whereas ShareSDK reports
		// authorization later, after the user has signed in.
		signIn();
		complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	public void listFriend(int count, int page, String account) {
		signIn();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("data", new ArrayList<Object>());
		complete(ACTION_GETTING_FRIEND_LIST, res);
	}

	public void showUser(String account) {
		// The account argument is ignored and the signed-in user is always reported, whereas
		// ShareSDK's showUser with an account name asks for that other user.
		signIn();
		String name = account();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("name", name);
		res.put("first_name", name);
		res.put("last_name", "");
		res.put("screen_name", name);
		complete(ACTION_USER_INFOR, res);
	}

	private static String account() {
		return System.getProperty("sharesdk.user", System.getProperty("user.name", "player"));
	}

	/** Stores the local account unless one is signed in and not yet expired. */
	private void signIn() {
		if (db.userId == null || db.expiresTime < System.currentTimeMillis()) {
			db.userId = getName() + "-" + account();
			db.expiresTime = System.currentTimeMillis() + SIGN_IN_MILLIS;
		}
	}

	private void complete(int action, HashMap<String, Object> res) {
		if (listener != null)
			listener.onComplete(this, action, res);
	}

	@Override
	public String toString() {
		return getName();
	}
}
