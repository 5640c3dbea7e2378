/*
 * Finishes PushLocalGameDataHandler's upload. On success it copies the returned object ids onto
 * the uploaded levels, then replaces the local level data with that list and stores the coin
 * count. On failure it only logs. The chain proceeds in both cases.
 */
package com.lorrolix.handler.socialize;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.handler.ChainCallback;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.List;
import java.util.Map;

final class PushLocalGameDataCallback implements ResultCallback {
	final PushLocalGameDataHandler owner;
	private final List list;
	private final int coinCount;
	private final ChainCallback chain;
	private final Map params;

	PushLocalGameDataCallback(PushLocalGameDataHandler handler, List list, int coinCount, ChainCallback chain, Map params) {
		this.owner = handler;
		this.list = list;
		this.coinCount = coinCount;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void onResult(CallbackData callbackData) {
		if (callbackData.success) {
			List<String> ids = (List<String>)callbackData.data;
			// Ids are matched to levels by position, so they are copied only when the counts
			// agree. For example, 3 ids for 4 levels leaves every id unset, but the levels are
			// still saved.
			if(ids != null && ids.size() == this.list.size()) {
				for(int i=0;i<ids.size();i++) {
					com.lorrolix.common.socialize.LevelInfo levelInfo = (com.lorrolix.common.socialize.LevelInfo)this.list.get(i);
					levelInfo.setObjectId(ids.get(i));
				}
			}
			PlayerData.getInstance().clearLevelData();
			PlayerData.getInstance().saveLevelData(this.list);
			PlayerData.getInstance().setCoins(this.coinCount);

			Gdx.app.log("lorrolix-common", "PushLocalGameDataHandler.saveLevelDatasAndUpdateUserInfo()- success,ObjectIds=" + ids);
		} else {
			Gdx.app.error("lorrolix-common", "PushLocalGameDataHandler.saveLevelDatasAndUpdateUserInfo()- error,_callbackData=" + callbackData);
		}
		this.chain.proceed(this.params);
	}
}
