/*
 * Starts a paged friend fetch from the platform named in params, reading context, pageSize and
 * pageNum from the map. The handler itself never advances the chain; GetFriendsPageCallback does
 * that when onComplete is called.
 */
package com.lorrolix.handler.socialize;

import android.content.Context;
import android.util.Log;

import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.Handler;
import com.lorrolix.social.platform.SocializePlatformHelper;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.elnevex.match3.GameConfig;

import java.util.ArrayList;
import java.util.Map;

public final class GetFriendsHandler implements Handler {

	@Override
	public final void handle(Map<String,Object> params, ChainCallback chain) {
		Log.i(GameConfig.appName, "GetFriendsHandler.handle() - params=" + params +",chain="+chain);
		Context context = (Context)params.get("context");
		Integer pageSize = (Integer)params.get("pageSize");
		Integer pageNum = (Integer)params.get("pageNum");
		String platformName = (String)params.get("platformName");
		
		Log.i(GameConfig.appName, "GetFriendsHandler.handle() - context=" + context+",pageSize="+pageSize+",pageNum="+pageNum);
		
		ArrayList<SocializeUserInfo> list = new ArrayList<SocializeUserInfo>();
		// pageSize and pageNum must be present in params, since intValue is called on both; a
		// missing entry throws before any fetch starts.
		SocializePlatformHelper.getFriends(pageSize.intValue(),pageNum.intValue(),list,context,platformName, new GetFriendsPageCallback(this, chain, params));
	}

}
