/*
 * Starts the desktop game on a background thread and gives tests a blocking API over it.
 * Everything that touches the game goes through onGl, which posts a task to the render loop and
 * waits for its result. waitUntil polls a condition this way, and tap, back, show and find are
 * built on it. The render wrapper records the first exception in failure, adds up capped game
 * time, and appends each newly current screen to shownScreens, which tests read from their own
 * threads. get() creates the one instance and refuses to return it once the game has failed.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.Match3Game;
import com.lorrolix.explorer.desktop.DesktopLauncher;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.fail;

/**
 * Runs the game of DesktopLauncher once per test JVM on the LWJGL3 backend, in its own thread: the
 * JVM's one application, which the other game tests use too. Internal files come from the assets
 * folder (what the launcher's working directory gives), the preferences from a fresh folder. Tests
 * act on it as a player would: touches through the stage, BACK through the input processor.
 */
public final class GameDriver {
	/**
	 * Created on the first get() and kept for the rest of the JVM.
	 */
	private static GameDriver instance;

	final Match3Game game;
	private final com.badlogic.gdx.Application app;
	/**
	 * The first exception thrown on the game thread. It is volatile because it is written there
	 * and read by test threads.
	 */
	volatile Throwable failure;
	/** The time the stages have lived through: each frame acts at most 1/30 s. */
	volatile float gameTime;
	/** Every screen shown, in order. */
	final List<Screen> shownScreens = new CopyOnWriteArrayList<Screen>();

	/**
	 * synchronized, so concurrent first calls cannot start two games.
	 */
	public static synchronized GameDriver get() throws Exception {
		if (instance == null) {
			instance = new GameDriver();
		}
		// Checked on every call, so once the game has died each later test fails at once with the
		// original cause.
		if (instance.failure != null) {
			throw new AssertionError("the game failed", instance.failure);
		}
		return instance;
	}

	private GameDriver() throws Exception {
		game = DesktopLauncher.createGame();
		final Lwjgl3ApplicationConfiguration config = DesktopLauncher.createConfiguration();
		// A new empty folder per run, so lives, coins and boosters saved by earlier runs do not
		// leak in.
		File prefs = java.nio.file.Files.createTempDirectory("match3-prefs").toFile();
		config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
		// Released in a finally block, so the constructor stops waiting even if game.create
		// throws.
		final CountDownLatch created = new CountDownLatch(1);
		final ApplicationListener listener = new ApplicationListener() {
			@Override
			public void create() {
				// Swapped in before game.create, so every internal file the game loads resolves
				// under the assets folder.
				Gdx.files = new AssetFiles(Gdx.files, new File("assets").getAbsoluteFile());
				try {
					guard(new Runnable() {
						public void run() {
							game.create();
						}
					});
				} finally {
					created.countDown();
				}
			}

			@Override
			public void render() {
				guard(new Runnable() {
					public void run() {
						game.render();
						// A frame counts for at most 1/30 s, so a 0.2 s stall adds only about
						// 0.033 s of game time.
						gameTime += Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
						Screen screen = game.getScreen();
						// Only a change from the last recorded screen is added: showing A, then B,
						// then A again records three entries.
						if (screen != null && (shownScreens.isEmpty() || shownScreens.get(shownScreens.size() - 1) != screen)) {
							shownScreens.add(screen);
						}
					}
				});
			}

			@Override
			public void resize(int width, int height) {
				game.resize(width, height);
			}

			@Override
			public void pause() {
				game.pause();
			}

			@Override
			public void resume() {
				game.resume();
			}

			@Override
			public void dispose() {
			}
		};
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The Lwjgl3Application constructor runs the render loop and returns only when
					// the application ends, which is why it has its own thread.
					new Lwjgl3Application(listener, config);
				} catch (Throwable t) {
					if (failure == null) failure = t;
				}
			}
		}, "game");
		// A daemon thread does not keep the JVM alive after the tests finish.
		thread.setDaemon(true);
		thread.start();
		// fail throws, so a game that has not finished create within 60 s stops the constructor
		// and leaves instance unset.
		if (!created.await(60, TimeUnit.SECONDS)) {
			fail("the game did not start");
		}
		// The game draws until the JVM ends; it stops first, so that no frame is drawn while the
		// display goes away.
		app = Gdx.app;
		final Thread gameThread = thread;
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			public void run() {
				// exit asks the loop to stop, and the join waits up to 10 s for its last frame to
				// end.
				app.exit();
				try {
					gameThread.join(10000);
				} catch (InterruptedException e) {
				}
			}
		}));
		// Allows up to 120 s, because asset loading must finish before tests can rely on the home
		// screen.
		waitUntil("the home screen", new Callable<Boolean>() {
			public Boolean call() {
				return game.getScreen() == game.homeScreen;
			}
		}, 120);
	}

	/**
	 * Records the first failure, then rethrows so the backend still sees the error while tests
	 * learn of it through failure.
	 */
	private void guard(Runnable runnable) {
		try {
			runnable.run();
		} catch (RuntimeException e) {
			if (failure == null) failure = e;
			throw e;
		} catch (Error e) {
			if (failure == null) failure = e;
			throw e;
		}
	}

	/** Runs code on the render thread and returns its result. */
	public <T> T onGl(Callable<T> callable) throws Exception {
		// Fails fast instead of posting to a loop that may no longer run.
		if (failure != null) throw new AssertionError("the game failed", failure);
		FutureTask<T> task = new FutureTask<T>(callable);
		// The task runs on the render thread at its next frame. Called from that thread, this
		// would block the loop waiting on itself until the timeout.
		app.postRunnable(task);
		try {
			return task.get(20, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			// A task not run within 20 s means the loop has stopped; the recorded failure, if any,
			// becomes the cause.
			throw new AssertionError("the game stopped", failure);
		} catch (java.util.concurrent.ExecutionException e) {
			// Unwraps the task's exception so the test sees the original assertion or error.
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}

	/**
	 * Wraps code with no result so it can go through the same path.
	 */
	void onGl(final Runnable runnable) throws Exception {
		onGl(new Callable<Void>() {
			public Void call() {
				runnable.run();
				return null;
			}
		});
	}

	/** Waits, while the game runs on, until the condition holds. */
	void waitUntil(String what, Callable<Boolean> condition, float seconds) throws Exception {
		// The deadline is wall time. Each poll runs the condition on the render thread, then
		// sleeps 50 ms.
		long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onGl(condition)) {
			// fail throws, which ends the loop.
			if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** Waits until the game has lived through the given time, however slowly it draws. */
	void waitSeconds(float seconds) throws Exception {
		// The target is measured in game time from now, so a slow machine reaches it later in wall
		// time.
		final float until = gameTime + seconds;
		// The wall-time limit is 60 s plus 30 s per game second, because a loop drawing one frame
		// per second still adds 1/30 s each frame. Waiting 0.8 s of game time therefore allows 84
		// s.
		waitUntil(seconds + " s of game time", new Callable<Boolean>() {
			public Boolean call() {
				return gameTime >= until;
			}
		}, 60 + seconds * 30);
	}

	/** Touches the centre of an actor through its stage, as a finger would. */
	void tap(final Actor actor) throws Exception {
		onGl(new Runnable() {
			public void run() {
				// fail inside the task reaches the test through onGl as an AssertionError.
				if (actor == null || actor.getStage() == null) fail("not on a stage: " + actor);
				// Takes the centre in the actor's own coordinates and converts it to stage, then
				// to screen coordinates, which Stage.touchDown expects.
				Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
				actor.getStage().stageToScreenCoordinates(p);
				// Down and up at the same point with pointer 0 make one complete tap.
				actor.getStage().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
				actor.getStage().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
			}
		});
	}

	/** The Android BACK key, as the host delivers it. */
	void back() throws Exception {
		onGl(new Runnable() {
			public void run() {
				// Only keyDown is sent, straight to whichever input processor is current.
				Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
			}
		});
	}

	/** Shows a screen as the game's own code does. */
	void show(final Screen screen) throws Exception {
		onGl(new Runnable() {
			public void run() {
				game.setScreen(screen);
			}
		});
	}

	/** Finds the first actor of a type on the current screen's stage. */
	<T extends Actor> T find(final Class<T> type) throws Exception {
		return onGl(new Callable<T>() {
			public T call() {
				return find0(type);
			}
		});
	}

	/** The same, on the render thread. */
	<T extends Actor> T find0(Class<T> type) {
		// Must run on the render thread, and the current screen must be a BaseScreen for the cast
		// to hold.
		return findIn(((BaseScreen) game.getScreen()).stage.getRoot(), type);
	}

	/**
	 * Searches depth-first in child order. A child of the type is returned before its own children
	 * are searched, so a matching group hides matches inside it. Returns null when nothing
	 * matches.
	 */
	public static <T extends Actor> T findIn(Group group, Class<T> type) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Group) {
				T found = findIn((Group) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Internal files come from the assets folder, as with the launcher's working directory.
	 */
	static final class AssetFiles implements Files {
		/**
		 * The backend's Files; every lookup except internal files is passed on to it.
		 */
		final Files files;
		/**
		 * The absolute assets folder against which relative internal paths are resolved.
		 */
		final File root;

		AssetFiles(Files files, File root) {
			this.files = files;
			this.root = root;
		}

		@Override
		public FileHandle getFileHandle(String path, FileType type) {
			// Internal handles from this generic lookup also go through internal(), so both routes
			// give the same file.
			return type == FileType.Internal ? internal(path) : files.getFileHandle(path, type);
		}

		@Override
		public FileHandle classpath(String path) {
			return files.classpath(path);
		}

		@Override
		public FileHandle internal(String path) {
			// Paths built from a handle of this kind (font pages, for one) are already rooted.
			File file = new File(path);
			return new Lwjgl3FileHandle(file.isAbsolute() ? file : new File(root, path), FileType.Internal);
		}

		@Override
		public FileHandle external(String path) {
			return files.external(path);
		}

		@Override
		public FileHandle absolute(String path) {
			return files.absolute(path);
		}

		@Override
		public FileHandle local(String path) {
			return files.local(path);
		}

		@Override
		public String getExternalStoragePath() {
			return files.getExternalStoragePath();
		}

		@Override
		public boolean isExternalStorageAvailable() {
			return files.isExternalStorageAvailable();
		}

		@Override
		public String getLocalStoragePath() {
			return files.getLocalStoragePath();
		}

		@Override
		public boolean isLocalStorageAvailable() {
			return files.isLocalStorageAvailable();
		}
	}
}
