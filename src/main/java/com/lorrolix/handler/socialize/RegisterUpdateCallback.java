/*
 * Completes RegisterHandler's update of an existing account. The merged user is saved locally only
 * when the backend update succeeds, and the chain proceeds either way.
 */
package com.lorrolix.handler.socialize;

import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.handler.ChainCallback;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.Map;

final class RegisterUpdateCallback implements ResultCallback {
	final RegisterHandler owner;
	private final SocializeUser user;
	private final ChainCallback chain;
	private final Map params;

	RegisterUpdateCallback(RegisterHandler handler, SocializeUser user, ChainCallback chain, Map params) {
		this.owner = handler;
		this.user = user;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void onResult(CallbackData callbackData) {
		if (callbackData.success) {
			//保存本地
			PlayerData.getInstance().saveUser(this.user);
		}
		
		//proceed
		this.chain.proceed(this.params);
	}
}
