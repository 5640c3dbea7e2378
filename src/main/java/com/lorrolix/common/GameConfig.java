package com.lorrolix.common;

/**
 * 游戏配置类
 */
public final class GameConfig {
	
	/**  游戏设计宽度尺寸 */
	public static float designWidth = 720;
	/** 设计高度 */
	public static float designHeight = 1280;
	/** 游戏名称，用作存档等的名称 */
	public static String appName = "game";
	
	/** 是否显示调试信息 */
	public static boolean debug = false;
	/** 是否显示详细信息 */
	public static boolean verbose = false;
	/** 游戏是否离线模式 */
	public static boolean offlineMode = false;
	
	/** 音效开关 */
	public static boolean soundEnabled = true;
	/** 背景音乐开关*/
	public static boolean musicEnabled = true;
	/** 震动开关 */
	public static boolean vibrationEnabled = true;
	/**通知开关 */
	public static boolean notificationsEnabled = true;
	/** 统计开关 */
	public static boolean analyticsEnabled = true;
	
	/** 作弊功能开关 */
	public static boolean cheatsEnabled = false;
	/** 截屏开关 */
	public static boolean screenshotEnabled = false;
	/** 开启教学 */
	public static boolean tutorialEnabled = false;
	/** 所有关卡解锁 */
	public static boolean allLevelsUnlocked = false;
	/** 显示帧率 */
	public static boolean showFps = false;
	/** 无限生命 */
	public static boolean unlimitedLives = false;
	/** 界面调试模式：从文件系统热加载界面定义 */
	public static boolean useDebugUi = false;
	/** 资源是否加密（须与useTextureAtlas相同） */
	public static boolean encryptedAssets = false;
	/** 图片是否来自纹理图集 */
	public static boolean useTextureAtlas = false;
	/** 粒子效果使用共享加密图集 */
	public static boolean useParticlesEx = false;
	/** spine数据加密 */
	public static boolean useSpineDataEx = false;
	/** 桌面版使用android工程的assets目录 */
	public static boolean desktopUsesAndroidAssets = false;
	/** 桌面版使用工作目录下的assets目录 */
	public static boolean desktopUsesLocalAssets = false;
	/** Preferences数据加密 */
	public static boolean encryptPreferences = false;
	
	/**  图片资源目录 */
   	public static String imageDir = "image/";
   	/** 声音资源目录 */
   	public static String soundDir = "sound/";
   	/** 背景音乐目录 */
   	public static String musicDir = "music/";
   	/** 字体目录 */
   	public static String fontDir = "fnt/";
   	/** 粒子效果目录 */
   	public static String particleDir = "particle/";
   	/** 字符串资源文件夹路径 */
   	public static String stringsPath = "values/strings";
   	/** spine目录 */
   	public static String spineDir = "spine/";
   	/** action资源文件目录 */
   	public static String actionDir = "action/";
   	/** 动画资源文件目录 */
   	public static String animationDir = "animation/";
   	/** 界面资源文件目录 */
   	public static String uiDir = "ui/";
   	
   	
   	/** 基础资源地址 */
   	public static String basePath = "";

   
   	
   	/** 音效开关键名 */
   	public static String soundOnKey = "soundOn";
   	/** 背景音乐开关键名*/
   	public static String musicOnKey = "musicOn";
   	
   	/** 会话的超时时间，毫秒值*/
   	public static long sessionTimeoutMillis = 1_000 * 60 * 30;
   	/** 广告游戏重新加载的间隔，毫秒值 */
   	public static long adGameReloadInterval = sessionTimeoutMillis;
   	/** 在线参数的过期时间，毫秒值 */
   	public static long ONLINE_CONFIG_EXPIRE_MS = 1_000 * 60 * 60 * 24;
   	/** 推荐游戏的过期时间，毫秒值 */
   	public static long RECOMMEND_GAME_EXPIRE_MS = 1_000 * 60 * 60 * 24;
   	
   	/** 网络请求的连接超时时间，毫秒值 */
   	public static int TIMEOUT = 10_000;
   	/** 网络请求的线程池大小 */
   	public static int threadPoolSize = 10;

}
