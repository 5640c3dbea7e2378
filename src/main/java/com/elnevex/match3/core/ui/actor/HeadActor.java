/*
 * A single marker image sized to its picture, which ignores touches so they pass to the actors
 * beneath it.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.UiFactory;

/**
 * The "you are here" marker the map shows above the next level to play.
 */
public final class HeadActor extends Group {

	public HeadActor() {
		Image head = UiFactory.createImage("map/headSomeone");
		setSize(head.getWidth(), head.getHeight());
		addActor(head);
		setTouchable(Touchable.disabled);
	}
}
