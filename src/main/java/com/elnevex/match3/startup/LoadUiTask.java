package com.elnevex.match3.startup;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.uiediter.UIEditor;
import com.elnevex.match3.GameConfig;

/**
 * 加载各种UI
 */
public final class LoadUiTask implements Runnable {
	@Override
	public final void run() {
		// Files load in order and the first failure skips the rest.
		Gdx.app.log(GameConfig.appName,"loadUI()");
		try{
			UIEditor.loadUi("ui/common/common_ui.xml");

			UIEditor.loadUi("ui/common/common_ui_2.xml");
			UIEditor.loadUi("ui/common/common_ui_3.xml");
			UIEditor.loadUi("ui/common/component.xml");
			/**
			 * 把需用到的ui资源加载
			 */
		}catch (Exception e) {
			Gdx.app.error(GameConfig.appName,"loadUI() - error,e="+e.getMessage(),e);
		}
	}
}
