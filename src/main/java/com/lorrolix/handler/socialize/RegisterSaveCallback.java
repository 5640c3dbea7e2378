/*
 * Completes a new registration from RegisterHandler. On success it sets the returned object id on
 * the user and saves the user locally. On failure nothing is saved, but the chain still proceeds.
 */
package com.lorrolix.handler.socialize;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.handler.ChainCallback;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.Map;

final class RegisterSaveCallback implements ResultCallback {
	final RegisterHandler owner;
	private final SocializeUser user;
	private final ChainCallback chain;
	private final Map params;

	RegisterSaveCallback(RegisterHandler handler, SocializeUser socializeUser, ChainCallback chain, Map params) {
		this.owner = handler;
		this.user = socializeUser;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void onResult(CallbackData callbackData) {
		if (callbackData.success) {
			//成功后生成的objectId，设置到user，然后保存到本地
			String objectId = (String)callbackData.data;
			Gdx.app.log(GameConfig.appName, "RegisterHandler.handle() - save bmobUser success, objectId=" + objectId);
			// PushLocalGameDataHandler reads the stored user and uploads only when it has an
			// object id, so without this step the first-login push is skipped.
			this.user.setObjectId(objectId);
			PlayerData.getInstance().saveUser(this.user);
		}

		//proceed
		this.chain.proceed(this.params);
	}
}
