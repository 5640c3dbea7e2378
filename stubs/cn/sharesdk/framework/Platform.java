/*
 * Stand-in for ShareSDK's Platform (the SDK is not served here). No social network can be reached from
 * here, so no account ever signs in: authorize, listFriend and showUser report onError to the listener,
 * with the action codes of the real SDK.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	public abstract String getName();

	public void SSOSetting(boolean disable) {
		ssoDisabled = disable;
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
		fail(ACTION_AUTHORIZING);
	}

	public void listFriend(int count, int page, String account) {
		fail(ACTION_GETTING_FRIEND_LIST);
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR);
	}

	private void fail(int action) {
		if (listener != null)
			listener.onError(this, action, new IllegalStateException(getName() + " cannot be reached: no account signed in"
					+ (ssoDisabled ? "" : " (single sign-on)")));
	}

	@Override
	public String toString() {
		return getName();
	}
}
