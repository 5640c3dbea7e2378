/*
 * Keeps the sound and music switches in static fields, reads their saved values on first use and
 * writes every change straight back to Preferences. Sounds are loaded through ResourceLoader on
 * each play and remembered in a set, so stopSounds can stop them all. A single music track is kept
 * with its key, so replaying the same key reuses it. Turning music off keeps the track, and
 * turning it on again plays it.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.GameConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 音效与背景音乐。声音按 ResourceLoader 的键取得 (如 sound/sound.button.click.mp3 的键为 sound.button.click)，
 * 取不到时什么也不做。开关状态保存在 Preferences (GameConfig.soundOnKey / musicOnKey)。
 */
public final class SoundManager {

	/** 音效开关 */
	public static boolean soundEnabled = GameConfig.soundEnabled;
	/** 背景音乐开关 */
	public static boolean musicEnabled = GameConfig.musicEnabled;

	/**
	 * Makes loadSettings read Preferences only once. The play and switch methods call loadSettings
	 * first, so a saved value is never overwritten by the GameConfig default.
	 */
	private static boolean settingsLoaded;
	/** 当前背景音乐；关闭音乐时仍记住它，打开时再播放 */
	private static Music music;
	private static String musicKey;
	/** 播放过的音效，stopSounds 停止它们 */
	private static final Set<Sound> sounds = new HashSet<Sound>();

	public static void playSound(String key) {
		loadSettings();
		if (!soundEnabled) return;
		Sound sound = ResourceLoader.getInstance().load(key, Sound.class);
		if (sound != null) {
			sounds.add(sound);
			sound.play();
		}
	}

	/** 记住并(音乐开启时)循环播放背景音乐；换曲时停止原来的 */
	public static void playMusic(String key, float volume) {
		loadSettings();
		// Reloads only when the key changes or no track is held. The same key keeps the track and
		// only resets looping, volume and playback. A key that loaded nothing leaves music null,
		// so the next call with that key tries the load again.
		if (!key.equals(musicKey) || music == null) {
			stopMusic();
			music = ResourceLoader.getInstance().load(key, Music.class);
			musicKey = key;
		}
		if (music == null) return;
		music.setLooping(true);
		music.setVolume(volume);
		if (musicEnabled) music.play();
	}

	public static void stopMusic() {
		// Stops but keeps the track, so enableMusic can start it again from the beginning.
		if (music != null) music.stop();
	}

	/** 关闭音乐，暂停当前背景音乐 */
	public static void pauseMusic() {
		setMusicEnabled(false);
		// Pauses instead of stopping, so resumeMusic continues from the same position.
		if (music != null) music.pause();
	}

	/** 打开音乐，继续播放当前背景音乐 */
	public static void resumeMusic() {
		enableMusic();
	}

	public static void stopSounds() {
		for (Sound sound : sounds) {
			sound.stop();
		}
	}

	public static void enableSound() {
		setSoundEnabled(true);
	}

	public static void disableSound() {
		setSoundEnabled(false);
		stopSounds();
	}

	/** 打开音乐，播放记住的背景音乐 */
	public static void enableMusic() {
		setMusicEnabled(true);
		if (music != null) music.play();
	}

	/** 关闭音乐，停止当前背景音乐 */
	public static void disableMusic() {
		setMusicEnabled(false);
		stopMusic();
	}

	private static void setSoundEnabled(boolean enabled) {
		loadSettings();
		soundEnabled = enabled;
		prefs().putBoolean(GameConfig.soundOnKey, enabled).flush();
	}

	private static void setMusicEnabled(boolean enabled) {
		loadSettings();
		musicEnabled = enabled;
		prefs().putBoolean(GameConfig.musicOnKey, enabled).flush();
	}

	/** 第一次使用时读出保存的开关 */
	private static void loadSettings() {
		if (settingsLoaded) return;
		settingsLoaded = true;
		Preferences prefs = prefs();
		// The current field values, taken from GameConfig, are the defaults when nothing has been
		// saved yet.
		soundEnabled = prefs.getBoolean(GameConfig.soundOnKey, soundEnabled);
		musicEnabled = prefs.getBoolean(GameConfig.musicOnKey, musicEnabled);
	}

	private static Preferences prefs() {
		// One preferences file per app, named by appName followed by "_sound".
		return Gdx.app.getPreferences(GameConfig.appName + "_sound");
	}
}
