/*
 * Handles the current-user result for GetUserInfoHandler. On success it stores the user under
 * socializeUser and continues the chain. On failure it records result false and the platform
 * message, then ends the chain through finish, skipping every later handler.
 */
package com.lorrolix.handler.socialize;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.handler.ChainCallback;
import com.elnevex.match3.GameConfig;

import java.util.Map;

final class GetUserInfoCallback implements ResultCallback {
	final GetUserInfoHandler owner;
	private final Map params;
	private final ChainCallback chain;

	GetUserInfoCallback(GetUserInfoHandler handler, Map params, ChainCallback chain) {
		this.owner = handler;
		this.params = params;
		this.chain = chain;
	}

	@Override
	public final void onResult(CallbackData callbackData) {
		if (callbackData.success) {
			//success
			SocializeUserInfo user = (SocializeUserInfo)callbackData.data;
			Gdx.app.log(GameConfig.appName, "GetUserInfoHandler.handle.callback() - user" + user);
			
			// GetBmobUserHandler and RegisterHandler both read the user from this key.
			params.put("socializeUser", user);
			
			//proceed
			this.chain.proceed(this.params);
		} else {
			//failed
			this.params.put("result", false);
			this.params.put("msg", callbackData.message);
			
			this.chain.finish(this.params);
		}
	}
}
