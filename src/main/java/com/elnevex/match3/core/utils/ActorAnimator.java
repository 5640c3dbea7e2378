/*
 * Static animation helpers that attach scene2d actions to the actors they are given.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.ui.board.TargetConditionPanel;
import com.lorrolix.common.uiediter.ActionFactory;

/** Small animations: a pulsing button, and the level's goals shown before the board starts. */
public final class ActorAnimator {

	/** Pulses the actor around its centre, as the dialogs' buttons do. */
	public static void animate(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		// The action comes from ActionFactory under the name "buttonActive"; centring the origin
		// first makes any scaling happen around the middle.
		actor.addAction(ActionFactory.getAction("buttonActive"));
	}

	/**
	 * Slides the goals of the level into the middle of the group, holds them, slides them out, then runs
	 * done once.
	 */
	public static void showPassConditions(Group stage, PassCondition passCondition, final Runnable done) {
		TargetConditionPanel panel = new TargetConditionPanel(passCondition);
		float x = (stage.getWidth() - panel.getWidth()) / 2;
		// Starts just above the top edge, out of view.
		panel.setPosition(x, stage.getHeight());
		stage.addActor(panel);
		// Timing is 0.4 s in, a 1.2 s hold and 0.4 s out, so done runs 2 s after the call; the
		// panel is removed only after done returns.
		panel.addAction(Actions.sequence(
				Actions.moveTo(x, (stage.getHeight() - panel.getHeight()) / 2, 0.4f, Interpolation.swingOut),
				Actions.delay(1.2f),
				Actions.moveTo(x, -panel.getHeight(), 0.4f, Interpolation.swingIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						if (done != null) {
							done.run();
						}
					}
				}),
				Actions.removeActor()));
	}
}
