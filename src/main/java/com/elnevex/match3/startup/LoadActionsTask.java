/*
 * Loads action definitions from action/actions.xml into ActionFactory when run; any Exception is
 * logged and swallowed, so a failed load never reaches the caller.
 */
package com.elnevex.match3.startup;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.uiediter.ActionFactory;
import com.elnevex.match3.GameConfig;

/**
 * 加载各种Actions
 */
public final class LoadActionsTask implements Runnable {
	@Override
	public final void run() {
		Gdx.app.log(GameConfig.appName,"loadActions()");
		try{
			ActionFactory.load("action/actions.xml");
		}catch (Exception e) {
			Gdx.app.error(GameConfig.appName,"loadActions() - error,e="+e.getMessage(),e);
		}
	}
}
