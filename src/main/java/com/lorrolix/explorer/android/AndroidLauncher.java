package com.lorrolix.explorer.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ads.AdsDelegate;
import com.lorrolix.common.billing.PlayBillingHelper;
import com.lorrolix.common.chat.ChatStarter;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.font.FontManager;
import com.lorrolix.common.net.GdxNet;
import com.lorrolix.common.platform.AutoShareImageInstaller;
import com.lorrolix.common.platform.DeviceNetworkChecker;
import com.lorrolix.common.platform.ImageCompressor;
import com.lorrolix.common.platform.ShareHandler;
import com.lorrolix.common.platform.TextRenderer;
import com.lorrolix.common.platform.UmengEventTracker;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.utils.StringCipher;
import com.lorrolix.social.platform.LevelDataSubmitter;
import com.lorrolix.social.platform.SocializeHandler;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.Match3Game;
import com.umeng.analytics.a.a;
import com.umeng.analytics.b;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.Arrays;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		Log.d( GameConfig.appName, "onActivityResult(" + requestCode + "," + resultCode + "," + intent );
		
		if( LorroLix.ads != null )
			if( ! LorroLix.ads.handleEvent( requestCode, resultCode, intent ) )
	            super.onActivityResult( requestCode, resultCode, intent );
            else
                Log.d( GameConfig.appName, "onActivityResult handled by IABUtil." );
	}

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        com.lorrolix.common.GameConfig.appName = GameConfig.appName;
        
		ShareSDK.initSDK(this);

        // 友盟
        a.c( this );
        
        // 友盟消息
        try {
        	PushAgent mPushAgent = PushAgent.getInstance(this);
        	mPushAgent.onAppStart();
        	mPushAgent.enable();
        } catch( Exception e ) {
        	e.printStackTrace();
        }
        
        // 各种全局变量
        AdsDelegate ads = new AdsDelegate( this );
        LorroLix.fullScreenAds = ads;
        LorroLix.videoAds = ads;
        LorroLix.adLifecycle = ads;

        LorroLix.shareService = new ShareHandler( this );
        LorroLix.thumbnailMaker = new ImageCompressor();
        LorroLix.deviceChecker = new DeviceNetworkChecker( this );
        LorroLix.chatOpener = new ChatStarter( this );
        LorroLix.eventTracker = new UmengEventTracker( this );
        
        
        /** Google Play 账单 */
        LorroLix.ads = new PlayBillingHelper( this, "", Arrays.asList( new String[]{
        		"koc_coins1", "koc_coins2", "koc_coins3", "koc_coins4", "koc_coins5", "koc_coins6" } ) );

		BmobParams bmobParams = new BmobParams();
		bmobParams.setApplicationId( StringCipher.decode( "" ) );
		bmobParams.setSecretKey( StringCipher.decode( "" ) );
		bmobParams.setRestApiKey( StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_USER", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_LEVEL_DATA", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_BATCH", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_ONLINE_CONFIG", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_RECOMMEND_GAME", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_CHAT_MESSAGE", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_AD_GAME", StringCipher.decode( "" ) );
		bmobParams.putParam( "URL_CLOUD", "https://cloud.bmob.cn" );
		BmobParams.applyUrlSetting( bmobParams );
		LorroLix.bmobParams = bmobParams;
		
        LorroLix.net = new GdxNet();

        SocializeContext.session = new SocializeHandler( this );
        SocializeContext.levelDataCallback = new LevelDataSubmitter();
        
		try {
			String autoShareImagePath = getFilesDir().getAbsolutePath() + "/autoShare.png";
			if( ! new File( autoShareImagePath ).exists() )
				AutoShareImageInstaller.copyAutoShareImage( this );
		} catch( Exception e ) {
			e.printStackTrace();
		}
	
		if( LorroLix.adLifecycle != null )
        LorroLix.adLifecycle.onCreate();
		
		if( LorroLix.fullScreenAds != null )
			LorroLix.fullScreenAds.init();
		
        // 启动 libGDX
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        
		FontManager.setRenderer( new TextRenderer() );
        
        setContentView(initializeForView(new Match3Game(), config));
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if( LorroLix.adLifecycle != null )
			LorroLix.adLifecycle.onDestroy();
		
		if( LorroLix.ads != null )
            LorroLix.ads.release();
		LorroLix.ads = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

        /** Umeng Analytics */
        b.a( this );
        
        if( LorroLix.adLifecycle != null )
        	LorroLix.adLifecycle.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

        /** Umeng Analytics */
        b.b( this );
		
		if( LorroLix.adLifecycle != null )
			LorroLix.adLifecycle.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		if( LorroLix.adLifecycle != null )
			LorroLix.adLifecycle.onStop();
	}
    
}
