/*
 * Animates the mascot by running actions on its body image, never on the group itself, so the
 * group's placement stays fixed.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.UiFactory;

/**
 * The player's mascot beside the board. Each play method replaces the running animation.
 */
public final class RoleActor extends Group {
	private final Image body;

	public RoleActor() {
		body = UiFactory.createImage("game/role");
		setSize(body.getWidth(), body.getHeight());
		// Pivot at the bottom centre, so squashes and stretches keep the feet on the ground.
		body.setOrigin(body.getWidth() / 2, 0);
		addActor(body);
		setTouchable(Touchable.disabled);
	}

	/** Drops in from above and lands with a bounce, then idles. */
	public void playJumpIn() {
		body.clearActions();
		body.setPosition(0, 400);
		body.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.bounceOut), idle()));
	}

	/** A quick squash and stretch. */
	public void playPop() {
		body.clearActions();
		body.setPosition(0, 0);
		// Ends at scale 1 with no idle after it, so the body stands still until the next play
		// call.
		body.addAction(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.1f), Actions.scaleTo(0.9f, 1.15f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f)));
	}

	/** Breathes in place until another animation starts. */
	public void playIdle() {
		body.clearActions();
		body.setPosition(0, 0);
		// Scale is reset because an interrupted pop can stop mid-squash.
		body.setScale(1);
		body.addAction(idle());
	}

	/** One happy jump, then back to idle. */
	public void playHappyOnce() {
		body.clearActions();
		body.setPosition(0, 0);
		body.setScale(1);
		body.addAction(Actions.sequence(Actions.moveBy(0, 60, 0.2f, Interpolation.pow2Out),
				Actions.moveBy(0, -60, 0.2f, Interpolation.pow2In), idle()));
	}

	/** Breathing in place, for ever; the boss idles the same way. */
	static Action idle() {
		// Returns a new action on every call, since a scene2d action runs on one actor at a time;
		// the breathing stretches only vertically, by 5 percent over 0.6 s each way.
		return Actions.forever(Actions.sequence(Actions.scaleTo(1, 1.05f, 0.6f), Actions.scaleTo(1, 1, 0.6f)));
	}
}
