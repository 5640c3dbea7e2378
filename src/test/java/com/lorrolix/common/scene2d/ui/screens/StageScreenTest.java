/*
 * Checks, on the GdxTestApp thread, that a shown StageScreen passes a resize on to its stage's
 * viewport, whose screen size then matches the window.
 */
package com.lorrolix.common.scene2d.ui.screens;

import com.lorrolix.common.GdxTestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A shown StageScreen as the game drives it. */
public class StageScreenTest {

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	@Test
	public void resizeFitsTheViewportToTheNewWindow() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				StageScreen screen = new StageScreen();
				screen.show();
				screen.resize(640, 360);
				// The viewport's screen width and height must equal the sizes given to resize, 640
				// and 360.
				assertEquals(640, screen.stage.getViewport().getScreenWidth());
				assertEquals(360, screen.stage.getViewport().getScreenHeight());
				screen.dispose();
				return null;
			}
		});
	}
}
