/*
 * Builds a map button from a level number, a star count and a LevelState, and keeps the number and
 * state so they can be read back.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.enums.LevelState;

/**
 * A level button on the map: its number on a locked, current or passed background, and the stars
 * earned under a passed level.
 */
public final class LevelActor extends Group {
	private final int level;
	private final LevelState state;

	public LevelActor(int level, int star, LevelState state) {
		this.level = level;
		this.state = state;
		// Any other state, which means unlock, gets the locked picture.
		String region = state == LevelState.hasPass ? "map/levelPassed"
				: state == LevelState.current ? "map/levelCurrent" : "map/levelLocked";
		Image bg = UiFactory.createImage(region);
		setSize(bg.getWidth(), bg.getHeight());
		addActor(bg);

		Label number = UiFactory.createLabel("size32", String.valueOf(level), Color.WHITE);
		number.setPosition(getWidth() / 2 - number.getPrefWidth() / 2, getHeight() / 2 - number.getPrefHeight() / 2);
		// The number label ignores touches, so the button itself receives them.
		number.setTouchable(Touchable.disabled);
		addActor(number);

		if (state == LevelState.hasPass) {
			// Three star slots below the button, the earned ones lit.
			for (int i = 0; i < 3; i++) {
				// A star value of 3 or more lights all three slots; a value of 0 or less lights
				// none.
				Image starImage = UiFactory.createImage(i < star ? "map/star" : "map/starOff");
				// Slot i starts at half the width plus (i - 1.5) star widths, so the three slots
				// span from 1.5 widths left to 1.5 widths right of the centre and hang half below
				// the bottom edge.
				starImage.setPosition(getWidth() / 2 + (i - 1.5f) * starImage.getWidth(), -starImage.getHeight() / 2);
				starImage.setTouchable(Touchable.disabled);
				addActor(starImage);
			}
		}
		UiFactory.centerOrigin(this);
	}

	public int getLevel() {
		return level;
	}

	public LevelState getState() {
		return state;
	}
}
