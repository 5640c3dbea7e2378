/*
 * Plays rewarded video ads through the Vungle SDK singleton and reports the outcome through a
 * ResultCallback. The constructor initializes the SDK and registers this object as its event
 * listener. showVideoAd stores the callback and posts operation 5, so handleMessage starts
 * playback on this Handler's looper thread. While the ad plays, onVideoView records whether it was
 * watched to the end, and onAdEnd turns that flag into a success or failure result. The callback
 * and the rewarded flag are single fields shared by all requests, so only the latest request's
 * callback is answered.
 */
package com.lorrolix.common.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.listener.AdDisplay;
import com.lorrolix.common.listener.AdLifecycle;
import com.elnevex.match3.GameConfig;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public final class VungleHandler extends Handler implements AdLifecycle,AdDisplay,EventListener {
	/**
	 * Built once when the class loads, so a later change to GameConfig.appName does not change the
	 * tag.
	 */
	public static String TAG = GameConfig.appName + "-ads-vungle";

	Activity activity;
    String appId;
    VunglePub vunglePub;
    AdConfig adConfig;
    ResultCallback callback;
    boolean rewarded;
	
	public VungleHandler(Activity activity, String vungleAppID) {
		this.activity = activity;
		appId = vungleAppID;
		try {
			vunglePub = VunglePub.getInstance();
			vunglePub.init(activity, appId);
			vunglePub.setEventListeners(this);
			adConfig = new AdConfig();
		} catch (Exception e) {
			Log.d(TAG, "AdsVungleHandler() - UnityAds.init error,e=" + e.getMessage());
		}
        Log.d(TAG, "AdsVungleHandler() - init");
	}

	@Override
	public void onCreate() {
        Log.d(TAG, "AdsVungleHandler.onCreate()");
	}

	@Override
	public void onPause() {
        Log.d(TAG, "AdsVungleHandler.onPause()");
        if (vunglePub != null) vunglePub.onPause();
	}

	@Override
	public void onResume() {
        Log.d(TAG, "AdsVungleHandler.onResume()");
        if (vunglePub != null) vunglePub.onResume();
	}

	@Override
	public void onStop() {
        Log.d(TAG, "AdsVungleHandler.onStop()");
	}


	@Override
	public void onDestroy() {
        Log.d(TAG, "AdsVungleHandler.onDestroy()");
        if (vunglePub != null) vunglePub.clearEventListeners();
	}

	@Override
	public boolean isVideoAdReady() {
		return vunglePub != null && vunglePub.isAdPlayable();
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int oper = msg.getData().getInt("oper");
		switch (oper) {
		case 5:
			Log.d(TAG, "handleShowVideoAd() - callback=" + callback);
	        CallbackData data = new CallbackData();
	        try {
				// With a null vunglePub this call throws, and the catch below turns that into the
				// generic error result.
				if (vunglePub.isAdPlayable()) {
					// Cleared before each play so that a completed view from an earlier ad is not
					// rewarded again.
					rewarded = false;
					vunglePub.playAd(adConfig);
			        Log.d(TAG, "handleShowVideoAd() - vunglePub.playAd()....");
				} else if(callback != null){
		            data.success = false;
		            data.message = "No ad available,try it later!";
					callback.onResult(data);
				}
			} catch (Exception e) {
		        if (callback != null) {
		            data.success = false;
		            data.message = "Something error,try it later!";
					callback.onResult(data);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onAdEnd(boolean wasCallToActionClicked) {
        Log.d(TAG,"onAdEnd() - wasCallToActionClicked="+wasCallToActionClicked);
		if(callback != null){
			CallbackData data = new CallbackData();
			// Relies on onVideoView having run for this ad. Without that call, rewarded stays
			// false and the result is a failure.
			if(rewarded){
				data.success = true;
				data.message = "Success";
			} else{
				data.success = false;
				data.message = "Not complete watching the ad! ";
			}
	        Log.d(TAG,"onAdEnd() - callback, data="+data);
			callback.onResult(data);			
		}
	}

	@Override
	public void onAdPlayableChanged(boolean isAdPlayable) {
        Log.d(TAG,"onAdPlayableChanged() - isAdPlayable="+isAdPlayable);		
	}

	@Override
	public void onAdStart() {
		Log.d(TAG,"onAdStart()");				
	}

	@Override
	public void onAdUnavailable(String reason) {
        Log.d(TAG,"onAdUnavailable() - reason="+reason);				
	}

	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis,
			int videoDurationMillis) {
        Log.d(TAG,"onVideoView() - isCompletedView="+isCompletedView+",watchedMillis="+watchedMillis+",videoDurationMillis="+videoDurationMillis);
        // isCompletedView alone decides the reward. watchedMillis and videoDurationMillis are only
        // logged.
        rewarded = isCompletedView;
	}

	@Override
	public void showVideoAd(ResultCallback callback) {
		Log.d(TAG, "showVideoAd() - callback=" + callback);
        this.callback = callback;
        Bundle data = new Bundle();
        data.putInt("oper", 5);
        Message msg = new Message();
        msg.setData(data);
        sendMessage(msg);
	}

	@Override
	public void hide(ResultCallback callback) {
        // Replaces the callback that handleMessage and onAdEnd answer.
        this.callback = callback;
        Bundle data = new Bundle();
        data.putInt("oper", 4);
        Message msg = new Message();
        msg.setData(data);
        sendMessage(msg);
	}

}
