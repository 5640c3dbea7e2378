/*
 * Shows a title and description in a layout built from the simpleDialog actor. An OK button
 * removes the dialog and then runs an optional callback, and a close button only removes it.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UIEditor;

/**
 * 对话框
 */
public final class SimpleDialog extends Group{
	String title;
	String description;
	Label titleLabel;
	Label descLabel;
	Actor okButton;
	Actor closeButton;
	
	Runnable callback;
	
	public SimpleDialog(String title, String description) {
		this.title = title;
		this.description = description;
		// This size is replaced below by the layout group's size.
		setSize(1280, 720);
		
		Group group = (Group) UIEditor.createActor("simpleDialog");
		group.setPosition(0, 0);
		setSize(group.getWidth(), group.getHeight());
		addActor(group);
		titleLabel = group.findActor("titleLabel");
		descLabel = group.findActor("descLabel");
		okButton = group.findActor("ok");
		closeButton = group.findActor("close");
		titleLabel.setText(this.title);
		descLabel.setText(this.description);
		
		// Centring uses the preferred width of the text just set, so it adapts to whatever text is
		// passed in.
		titleLabel.setX(titleLabel.getParent().getWidth() / 2 - titleLabel.getPrefWidth() / 2);
		descLabel.setX(descLabel.getParent().getWidth() / 2 - descLabel.getPrefWidth() / 2);
		
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Removal comes before the callback, so the callback runs with the dialog already
				// detached from its parent.
				remove();
				if(callback != null) {
					callback.run();
				}
				super.clicked(event, x, y);
			}
		});
		
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing skips the callback.
				remove();
				super.clicked(event, x, y);
			}
		});
	}

	public void setCallback(Runnable callback) {
		this.callback = callback;
	}
}
