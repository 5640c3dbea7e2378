package com.lorrolix.common;

import com.badlogic.gdx.Net;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.listener.AdDisplay;
import com.lorrolix.common.listener.AdListener;
import com.lorrolix.common.listener.AdLoader;
import com.lorrolix.common.listener.Callback;
import com.lorrolix.common.listener.EventReporter;
import com.lorrolix.common.listener.Lifecycle;
import com.lorrolix.common.listener.LoadCallback;
import com.lorrolix.common.listener.PlatformBridge;
import com.lorrolix.common.listener.ShopListener;
import com.lorrolix.common.listener.ValueStore;

import java.util.Locale;

/**
 * Process-wide registry of platform services. Every field is static and mutable. All fields except
 * platform and locale stay null until the platform layer assigns them.
 */
public final class LorroLix {

	/** 平台标识 */
   	public static Platform platform = Platform.android;
	
	/** 本地化语言环境 */
	public static Locale locale = Locale.getDefault();
   	
   	/** 分享 */
   	public static ValueStore valueStore;
   	
   	/** 内购 */
   	public static PlatformBridge ads;
   	
   	/** 全屏广告 */
   	public static Lifecycle fullScreenAds;
   	
   	/** 视频广告 */
   	public static AdDisplay videoAds;
   	
   	/** 缩略图 */
   	public static EventReporter eventReporter;
	
	public static BmobParams bmobParams;
   	
   	/** 广告的生命周期 */
   	public static AdListener adLifecycle;
   	
   	/** 联网与已安装应用检查 */
   	public static AdLoader adLoader;

   	/** 启动聊天界面 */
   	public static Callback resultCallback;
   	/** 事件统计 */
   	public static LoadCallback loadCallback;
   	
   	/** 打开商店 */
   	public static ShopListener shopService;
   	
   	public static Net net;
   	
   	/** 平台标识 */
   	public static enum Platform{
   		android,
   		ios,
   		china;
   	}
   	
   	
}
