/*
 * A scene2d group that shows one booster slot built from the "boosterItem" editor layout, tracking
 * its type, stock count and selection highlight. The constructor reads the unlock flag from
 * PlayerData once and chooses which child widgets show: the locked icon, the add icon when stock
 * is empty, or the count badge. Selection goes from activate through setSelected into updateState.
 * setCount and consume refresh the badge and write the count back to PlayerData, but only for an
 * unlocked booster.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.utils.PlayerData;

public final class Booster extends Group {
	int index;
	BoosterType type;
	int count;
	boolean active;
	final BoosterBar bar;
	Image selectedFrame;
	ImageButton boosterButton;
	Label countLabel;
	Image countBg;
	Actor lockedIcon;
	Image addIcon;
	/**
	 * Read once at construction; nothing in this class changes it later, and setCount only acts
	 * while it is true.
	 */
	boolean unlocked;

	public Booster(BoosterBar bar, BoosterType type, int count) {
		super();
		this.bar = bar;
		this.type = type;
		this.count = count;
		this.active = false;
		unlocked = PlayerData.getInstance().isBoosterUnlocked(type);
		Group boosterItem = (Group) UIEditor.createActor("boosterItem");
		boosterItem.setPosition(0, 0);
		this.addActor(boosterItem);
		this.setSize(boosterItem.getWidth(), boosterItem.getHeight());
		selectedFrame = (Image) boosterItem.findActor("boosterSelected");
		boosterButton = (ImageButton) boosterItem.findActor("boosterImg");
		countLabel = (Label) boosterItem.findActor("numLabel");
		countBg = (Image) boosterItem.findActor("numBg");
		lockedIcon = boosterItem.findActor("boosterLocked");
		addIcon = (Image) boosterItem.findActor("boosterAdd");
		countLabel.setText(count + "");
		// Centres the label in its parent, e.g. parent width 80 and preferred width 20 give x =
		// 30; it is recomputed whenever the text changes because the preferred width changes with
		// it.
		countLabel.setX(countLabel.getParent().getWidth() / 2 - countLabel.getPrefWidth() / 2);
		boosterButton.getStyle().imageUp = UiFactory
		            .createRegionDrawable(type.getImage());
		if (unlocked) {
			boosterButton.setVisible(true);
			lockedIcon.setVisible(false);
			// A count of zero or less shows the add icon in place of the badge.
			if (count <= 0) {
				addIcon.setVisible(true);
				countBg.setVisible(false);
				countLabel.setVisible(false);
			} else {
				addIcon.setVisible(false);
				countBg.setVisible(true);
				countLabel.setVisible(true);
			}
		} else {
			boosterButton.setVisible(false);
			lockedIcon.setVisible(true);
			addIcon.setVisible(false);
			countLabel.setVisible(false);
			countBg.setVisible(false);
		}
	}

	private void updateState(final boolean animate) {
		// Move and time boosters take effect at once through the stage's booster controller, which
		// gets the same animate flag, instead of being highlighted.
		if (type == BoosterType.addMoves || type == BoosterType.addTimes) {
			bar.layer.gameStage.boosterController.applyBooster(this, animate);
		} else {
			// pulsing highlight around the selected booster; deselecting (animate false) hides it
			selectedFrame.setVisible(animate);
			selectedFrame.clearActions();
			// Origin at the centre so the frame grows around its middle rather than from a corner.
			selectedFrame.setOrigin(selectedFrame.getWidth() / 2, selectedFrame.getHeight() / 2);
			if (animate) {
				// Each cycle scales the frame to 1.8 while fading it to transparent over one
				// second, then snaps back to scale 1 and full alpha at once, repeating until
				// cleared.
				selectedFrame.addAction(Actions.forever(Actions.sequence(Actions.parallel(
				            Actions.scaleTo(1.8f, 1.8f, 1f), Actions.alpha(0, 1)), Actions.parallel(
				            Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0)))));
			}
		}
		// Gray button with the add icon when empty, white button with the badge when stocked.
		if (count > 0) {
			boosterButton.setColor(Color.WHITE);
			addIcon.setVisible(false);
			countLabel.setVisible(true);
			countBg.setVisible(true);
		} else {
			boosterButton.setColor(Color.GRAY);
			addIcon.setVisible(true);
			countLabel.setVisible(false);
			countBg.setVisible(false);
		}
	}

	public final void activate() {
		setSelected(true);
	}

	public final void setIndex(final int i) {
		index = i;
	}

	/**
	 * Selecting an empty booster does nothing; deselecting always runs updateState(false), which
	 * for move and time boosters still calls the controller.
	 */
	public final void setSelected(final boolean selected) {
		if (selected) {
			if (count > 0) {
				updateState(true);
			}
		} else {
			updateState(false);
		}
	}

	public final BoosterType getType() {
		return type;
	}

	/**
	 * Locked boosters ignore this, so nothing is stored; negative input is clamped, e.g. consuming
	 * at 0 gives -1, stored as 0.
	 */
	public final void setCount(final int count) {
		if (unlocked) {
			int newCount = count;
			if (newCount < 0) {
				newCount = 0;
			}
			this.count = newCount;
			countLabel.setText("" + newCount);
			countLabel.setX(countLabel.getParent().getWidth() / 2 - countLabel.getPrefWidth() / 2);
			if (newCount > 0) {
				boosterButton.setColor(Color.WHITE);
				addIcon.setVisible(false);
				countLabel.setVisible(true);
				countBg.setVisible(true);
			} else {
				boosterButton.setColor(Color.GRAY);
				addIcon.setVisible(true);
				countLabel.setVisible(false);
				countBg.setVisible(false);
			}
			// The clamped value is what PlayerData receives.
			PlayerData.getInstance().setBoosterCount(type, this.count);
		}
	}

	public final int getIndex() {
		return index;
	}

	public final void consume() {
		// Goes through setCount, so clamping, display refresh and saving all apply.
		setCount(count - 1);
	}
}
