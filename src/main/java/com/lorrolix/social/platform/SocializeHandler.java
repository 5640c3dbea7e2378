/*
 * Acts as the social login session on an Android Handler. login and logout only post a message
 * carrying an "oper" code. handleMessage later runs innerLogin (1), innerLogout (2) or
 * innerGetFriends (3) on the handler's thread. Every method chooses the platform the same way:
 * Sina Weibo when the configured language is "zh", Facebook otherwise. Login and friend listing
 * run a HandlerChain over a shared parameter map. Logout removes the platform account and clears
 * the player's social data.
 */
package com.lorrolix.social.platform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.utils.BmobConfig;
import com.lorrolix.handler.HandlerChain;
import com.lorrolix.handler.SocializeConfig;
import com.lorrolix.handler.socialize.GetBmobUserHandler;
import com.lorrolix.handler.socialize.GetFriendsHandler;
import com.lorrolix.handler.socialize.GetUserInfoHandler;
import com.lorrolix.handler.socialize.PullOnlineGameDataHandler;
import com.lorrolix.handler.socialize.PushLocalGameDataHandler;
import com.lorrolix.handler.socialize.RegisterHandler;
import com.lorrolix.handler.socialize.ResetOnlineGameDataHandler;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理Socialize事件的Handler
 *
 */
public final class SocializeHandler extends Handler implements SocializeSession {
	/**
	 * Passed to ShareSDK as the context and placed in each chain's parameter map.
	 */
	private Activity activity;

	public SocializeHandler(Activity _activity){		
		this.activity = _activity;
	}

	//判断用户是否已经登录
	@Override
	public boolean isLoggedIn() {
		boolean loggedIn = false;	
		String platformName = Facebook.NAME;
		if("zh".equals(BmobConfig.getInstance().getLanguage())){//zh表示中文
			platformName = SinaWeibo.NAME;
		}
		Platform currPlatform = ShareSDK.getPlatform(activity,platformName);
		currPlatform.SSOSetting(false);

		String currUserId = currPlatform.getDb().getUserId();
		//如果用户ID不为空，则认为已经登录
		if(null != currUserId && !"".equals(currUserId)){
			// A stored user id alone is not enough; the token's expiry time must also be no
			// earlier than now. For example, a token expiring one second from now counts as logged
			// in, and one that expired a second ago does not.
			if(currPlatform.getDb().getExpiresTime()>=System.currentTimeMillis()){//还没有过期。
				loggedIn = true;
			}
		}	

		return loggedIn;
	}
	//发送oper=1的消息，由handleMessage执行登录流程
	@Override
	public void login() {
		// Message data carries only the operation code, and handleMessage switches on it.
		Bundle bd = new Bundle();
		bd.putInt("oper", 1);
		Message msg = new Message();
		msg.setData(bd);
		this.sendMessage(msg);
	}

	//发送oper=2的消息，由handleMessage执行登出流程
	@Override
	public void logout() {
		Bundle bd = new Bundle();
		bd.putInt("oper", 2);
		Message msg = new Message();
		msg.setData(bd);
		this.sendMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bd = msg.getData();
		// Bundle.getInt returns 0 for a missing key, so a message without "oper" falls to the
		// default case and is ignored.
		switch(bd.getInt("oper")){	
			case 1:innerLogin();break;
			case 2:innerLogout();break;
			case 3:innerGetFriends();break;
			default:break;
		}		
	}

	/**
	 * 内部登录方法，依次执行登录相关的Handler
	 */
	private void innerLogin(){
		Gdx.app.log(GameConfig.appName, "SocializeHandler.innerLogin()");
		// Shared map the chain's handlers work on: the context, the chosen platform name, and an
		// outcome that starts as result false with message "error".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("context", activity);
		String platformName = Facebook.NAME;
		if("zh".equals(BmobConfig.getInstance().getLanguage())){//zh表示中文
			platformName = SinaWeibo.NAME;
		}
		params.put("platformName", platformName);		
		params.put("result", false);
		params.put("msg", "error");

		// The handlers are added in this order: get the platform user info, get the Bmob user,
		// register, push local data, pull online data, reset online data.
		HandlerChain chain = new HandlerChain();
		chain.addHandler(new GetUserInfoHandler());
		chain.addHandler(new GetBmobUserHandler());
		chain.addHandler(new RegisterHandler());
		chain.addHandler(new PushLocalGameDataHandler());
		chain.addHandler(new PullOnlineGameDataHandler());
		chain.addHandler(new ResetOnlineGameDataHandler());
		chain.proceed(params);
	}
	/**
	 * 内部取得用户Friends列表
	 */
	private void innerGetFriends(){
		Gdx.app.log(GameConfig.appName, "SocializeHandler.innerGetFriends()");	
		HandlerChain chain = new HandlerChain();
		chain.addHandler(new GetFriendsHandler());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("context", activity);
		String platformName = Facebook.NAME;
		if("zh".equals(BmobConfig.getInstance().getLanguage())){//zh表示中文
			platformName = SinaWeibo.NAME;
		}
		params.put("platformName", platformName);
		// Requests the first page with up to 50 friends per page.
		params.put("pageNum", 0);
		params.put("pageSize", 50);
		chain.proceed(params);
	}
	/**
	 * 内部登出操作
	 */
	private void innerLogout(){
		Gdx.app.log(GameConfig.appName, "SocializeHandler.innerLogout()");
		String platformName = Facebook.NAME;
		if("zh".equals(BmobConfig.getInstance().getLanguage())){//zh表示中文，使用Sina
			platformName = SinaWeibo.NAME;
		}			
		// The callback is called synchronously below with a fixed success, so clearSocializeData
		// runs on every logout right after the account is removed.
		ResultCallback callback = new ResultCallback(){		
			@Override
			public void onResult(CallbackData result) {
				//清理socialize配置
				PlayerData.getInstance().clearSocializeData();
				Gdx.app.log(GameConfig.appName, "logout sucess");	
			}
		};
		Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.logout() - platformName="+platformName);
		Platform platform = ShareSDK.getPlatform(activity, platformName);
		platform.SSOSetting(true);
		platform.removeAccount();
		CallbackData callbackData = new CallbackData();
		callbackData.success = true;
		callbackData.message = "success";
		callback.onResult(callbackData);
	}
}
