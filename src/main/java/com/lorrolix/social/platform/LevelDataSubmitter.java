/*
 * Uploads a completed level's record together with the player's running totals for the current
 * user. When no user is signed in, it reports failure at once. Otherwise it tags the level with
 * the user's id and builds a partial user carrying passed level, score and coins. It then saves
 * the level as new (first time) or updates it through BmobHelper. Every outcome reaches the
 * caller's callback through one shared CallbackData.
 */
package com.lorrolix.social.platform;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.LevelDataCallback;
import com.lorrolix.common.socialize.LevelInfo;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.ArrayList;
import java.util.List;

/**
 * 每次过关上传Level数据的助手类
 */
public final class LevelDataSubmitter implements LevelDataCallback{

	@Override
	public final void deliver(final LevelInfo ld, final ResultCallback callback){
		final boolean firstTime = ld.isFirstTime();
		final SocializeUser currUser = PlayerData.getInstance().getUser();
		Gdx.app.log("gamesoft-common","LevelDataSubmitHelper.submit() ﹣ ld="+ld+",firstTime="+firstTime+",currUser="+currUser);	
		// Starts as a failure, so the no-user path and any failed upload only need to overwrite
		// the message before reporting.
		final CallbackData callbackData = new CallbackData();
		callbackData.message = "error";
		callbackData.success = false;
		if(null != currUser){
			List<LevelInfo> lds = new ArrayList<LevelInfo>();
			// The cast requires the LevelInfo to be a LevelData; any other implementation throws
			// ClassCastException here.
			LevelData levelData = (LevelData) ld;
			levelData.setUserId(currUser.getObjectId());
			lds.add(levelData);
			// Element 0 is taken as the passed level and element 1 as the score.
			int[] levelScoreAry = PlayerData.getInstance().getPassLevelAndScore();
			int coinUseByHint = PlayerData.getInstance().getCoinUsedByHint();

			SocializeUser upUser = new SocializeUser();
			upUser.setPassLevel(levelScoreAry[0]);
			upUser.setScore(levelScoreAry[1]);
			// The uploaded coin total adds coins spent on hints to the level's coins, e.g. 30 plus
			// 5 used by hints gives 35.
			upUser.setCoin(ld.getCoin().intValue()+coinUseByHint);
			upUser.setObjectId(currUser.getObjectId());
			if(firstTime){
				BmobHelper.saveLevelDatasAndUpdateUserInfo(lds, upUser, new ResultCallback(){
					@Override
					public void onResult(CallbackData result) {
						if(result.success){
							// result.data is read as a list of new object ids, one per saved
							// level; with a single level only the first is used.
							List objectIds = (List) result.data;
							callbackData.success = true;
							callbackData.message = "success";
							// Writes the server id back onto ld, the same object that was saved
							// through the list.
							ld.setObjectId((String) objectIds.get(0));
							callback.onResult(callbackData);								
							Gdx.app.log("gamesoft-common","LevelDataSubmitHelper.saveLevelDatasAndUpdateUserInfo()- success,ObjectId="+objectIds.get(0));	
						}else{
							callbackData.message = result.message;
							callback.onResult(callbackData);								
							Gdx.app.error("gamesoft-common","LevelDataSubmitHelper.saveLevelDatasAndUpdateUserInfo()- error,_callbackData="+result);	
						}							
					}
				});
			}else{
				// The update path passes ld itself rather than a list, and expects no ids back.
				BmobHelper.updateLevelDatasAndUpdateUserInfo(ld, upUser, new ResultCallback(){
					@Override
					public void onResult(CallbackData result) {
						if(result.success){
							callbackData.success = true;
							callbackData.message = "success";
							callback.onResult(callbackData);
							Gdx.app.log("gamesoft-common","LevelDataSubmitHelper.updateLevelDatasAndUpdateUserInfo() - success");	
						}else{
							callbackData.message = result.message;
							callback.onResult(callbackData);
							Gdx.app.log("gamesoft-common","LevelDataSubmitHelper.updateLevelDatasAndUpdateUserInfo() - error,_callbackData="+result);	
						}			
					}
				});				
			}	
		}else{
			Gdx.app.log("gamesoft-common", "LevelDataSubmitHelper.submit() - error,currUser is null");	
			callbackData.message = "currUser is null";
			callback.onResult(callbackData);	
		}
	}
}
