package com.elnevex.match3;

/**
 * The global game configuration is used to set the basic configuration of the game
 */
public final class GameConfig {
	/**
	 * The name of the game application as the name of the save data and other places
	 */
	public static String appName = "KingOfCrush";

	/**
	 * Game scale
	 */
	public static float scaleX = 1;
	/**
	 * Both scales are 1 until Match3Game.create sets them from the screen's aspect ratio, and at
	 * most one of them is below 1.
	 */
	public static float scaleY = 1;

	public static String originalScreenShotName = "orgScreenShot";
	public static String screenShotName = "screenShot";
	public static String pngSuffix = ".png";
	public static String jpgSuffix = ".jpg";

	/**
	 * JPEG quality of the shared screenshot's thumbnail, and the number of levels.
	 */
	public static int thumbnailQuality = 80;
	public static int maxLevel = 120;

	public static int mapPageCount = 4;

	/**
	 * Both values are in seconds; the timeout is a float and the interval is whole seconds.
	 */
	public static int reminderIntervalSeconds = 30;
	public static float timeoutSeconds = 60;

	//ListenerEvent
	public static String clickConnect = "click_connect";
	/**
	 * These strings are event names; a listener matches them by exact text, so renaming one breaks
	 * that match.
	 */
	public static String clickRecommendReminder = "click_recommend_reminder";
	public static String clickRecommendImage = "click_recommend_image";

	public static String clickRateImage = "click_rate_image";

	public static String clickLeaderboard = "click_leaderboard";
	public static String clickShop = "click_shop";
	public static String clickMessage = "click_message";
	public static String clickChat = "click_chat";
	public static String gotoChat = "goto_chat";
	public static String clickAd = "click_ad";
	public static String clickAdSuccess = "click_ad_succ";
	public static String clickRate = "click_rate";
	public static String clickShare = "click_share";
	public static String clickShareSuccess = "click_share_succ";

}
