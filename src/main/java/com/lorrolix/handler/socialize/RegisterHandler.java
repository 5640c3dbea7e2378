/*
 * Links the platform user to a backend account. Without a matching bmobUser, it registers a new
 * account with zeroed progress and sets firstLogin true. Otherwise it copies the account's id and
 * progress onto the platform user and updates the account. Both branches attach the device token
 * and resume through their callbacks. Without socializeUser, the chain proceeds with firstLogin
 * false.
 */
package com.lorrolix.handler.socialize;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.elnevex.match3.GameConfig;
import com.umeng.message.UmengRegistrar;

import java.util.Map;

public final class RegisterHandler implements Handler {

	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Gdx.app.log(GameConfig.appName, "RegisterHandler.handle() - params=" + params+",chain="+chain);
		SocializeUser socializeUser = (SocializeUser)params.get("socializeUser");
		SocializeUser bmobUser = (SocializeUser)params.get("bmobUser");

		Gdx.app.log(GameConfig.appName, "RegisterHandler.handle() - socializeUser=" + socializeUser+",bmobUser="+bmobUser);
		// firstLogin is set to false first, so the later handlers that unbox it always find the
		// key, even when no user is present.
		params.put("firstLogin", false);
		
		if(socializeUser != null) {
			if(bmobUser == null) {
				params.put("firstLogin", true);
				
				//auto register
				socializeUser.setPassLevel(0);
				socializeUser.setScore(0);
				socializeUser.setCoin(0);
				socializeUser.setDeviceToken(getDeviceToken(params));
				BmobHelper.register(socializeUser, new RegisterSaveCallback(this, socializeUser, chain, params));
			} else {
				// Copying the id and progress from the stored account means the update sends back
				// the account's own progress, while the other fields come from the platform user.
				socializeUser.setObjectId(bmobUser.getObjectId());
				socializeUser.setPassLevel(bmobUser.getPassLevel());
				socializeUser.setScore(bmobUser.getScore());
				socializeUser.setCoin(bmobUser.getCoin());
				socializeUser.setDeviceToken(getDeviceToken(params));
				//auto update nickname and iconurl
				Gdx.app.log(GameConfig.appName, "RegisterHandler.handle() - update bmobUser, socializeUser=" + socializeUser);
				BmobHelper.updateUserInfo(socializeUser, new RegisterUpdateCallback(this, socializeUser, chain, params));
			}
		} else {
			//proceed
			chain.proceed(params);
		}
	}

	/**
	 * Reads the push registration id for the context in params. Any exception is printed and null
	 * is returned, so a missing token does not stop registration or the update.
	 */
	private static String getDeviceToken(Map<String,Object> params) {
		String deviceToken = null;

		try {
			deviceToken = UmengRegistrar.getRegistrationId((Context)params.get("context"));
		} catch(Exception e) {
			e.printStackTrace();
		}

		System.out.println(">>>>>>>>>>getDeviceToken() - deviceToken=" + deviceToken);
		return deviceToken;
	}
}
