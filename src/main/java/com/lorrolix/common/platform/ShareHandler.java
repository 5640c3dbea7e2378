/*
 * Shares text and an image through the OnekeyShare dialog. share() packs its arguments into a
 * Bundle message tagged oper 1 and posts it to this Handler, so handleMessage builds and shows the
 * dialog on the Handler's looper thread. There a ShareContext is filled from the arguments, app
 * string resources and online config values, then copied onto the dialog. A listener reports the
 * outcome as CallbackData.
 */
package com.lorrolix.common.platform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.listener.ShareService;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.handler.SocializeConfig;

import java.util.HashMap;

/**
 * 分享实现类。
 */
public final class ShareHandler extends Handler implements ShareService {
	
	private Activity activity;
	
	ResultCallback callback;
	
	public ShareHandler(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void share(String text, String imagePath) {
		// The stored callback is cleared for each new request, so an earlier request's callback
		// does not get this result unless it is set again before the message is handled.
		callback = null;
		Bundle data = new Bundle();
		data.putInt("oper", 1);
		data.putString("text", text);
		data.putString("imagePath", imagePath);
		Message msg = new Message();
		msg.setData(data);
		sendMessage(msg);
	}

	@Override
	public void handleMessage (Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		int oper = data.getInt("oper");
		
		// Only oper 1 is acted on; messages with any other value, or with no oper key (which reads
		// as 0), are ignored.
		switch(oper) {
			case 1: {
				String text = data.getString("text"); 
				String imagePath = data.getString("imagePath");
				
				ShareContext sc = new ShareContext();
				sc.context = activity;
				sc.imagePath = imagePath;
				sc.imageUrl = OnlineConfigUtil.getValue("SHARE_IMAGE_URL");
				sc.notificationIcon = 2130837580;
				sc.notificationTitle = activity.getString(2131034241);
				sc.site = activity.getString(2131034241);
				sc.siteUrl = OnlineConfigUtil.getValue("WEB_PAGE_URL");
				sc.text = text;
				sc.title = activity.getString(2131034241);
				sc.titleUrl = OnlineConfigUtil.getValue("WEB_PAGE_URL");
				sc.url = OnlineConfigUtil.getValue("WEB_PAGE_URL");
				// The callback is read once here and captured by the listener, so later changes to
				// the field do not redirect this share's result.
				ResultCallback callback = this.callback;
				Gdx.app.log(SocializeConfig.NAME,"oneKeyShare() - sc = "+sc);
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle(sc.title);
				oks.setTitleUrl(sc.titleUrl); 
				oks.setText(sc.text);
				// 优先使用本地图片，否则使用网络图片
				if(sc.imagePath != null && !"".equals(sc.imagePath)) {
					oks.setImagePath(sc.imagePath);
				} else if(sc.imageUrl != null && !"".equals(sc.imageUrl)) {
					oks.setImageUrl(sc.imageUrl);
				}
				oks.setUrl(sc.url);
				oks.setSite(sc.site);
				oks.setSiteUrl(sc.siteUrl); 
				// Starts as a failure with message "error"; each listener method overwrites the
				// message, and only a completed action 9 marks success, so completing any other
				// action reports nothing.
				final CallbackData callbackData = new CallbackData();
				callbackData.success = false;
				callbackData.message = "error";
				oks.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						Gdx.app.log(SocializeConfig.NAME,"onError() - platform="+platform+",action="+action+", t="+t);
						callbackData.message = "onError,t="+t.getMessage();
						if(callback != null) {
							callback.onResult(callbackData);
						}
					}
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
						Gdx.app.log(SocializeConfig.NAME,"onComplete() - platform="+platform.getName()+",action="+action);
						// 9: 分享操作
						if(action == 9) {
							Gdx.app.log(SocializeConfig.NAME,"oneKeyShare() - success,platform="+platform+",action="+action);
							callbackData.success = true;
							callbackData.message = "success";
							if(callback != null) {
								callback.onResult(callbackData);
							}
						}
					}
					@Override
					public void onCancel(Platform platform, int action) {
						Gdx.app.log(SocializeConfig.NAME,"onCancel() - platform="+platform+",action="+action);
						callbackData.message = "onCancel";
						if(callback != null) {
							callback.onResult(callbackData);
						}
					}
				});
				// show needs a Context, so the Activity stored at construction is used.
				oks.show(sc.context);
				break;
			}
			default: {
				break;
			}
		}
	}
}
