/*
 * On a first login, if there is a stored user with an object id, uploads all local level data
 * together with the pass level, score and coins. PushLocalGameDataCallback then stores the result.
 * Otherwise, or when there are no local levels, the chain proceeds with params unchanged.
 */
package com.lorrolix.handler.socialize;

import android.util.Log;

import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.List;
import java.util.Map;

public final class PushLocalGameDataHandler implements Handler {

	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Log.i(GameConfig.appName, "PushLocalGameDataHandler.handle() - params=" + params);
		SocializeUser user = PlayerData.getInstance().getUser();
		boolean firstLogin = (Boolean)params.get("firstLogin");

		// Only a first login pushes; any other login takes the pull path in
		// PullOnlineGameDataHandler instead.
		if(firstLogin && user != null && user.getObjectId() != null) {
			List<com.lorrolix.common.socialize.LevelInfo> list = PlayerData.getInstance().getLevelList();
			int coinCount = PlayerData.getInstance().getCoins();
			if(list == null || list.size() <= 0) {
				//proceed
				chain.proceed(params);
			} else {
				//准备要上传的用户信息
				int[] scores = PlayerData.getInstance().getPassLevelAndScore();
				// scores[0] is used as the passed level and scores[1] as the score.
				SocializeUser uploadUser = new SocializeUser();
				uploadUser.setPassLevel(scores[0]);
				uploadUser.setScore(scores[1]);
				uploadUser.setCoin(coinCount);
				uploadUser.setObjectId(user.getObjectId());

				// Each level is tagged with the user's object id before the upload; the cast
				// expects every entry to be a LevelData.
				for(com.lorrolix.common.socialize.LevelInfo levelInfo : list) {
					((LevelData) levelInfo).setUserId(user.getObjectId());
				}
				BmobHelper.saveLevelDatasAndUpdateUserInfo(list,uploadUser,new PushLocalGameDataCallback(this,list, coinCount,chain,params));
			}
		} else {
			//proceed
			chain.proceed(params);
		}
	}

}
