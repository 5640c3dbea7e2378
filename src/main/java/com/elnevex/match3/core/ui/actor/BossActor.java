/*
 * Draws the boss body with a health bar above it and plays its animations on the body only. Each
 * animation method clears the running actions first, so the latest call wins, and the three that
 * end in RoleActor.idle keep breathing afterwards.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.utils.UiFactory;

/**
 * The boss of a defeat-boss level, with a health bar above it.
 */
public final class BossActor extends Group {
	private final Image body;
	private final Image healthBar;
	private final float healthWidth;

	public BossActor() {
		body = UiFactory.createImage("game/boss");
		setSize(body.getWidth(), body.getHeight());
		// Pivot at the bottom centre, so scaling and spinning happen around its feet.
		body.setOrigin(body.getWidth() / 2, 0);
		addActor(body);
		healthWidth = body.getWidth();
		Image healthBg = UiFactory.createSizedImage("game/progressBg", healthWidth, 16);
		healthBg.setPosition(0, body.getHeight() + 10);
		addActor(healthBg);
		healthBar = UiFactory.createSizedImage("game/progressBar", healthWidth, 16);
		// The bar sits exactly over its background, 10 units above the body, and shrinks from the
		// right as health drops.
		healthBar.setPosition(0, body.getHeight() + 10);
		addActor(healthBar);
		setTouchable(Touchable.disabled);
	}

	/** Drops in from above, then idles. */
	public void jumpIn() {
		body.clearActions();
		body.setPosition(0, 400);
		// Restores the colour that angry or die may have left on the body.
		body.setColor(Color.WHITE);
		body.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.bounceOut), RoleActor.idle()));
	}

	/** Lunges toward the board and back. */
	public void attack() {
		body.clearActions();
		// Resetting the position first keeps an interrupted lunge or shake from leaving an offset.
		body.setPosition(0, 0);
		body.addAction(Actions.sequence(Actions.moveBy(60, 0, 0.15f, Interpolation.pow2Out),
				Actions.moveBy(-60, 0, 0.3f, Interpolation.pow2In), RoleActor.idle()));
	}

	/** Flashes red and shakes. */
	public void angry() {
		body.clearActions();
		body.setPosition(0, 0);
		// Each shake moves -8, +16, -8, which nets 0, so the three repeats end where they started.
		body.addAction(Actions.sequence(Actions.color(Color.RED, 0.1f),
				Actions.repeat(3, Actions.sequence(Actions.moveBy(-8, 0, 0.05f), Actions.moveBy(16, 0, 0.1f), Actions.moveBy(-8, 0, 0.05f))),
				Actions.color(Color.WHITE, 0.2f), RoleActor.idle()));
	}

	/** Shrinks, spins and fades away. */
	public void die() {
		body.clearActions();
		body.addAction(Actions.parallel(Actions.rotateBy(360, 1f), Actions.scaleTo(0, 0, 1f, Interpolation.pow2In),
				Actions.fadeOut(1f)));
		healthBar.setVisible(false);
	}

	/**
	 * @param percent remaining health, 0 to 100
	 */
	public void setHealthPercent(float percent) {
		if (percent < 0) percent = 0;
		if (percent > 100) percent = 100;
		// Example: a healthWidth of 200 at 25 percent gives a bar 50 wide.
		healthBar.setWidth(healthWidth * percent / 100f);
	}
}
