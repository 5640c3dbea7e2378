/*
 * Loads designer action definitions from a test XML file with ActionFactory and runs one on an
 * Actor on the GdxTestApp thread.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.GdxTestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Designer actions loaded from their definition file and run on an actor. */
public class ActionFactoryTest {

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	@Test
	public void definedActionRunsOnAnActor() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				ActionFactory.load(GdxTestApp.data("action/actions.xml"));
				Actor actor = new Actor();
				actor.addAction(ActionFactory.getAction("ctestPulse"));
				actor.act(1f);
				// After one second of act, the actor is scaled to 2 on both axes and has not moved
				// yet.
				assertEquals(2, actor.getScaleX(), 0.001f);
				assertEquals(2, actor.getScaleY(), 0.001f);
				assertEquals(0, actor.getX(), 0.001f);
				actor.act(1f);
				// After the second second, it has moved to 10, -5, and the finished action has
				// been removed from the actor.
				assertEquals(10, actor.getX(), 0.001f);
				assertEquals(-5, actor.getY(), 0.001f);
				assertEquals(0, actor.getActions().size);
				// an unknown type gives no action
				assertNull(ActionFactory.getAction("ctestUnknown"));
				return null;
			}
		});
	}
}
