package com.lorrolix.common;

/**
 * 游戏配置类
 */
public final class GameConfig {
	
	/**  游戏设计宽度尺寸 */
	public static float designWidth = 720;
	/** 设计高度 */
	public static float designHeight = 1280;
	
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
   	/** 广告请求超时时间，毫秒值 */
   	public static long adTimeoutMillis = sessionTimeoutMillis;
   	
   	/** 网络请求的连接超时时间 */
   	public static int requestTimeoutMillis = 10_000;
   	/** 网络请求的线程池大小 */
   	public static int threadPoolSize = 10;

}
