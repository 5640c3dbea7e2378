/*
 * Runs OnlineConfigUtil.loadOnlineConfigs once per run, logging before it starts; any Exception is
 * logged with its message and stack trace and not rethrown.
 */
package com.elnevex.match3.startup;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.elnevex.match3.GameConfig;

/**
 * 加载网络配置
 */
public final class LoadOnlineConfigsTask implements Runnable {
	@Override
	public final void run() {
		Gdx.app.log(GameConfig.appName,"loadOnlineConfigs()");
		try{
			OnlineConfigUtil.loadOnlineConfigs();
		}catch (Exception e) {
			Gdx.app.error(GameConfig.appName,"loadOnlineConfigs() - error,e="+e.getMessage(),e);
		}
	}
}
