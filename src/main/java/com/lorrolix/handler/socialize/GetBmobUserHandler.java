/*
 * Looks up the backend account linked to the platform user stored under socializeUser, using its
 * channel user id. The result goes to GetBmobUserCallback. If there is no user or the id is null
 * or empty, the chain proceeds at once.
 */
package com.lorrolix.handler.socialize;

import com.badlogic.gdx.Gdx;
import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.elnevex.match3.GameConfig;

import java.util.Map;

public final class GetBmobUserHandler implements Handler {
	
	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Gdx.app.log(GameConfig.appName, "GetBmobUserHandler.handle() - params=" + params);
		SocializeUser socializeUser = (SocializeUser)params.get("socializeUser");
		
		Gdx.app.log(GameConfig.appName, "GetBmobUserHandler.handle() - socializeUser=" + socializeUser);
		
		// Clearing bmobUser first means every path leaves the key present, and it stays null
		// unless the lookup finds an account.
		params.put("bmobUser", null);
		if(socializeUser != null) {
			String channalUserId = socializeUser.getChannalUserId(); 
			if(channalUserId != null && !"".equals(channalUserId)) {
				BmobHelper.getBmobUserByChannalUserId(channalUserId, new GetBmobUserCallback(this, params, chain));
			} else {
				chain.proceed(params);
			}
		} else {
			chain.proceed(params);
		}
	}
}
