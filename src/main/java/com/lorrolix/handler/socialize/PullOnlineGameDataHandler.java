/*
 * Pulls the signed-in user's level data from the backend. The pull is skipped on a first login, or
 * when there is no stored user with an object id. result and msg are set to success before the
 * branch, so they are present whichever path runs.
 */
package com.lorrolix.handler.socialize;

import android.util.Log;

import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.Map;

public final class PullOnlineGameDataHandler implements Handler {
	static public int LEVEL_DATA_LIMIT = 250;

	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Log.i(GameConfig.appName, "PullOnlineGameDataHandler.handle() - params=" + params);
		SocializeUserInfo user = PlayerData.getInstance().getUser();
		// firstLogin must already be in params, as RegisterHandler puts it; a missing key fails on
		// unboxing.
		boolean firstLogin = (Boolean)params.get("firstLogin");
		
		params.put("result", true);
		params.put("msg", "success");
		if(firstLogin || user == null || user.getObjectId() == null) {
			chain.proceed(params);
		} else {
			// Local level data is replaced only once the fetch brings the online data.
			BmobHelper.getUserAllLevelData(user.getObjectId(),new PullOnlineGameDataCallback(this,chain,params));
		}
	}

}
