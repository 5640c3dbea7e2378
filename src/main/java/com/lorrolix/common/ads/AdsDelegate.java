package com.lorrolix.common.ads;

import android.app.Activity;
import android.util.Log;

import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.listener.AdDisplay;
import com.lorrolix.common.listener.AdListener;
import com.lorrolix.common.listener.Lifecycle;

/**
 * Sends full-screen lifecycle calls to the AdMob handler. Video display and listener calls go to
 * the Vungle handler.
 */
public final class AdsDelegate implements Lifecycle,AdListener,AdDisplay {
	public static String TAG = "ads";
	
	public AdmobHandler admobHandler;
	public VungleHandler vungleHandler;
	
	/**
	 * Both handlers use Handler's no-argument constructor. This must therefore run on a thread
	 * with a Looper, normally the UI thread.
	 */
	public AdsDelegate(Activity activity){
		admobHandler = new AdmobHandler(activity, "YOUR_ADMOB_BANNER_AD_UNIT_ID", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		vungleHandler = new VungleHandler(activity, "YOUR_VUNGLE_APP_ID");
	}
	
	/**
	 * Always returns admobHandler. The null checks in pause and resume only matter if that public
	 * field is set to null.
	 */
	private Lifecycle getFullScreenAds() {
		Lifecycle ad = admobHandler;
		Log.d(TAG,"ad = "+ad.getClass().getName());
		return ad;
	}

	private AdDisplay getVideoAds() {
		AdDisplay ad = vungleHandler;
		Log.d(TAG,"ad = "+ad.getClass().getName());
		return ad;
	}


	@Override
	public void pause() {
		Log.d(TAG, "AdsDelegate.showFullScreenAd()");
		Lifecycle ad = getFullScreenAds(); 
		if(ad != null){
			ad.pause();
		}
	}

	@Override
	public void show(ResultCallback callback) {
		getVideoAds().show(callback);
	}


	@Override
	public void resume() {
		Lifecycle ad = getFullScreenAds(); 
		if(ad != null){
			ad.resume();
		}
	}

	@Override
	public void hide(ResultCallback callback) {
		getVideoAds().hide(callback);
	}


	@Override
	public void onShow() {
		vungleHandler.onShow();
	}


	@Override
	public void onHide() {
		vungleHandler.onHide();
	}


	@Override
	public void onClose() {
		vungleHandler.onClose();
	}


	@Override
	public void onReward() {
		vungleHandler.onReward();
	}


	@Override
	public void onError() {
		vungleHandler.onError();
	}

	@Override
	public boolean isVisible() {
		return vungleHandler.isVisible();
	}
}
