/*
 * Splits ad work between two handlers built in the constructor. Interstitial requests go to the
 * AdmobHandler, while rewarded video, readiness checks and every lifecycle callback go to the
 * VungleHandler. Both handlers are Android Handlers created on the calling thread, so construction
 * must happen on a thread that has a Looper.
 */
package com.lorrolix.common.ads;

import android.app.Activity;
import android.util.Log;

import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.listener.AdDisplay;
import com.lorrolix.common.listener.AdLifecycle;
import com.lorrolix.common.listener.FullScreenAds;

public final class AdsDelegate implements FullScreenAds,AdLifecycle,AdDisplay {
	public static String TAG = "ads";
	
	public AdmobHandler admobHandler;
	public VungleHandler vungleHandler;
	
	/**
	 * The new VungleHandler initializes the Vungle SDK right away, while the interstitial handler
	 * loads nothing until init is called.
	 */
	public AdsDelegate(Activity activity){
		admobHandler = new AdmobHandler(activity, "YOUR_ADMOB_BANNER_AD_UNIT_ID", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		vungleHandler = new VungleHandler(activity, "YOUR_VUNGLE_APP_ID");
	}
	
	/**
	 * Always returns admobHandler. The null checks in showInterstitial and init only matter if that public
	 * field is set to null.
	 */
	private FullScreenAds getFullScreenAds() {
		FullScreenAds ad = admobHandler;
		Log.d(TAG,"ad = "+ad.getClass().getName());
		return ad;
	}

	private AdDisplay getVideoAds() {
		AdDisplay ad = vungleHandler;
		Log.d(TAG,"ad = "+ad.getClass().getName());
		return ad;
	}


	@Override
	public void showInterstitial() {
		Log.d(TAG, "AdsDelegate.showFullScreenAd()");
		FullScreenAds ad = getFullScreenAds(); 
		if(ad != null){
			ad.showInterstitial();
		}
	}

	@Override
	public void showVideoAd(ResultCallback callback) {
		// The callback is handed on unchanged and receives the video outcome from VungleHandler.
		getVideoAds().showVideoAd(callback);
	}


	@Override
	public void init() {
		FullScreenAds ad = getFullScreenAds(); 
		if(ad != null){
			ad.init();
		}
	}

	@Override
	public void hide(ResultCallback callback) {
		getVideoAds().hide(callback);
	}


	/**
	 * Only the video handler receives lifecycle events.
	 */
	@Override
	public void onCreate() {
		vungleHandler.onCreate();
	}


	@Override
	public void onPause() {
		vungleHandler.onPause();
	}


	@Override
	public void onResume() {
		vungleHandler.onResume();
	}


	@Override
	public void onStop() {
		vungleHandler.onStop();
	}


	@Override
	public void onDestroy() {
		vungleHandler.onDestroy();
	}

	@Override
	public boolean isVideoAdReady() {
		return vungleHandler.isVideoAdReady();
	}
}
