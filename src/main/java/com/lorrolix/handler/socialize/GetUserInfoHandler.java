/*
 * Asks the platform helper for the current user of platformName, using the context stored in
 * params.
 */
package com.lorrolix.handler.socialize;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.lorrolix.social.platform.SocializePlatformHelper;
import com.elnevex.match3.GameConfig;

import java.util.Map;

public final class GetUserInfoHandler implements Handler {

	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Gdx.app.log(GameConfig.appName, "GetUserInfoHandler.handle() - params=" + params);
		Context context = (Context)params.get("context");
		String platformName = (String)params.get("platformName");
		// handle returns right after this call, and the chain continues only inside
		// GetUserInfoCallback.
		SocializePlatformHelper.getCurrentUser(context,platformName, new GetUserInfoCallback(this, params, chain));
	}

}
