/*
 * Shows only the layout loaded from ui/screen/loading.xml on the stretched base stage; Match3Game
 * passes it to DirectScreen.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.uiediter.UIEditor;

/**
 * Loading screen
 *
 */
public final class LoadingScreen extends BaseScreen {
	/**
	 * Initialization component
	 */
	@Override
	public final void initActors() {
		Group foreground = UIEditor.createGroup("ui/screen/loading.xml");
		stage.addActor(foreground);
	}
}
