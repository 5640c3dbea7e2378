/*
 * Receives friend pages for GetFriendsHandler. Each page is only logged by its size, and nothing
 * is stored in params. onComplete resumes the chain with the unchanged map.
 */
package com.lorrolix.handler.socialize;

import android.util.Log;

import com.lorrolix.handler.ChainCallback;
import com.lorrolix.handler.FriendsPageCallback;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.elnevex.match3.GameConfig;

import java.util.List;
import java.util.Map;

final class GetFriendsPageCallback implements FriendsPageCallback {
	final GetFriendsHandler owner;
	private final ChainCallback chain;
	private final Map params;

	GetFriendsPageCallback(GetFriendsHandler handler, ChainCallback chain, Map params) {
		this.owner = handler;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void onPage(List<SocializeUserInfo> list) {
			// The list must be non-null, since its size is read for the log.
			Log.i(GameConfig.appName, "GetFriendsHandler.getFacebookFriends.getPage() - list.size="+list.size());

	}

	@Override
	public final void onComplete() {
		this.chain.proceed(this.params);
	}
}
