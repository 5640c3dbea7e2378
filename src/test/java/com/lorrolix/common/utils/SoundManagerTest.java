/*
 * Checks SoundManager's static switches with Gdx.audio replaced by a recording proxy, so each
 * loaded Sound and Music logs its calls in calls instead of playing. Music chosen while music is
 * off or paused must start only on enableMusic or resumeMusic. The switch states must reach
 * preferences, and every global the test changes is put back in a finally.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.GdxTestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SoundManager's on/off rules, with an audio device that records what is asked of each sound and
 * music instead of playing it.
 */
public class SoundManagerTest {

	/**
	 * A CopyOnWriteArrayList, so contains() can run while another thread is adding entries.
	 */
	final List<String> calls = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	/**
	 * Returns a proxy of type that logs each call as kind.method, or kind.method(arg) when there
	 * is one argument; for example, music's setVolume(0.8f) logs music.setVolume(0.8). newSound
	 * and newMusic return fresh recorders and are not logged.
	 */
	private Object recorder(final String kind, Class<?> type) {
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				// Answered here so the proxies work as map keys: identity hashCode and equals, and
				// toString gives the kind.
				if (method.getDeclaringClass() == Object.class) {
					return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
							: method.getName().equals("equals") ? proxy == args[0] : kind;
				}
				if (method.getName().equals("newSound")) return recorder("sound", Sound.class);
				if (method.getName().equals("newMusic")) return recorder("music", Music.class);
				calls.add(kind + "." + method.getName() + (args != null && args.length == 1 ? "(" + args[0] + ")" : ""));
				Class<?> r = method.getReturnType();
				// Primitive returns need a boxed zero or false, because a proxy that returns null
				// for a primitive throws NullPointerException.
				if (r == boolean.class) return Boolean.FALSE;
				if (r == long.class) return Long.valueOf(0);
				if (r == float.class) return Float.valueOf(0);
				return null;
			}
		});
	}

	@Test
	public void switchesDecideWhatPlaysAndMusicChosenWhileOffStartsWhenTurnedOn() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				Audio audio = Gdx.audio;
				boolean soundOn = SoundManager.soundEnabled, musicOn = SoundManager.musicEnabled;
				String soundDir = GameConfig.soundDir, musicDir = GameConfig.musicDir;
				// Swapped in before loading, so the sounds and music created from the files below
				// are recorders.
				Gdx.audio = (Audio) recorder("audio", Audio.class);
				GameConfig.soundDir = GdxTestApp.data("sound/");
				GameConfig.musicDir = GdxTestApp.data("music/");
				try {
					ResourceLoader.getInstance().loadSounds(GdxTestApp.data("sound/"));
					ResourceLoader.getInstance().loadMusics(GdxTestApp.data("music/"));

					SoundManager.disableSound();
					SoundManager.playSound("sound.test.click");
					assertFalse(calls.contains("sound.play"));
					SoundManager.enableSound();
					SoundManager.playSound("sound.test.click");
					assertTrue(calls.contains("sound.play"));
					assertTrue(Gdx.app.getPreferences(GameConfig.appName + "_sound").getBoolean(GameConfig.soundOnKey));

					SoundManager.stopMusic();
					SoundManager.disableMusic();
					// The default of true makes this pass only if false was actually stored.
					assertFalse(Gdx.app.getPreferences(GameConfig.appName + "_sound").getBoolean(GameConfig.musicOnKey, true));
					// So the checks below see only calls made from here on.
					calls.clear();
					SoundManager.playMusic("music.test.bg", 0.8f);
					assertFalse(calls.contains("music.play"));
					// The music chosen while music was off was remembered, so enableMusic starts
					// it looping at volume 0.8.
					SoundManager.enableMusic();
					assertTrue(calls.contains("music.play"));
					assertTrue(calls.contains("music.setVolume(0.8)"));
					assertTrue(calls.contains("music.setLooping(true)"));

					calls.clear();
					// pauseMusic also clears musicEnabled, so playMusic below must not play until
					// resumeMusic.
					SoundManager.pauseMusic();
					assertTrue(calls.contains("music.pause"));
					assertFalse(SoundManager.musicEnabled);
					SoundManager.playMusic("music.test.bg", 0.8f);
					assertFalse(calls.contains("music.play"));
					SoundManager.resumeMusic();
					assertTrue(calls.contains("music.play"));

					// keys with no file do nothing
					SoundManager.playSound("sound.test.none");
					SoundManager.playMusic("music.test.none", 1f);
					// enableMusic after a missing music was chosen must also do nothing.
					SoundManager.enableMusic();
				} finally {
					// Stopped while the recorder is still Gdx.audio, before the globals are put
					// back.
					SoundManager.stopMusic();
					Gdx.audio = audio;
					GameConfig.soundDir = soundDir;
					GameConfig.musicDir = musicDir;
					SoundManager.soundEnabled = soundOn;
					SoundManager.musicEnabled = musicOn;
				}
				return null;
			}
		});
	}
}
