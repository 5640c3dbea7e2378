/*
 * Loads animation definitions from animations.xml, then maps.xml, into AnimationManager; an
 * Exception is logged and swallowed, and a failure in the first file skips the second.
 */
package com.elnevex.match3.startup;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.utils.AnimationManager;
import com.elnevex.match3.GameConfig;

/**
 * 加载各种Animations
 */
public final class LoadAnimationsTask implements Runnable {
	@Override
	public final void run() {
		Gdx.app.log(GameConfig.appName,"loadAnimations()");
		try{
			AnimationManager.loadAnimations("animation/animations.xml");
			AnimationManager.loadAnimations("animation/maps.xml");
		}catch (Exception e) {
			Gdx.app.error(GameConfig.appName,"loadAnimations() - error,e="+e.getMessage(),e);
		}
	}
}
