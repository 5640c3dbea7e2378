/*
 * Holds static hooks through which shared game code reaches platform services: sharing, ads,
 * thumbnails, device checks, chat, event tracking, store and networking. Every service field
 * starts null, and only platform and locale have defaults. Platform start-up code must assign the
 * services before game code calls them.
 */
package com.lorrolix.common;

import com.badlogic.gdx.Net;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.listener.AdDisplay;
import com.lorrolix.common.listener.AdLifecycle;
import com.lorrolix.common.listener.DeviceChecker;
import com.lorrolix.common.listener.ChatOpener;
import com.lorrolix.common.listener.ThumbnailMaker;
import com.lorrolix.common.listener.FullScreenAds;
import com.lorrolix.common.listener.EventTracker;
import com.lorrolix.common.listener.PlatformBridge;
import com.lorrolix.common.listener.ShopListener;
import com.lorrolix.common.listener.ShareService;

import java.util.Locale;

/**
 * Only static fields. locale is captured from the default when the class first loads, so a later
 * change to the default locale is not seen unless this field is reassigned.
 */
public final class LorroLix {

	/** 平台标识 */
   	public static Platform platform = Platform.android;
	
	/** 本地化语言环境 */
	public static Locale locale = Locale.getDefault();
   	
   	/** 分享 */
   	public static ShareService shareService;
   	
   	/** 内购 */
   	public static PlatformBridge ads;
   	
   	/** 全屏广告 */
   	public static FullScreenAds fullScreenAds;
   	
   	/** 视频广告 */
   	public static AdDisplay videoAds;
   	
   	/** 缩略图 */
   	public static ThumbnailMaker thumbnailMaker;
	
	public static BmobParams bmobParams;
   	
   	/** 广告的生命周期 */
   	public static AdLifecycle adLifecycle;
   	
   	/** 联网与已安装应用检查 */
   	public static DeviceChecker deviceChecker;

   	/** 启动聊天界面 */
   	public static ChatOpener chatOpener;
   	/** 事件统计 */
   	public static EventTracker eventTracker;
   	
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
