/*
 * Drives interstitial ads from the Google Mobile Ads SDK on the thread of this Handler's looper.
 * The public calls only post a Message carrying an "oper" code, and handleMessage then does the ad
 * work, so SDK calls run on that thread rather than the caller's. Codes 1 and 2 toggle the banner
 * view, 3 shows a loaded interstitial and starts the next load, and 4 starts the first load. The
 * loaded ad is kept in interstitialAd between calls.
 */
package com.lorrolix.common.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lorrolix.common.listener.FullScreenAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elnevex.match3.GameConfig;

/**
 * 谷歌插屏广告处理
 */
public final class AdmobHandler extends Handler implements FullScreenAds{
	private Activity activity;
	private String bannerAdUnitId;
	/** 插屏广告广告单元ID */
	private String interstitialAdUnitId;
	
	InterstitialAd interstitialAd;
	
	private View bannerView;
	
	public AdmobHandler(Activity activity,String bannerAdUnitId,String interstitialAdUnitId){
		this.activity = activity;
		this.bannerAdUnitId = bannerAdUnitId;
		this.interstitialAdUnitId = interstitialAdUnitId;
	}
	
	
	private void setBannerVisible(boolean visible){
		if(bannerView != null){
			bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Each call creates a new InterstitialAd. The field is replaced only when that ad finishes
	 * loading, so until then a show request still sees the previous one.
	 */
	final void loadInterstitialAd() {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(interstitialAdUnitId);
		interstitial.setAdListener(new AdListener() {
			private final boolean reloadOnLoad = false;
			
			@Override
			public void onAdLoaded() {
				if (reloadOnLoad) {
					interstitialAd = null;
					interstitial.show();
					loadInterstitialAd();
				} else {
					interstitialAd = interstitial;
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
		        // Failures are only logged, and no retry happens until the next show or init
		        // request.
		        Log.d(GameConfig.appName, "onAdFailedToLoad() - errorCode="+errorCode);
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {
		        super.onAdClosed();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public void showInterstitial() {
        Bundle data = new Bundle();
        data.putInt("oper", 3);
        Message msg = new Message();
        msg.setData(data);
        sendMessage(msg);
	}

	@Override
	public void init() {
        Bundle data = new Bundle();
        data.putInt("oper", 4);
        Message msg = new Message();
        msg.setData(data);
        sendMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.getData().getInt("oper")) {
		case 1:
			setBannerVisible(true);
			break;
		case 2:
			setBannerVisible(false);
			break;
		case 3:
	    	if(interstitialAd != null){
	    		if(interstitialAd.isLoaded()){
			    	interstitialAd.show();	    			
	    		}
	    	} 
	    	// Loads again whether or not an ad was shown, so one is ready for the next request.
	    	loadInterstitialAd();
			break;
		case 4:			
			loadInterstitialAd();
			break;
		default:
			break;
		}
	}


	
}
