/*
 * Keeps one LWJGL3 application available to tests and runs work on its render thread. start()
 * chooses the target in this order: an application already running that this helper neither owns
 * nor has ended, then the helper's own, and only if there is neither, a newly launched one. run()
 * posts a FutureTask to that target and blocks for its result, so start() must come first or
 * target is null. stop() exits only the helper's own application and records it as ended, so that
 * a later start() does not reuse it.
 */
package com.lorrolix.common;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs code on the GL thread of an LWJGL3 application (a display is needed: run under
 * xvfb-run). An application already running in this JVM (the game tests' one) is used as it is;
 * otherwise a small one is started and ended again by {@link #stop()}. The common layer's test data
 * lives in src/test/resources/common; {@link #data(String)} gives its internal path whether
 * internal files are rooted at the project or at its assets folder.
 */
public final class GdxTestApp {
	/**
	 * own is set on the GL thread in create(), which the latch makes visible to start() before
	 * start() reads it.
	 */
	private static Lwjgl3Application own;
	private static Thread ownThread;
	private static Lwjgl3Application target;
	/** The last application this helper ended; Gdx.app still names it until another starts. */
	private static Lwjgl3Application ended;

	public static synchronized void start() throws Exception {
		// Gdx.app keeps naming an ended application, so the ended check stops start() from posting
		// to a dead loop.
		if (Gdx.app instanceof Lwjgl3Application && Gdx.app != own && Gdx.app != ended) {
			target = (Lwjgl3Application) Gdx.app;
			return;
		}
		if (own != null) {
			target = own;
			return;
		}
		final CountDownLatch created = new CountDownLatch(1);
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(64, 64);
		config.disableAudio(true);
		// Preferences go to a fresh temporary folder, so tests do not share or leave stored
		// preferences.
		config.setPreferencesConfig(java.nio.file.Files.createTempDirectory("common-prefs").toString(),
				Files.FileType.Absolute);
		ownThread = new Thread(new Runnable() {
			public void run() {
				// The Lwjgl3Application constructor runs the render loop and does not return until
				// exit, so it needs a thread of its own.
				new Lwjgl3Application(new ApplicationAdapter() {
					@Override
					public void create() {
						own = (Lwjgl3Application) Gdx.app;
						created.countDown();
					}
				}, config);
			}
		}, "common-test-gl");
		// As a daemon, the GL thread cannot keep the JVM alive if stop() is never called.
		ownThread.setDaemon(true);
		ownThread.start();
		// After 30 seconds without create() the test fails instead of hanging.
		if (!created.await(30, TimeUnit.SECONDS)) throw new AssertionError("no LWJGL3 application");
		target = own;
	}

	/** Ends the application this helper started, so that none runs beside a later one. */
	public static synchronized void stop() throws Exception {
		if (own != null) {
			own.exit();
			// Waits up to 30 seconds for the loop to finish, so the next application does not
			// start beside it.
			ownThread.join(30000);
			ended = own;
			own = null;
			ownThread = null;
		}
		target = null;
	}

	public static <T> T run(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		target.postRunnable(future);
		try {
			return future.get(60, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			// The task's own exception or error is rethrown unwrapped, so tests see the real
			// failure rather than an ExecutionException.
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}

	/** Internal path of a file or folder under src/test/resources/common. */
	public static String data(String path) {
		// pom.xml exists at the internal root only when internal files are rooted at the project,
		// so otherwise the path steps up one folder out of assets.
		String prefix = Gdx.files.internal("pom.xml").exists() ? "" : "../";
		return prefix + "src/test/resources/common/" + path;
	}
}
