package com.lorrolix.common;

import com.badlogic.gdx.Net;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.listener.AdDisplay;
import com.lorrolix.common.listener.AdListener;
import com.lorrolix.common.listener.AdLoader;
import com.lorrolix.common.listener.EventReporter;
import com.lorrolix.common.listener.Lifecycle;
import com.lorrolix.common.listener.LoadCallback;
import com.lorrolix.common.listener.PlatformBridge;
import com.lorrolix.common.listener.RequestCallback;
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
   	
   	public static ValueStore valueStore;
   	
   	public static PlatformBridge ads;
   	
   	/** 全屏广告 */
   	public static Lifecycle fullScreenAds;
   	
   	/** 视频广告 */
   	public static AdDisplay videoAds;
   	
   	public static EventReporter eventReporter;
	
	public static BmobParams bmobParams;
   	
   	public static AdListener adLifecycle;
   	
   	public static AdLoader adLoader;

   	public static RequestCallback resultCallback;
   	public static LoadCallback loadCallback;
   	
   	public static Net net;
   	
   	/** 平台标识 */
   	public static enum Platform{
   		android,
   		ios,
   		china;
   	}
   	
   	
}
