/*
 * Resets the local level data with PlayerData.MAX_LIVES, then continues the chain at once without
 * changing params or making any backend call.
 */
package com.lorrolix.handler.socialize;

import android.util.Log;

import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.Map;

public final class ResetOnlineGameDataHandler implements Handler {
	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Log.i(GameConfig.appName, "PullOnlineGameDataHandler.handle() - params=" + params);
		PlayerData.getInstance().resetLevelData(PlayerData.MAX_LIVES);
		chain.proceed(params);
	}
}
