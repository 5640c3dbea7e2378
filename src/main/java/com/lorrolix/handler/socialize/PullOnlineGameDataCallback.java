/*
 * Applies the level data fetched for PullOnlineGameDataHandler. On success, a non-null list
 * replaces the local level data; a failure is only logged. Either way the chain proceeds, and
 * result and msg stay as the handler set them, so a failed pull still reports success.
 */
package com.lorrolix.handler.socialize;

import android.util.Log;

import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.handler.ChainCallback;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.List;
import java.util.Map;

final class PullOnlineGameDataCallback implements ResultCallback {
	final PullOnlineGameDataHandler owner;
	private final ChainCallback chain;
	private final Map params;

	PullOnlineGameDataCallback(PullOnlineGameDataHandler handler, ChainCallback chain, Map params) {
		this.owner = handler;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void onResult(CallbackData callbackData) {
		if (callbackData.success) {
			//success
			List<com.lorrolix.common.socialize.LevelInfo> levelDataList = (List<com.lorrolix.common.socialize.LevelInfo>)callbackData.data;
			// A null list on success keeps the local data as it is.
			if(levelDataList != null) {
				Log.i(GameConfig.appName, "PullOnlineGameDataHandler.handle() - levelDataList.size=" + levelDataList.size());

				//上云的关卡数据 保存到 本地
				PlayerData.getInstance().clearLevelData();
				PlayerData.getInstance().saveLevelData(levelDataList);
			}
		} else {
			//failed
			Log.i(GameConfig.appName, "PullOnlineGameDataHandler.handle() - failed,callback.msg=" + callbackData.message);
		}
		
		//next
		this.chain.proceed(this.params);
	}

}
