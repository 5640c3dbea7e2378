/*
 * Completes GetBmobUserHandler's lookup. On success it stores the returned user under bmobUser. In
 * every case the chain proceeds, so a failed lookup leaves the null that the handler put earlier.
 */
package com.lorrolix.handler.socialize;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.handler.ChainCallback;
import com.elnevex.match3.GameConfig;

import java.util.Map;

final class GetBmobUserCallback implements ResultCallback {
	final GetBmobUserHandler owner;
	private final Map params;
	private final ChainCallback chain;

	GetBmobUserCallback(GetBmobUserHandler handler, Map params, ChainCallback chain) {
		this.owner = handler;
		this.params = params;
		this.chain = chain;
	}

	@Override
	public final void onResult(CallbackData callbackData) {
		if (callbackData.success) {
			SocializeUser bmobUser = (SocializeUser)callbackData.data;
			// A successful but empty result keeps bmobUser null, which RegisterHandler treats as a
			// first login.
			if(bmobUser != null) {
				this.params.put("bmobUser", bmobUser);
			}
			Gdx.app.log(GameConfig.appName, "GetBmobUserHandler.handle() - bmobUser=" + bmobUser);
		}
		this.chain.proceed(this.params);
	}
}
