/*
 * Stores the player's save in libGDX Preferences behind a lazily created singleton. Every value
 * sits under a string key through PreferenceUtils. Per-level results are stored as Gson JSON under
 * "level_N". The "unlockedLevel" counter follows the highest level saved there and drives
 * getCurrentLevel and booster unlocks. The life methods share the "lastRecoverTime" clock.
 * consumeLife starts that clock, and recoverLife later pays lives back against it.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.enums.BoosterType;
import com.google.gson.Gson;
import com.lorrolix.common.socialize.LevelInfo;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The player save, in the Preferences named after GameConfig.appName: lives (one back every 15
 * minutes, 10 at most), coins, boosters, the result of each passed level, the highest passed level,
 * the rate state, the video ads watched and the signed-in user.
 */
public final class PlayerData {
	public static final int MAX_LIVES = 10;
	/**
	 * 1000 * 60 * 15 = 900000 milliseconds.
	 */
	public static final long LIFE_RECOVER_TIME = 1000 * 60 * 15;
	static final int START_COINS = 200;
	static final int START_BOOSTERS = 1;

	private static PlayerData instance;

	private final Preferences prefs;
	private final Gson gson = new Gson();

	/**
	 * Synchronized so that two threads asking at once cannot create two instances over the same
	 * Preferences.
	 */
	public static synchronized PlayerData getInstance() {
		if (instance == null) {
			instance = new PlayerData(Gdx.app.getPreferences(GameConfig.appName));
		}
		return instance;
	}

	PlayerData(Preferences prefs) {
		this.prefs = prefs;
		// Defaults are seeded only once. The "created" flag is set here, so later constructions
		// leave existing values alone.
		if (!PreferenceUtils.getBoolean(prefs, "created", false)) {
			PreferenceUtils.setInt(prefs, "lives", MAX_LIVES, false);
			PreferenceUtils.setInt(prefs, "coins", START_COINS, false);
			for (BoosterType type : BoosterType.values()) {
				PreferenceUtils.setInt(prefs, "booster_" + type.name(), START_BOOSTERS, false);
			}
			PreferenceUtils.setBoolean(prefs, "created", true, false);
			PreferenceUtils.setLong(prefs, "lastRecoverTime", System.currentTimeMillis());
		}
	}

	/**
	 * Flushing Preferences writes the pending values to storage.
	 */
	public void save() {
		prefs.flush();
	}

	// ---------------------------------------------------------------- lives

	public int getLives() {
		return PreferenceUtils.getInt(prefs, "lives");
	}

	public void setLives(int lives) {
		PreferenceUtils.setInt(prefs, "lives", lives, true);
	}

	public long getLastRecoverTime() {
		return PreferenceUtils.getLong(prefs, "lastRecoverTime");
	}

	/** Uses one life; at full lives the 15 minutes to the next one start now. */
	public void consumeLife() {
		int lives = getLives();
		if (lives <= 0) {
			return;
		}
		// While lives are full, the recovery clock is idle. Restarting it here makes the first
		// life come back 15 minutes after this use.
		if (lives >= MAX_LIVES) {
			PreferenceUtils.setLong(prefs, "lastRecoverTime", System.currentTimeMillis());
		}
		setLives(lives - 1);
	}

	/**
	 * Gives back one life for each full 15 minutes since the last recovery, up to 10. The recovery time
	 * moves forward by the time used, or to now when the lives are full.
	 */
	public void recoverLife() {
		long now = System.currentTimeMillis();
		long last = getLastRecoverTime();
		int lives = getLives();
		if (lives >= MAX_LIVES) {
			PreferenceUtils.setLong(prefs, "lastRecoverTime", now);
			return;
		}
		// Whole intervals only. For example, with lives 7, last at 0 and now at 40 minutes, due is
		// 2. Lives become 9 and last moves to 30 minutes, so the extra 10 minutes count toward the
		// next life.
		long due = (now - last) / LIFE_RECOVER_TIME;
		if (due <= 0) {
			return;
		}
		// Lives are capped at MAX_LIVES. For example, lives 9 with due 3 gives 10, and the clock
		// is then reset to now instead of being advanced.
		lives = (int) Math.min(MAX_LIVES, lives + due);
		setLives(lives);
		PreferenceUtils.setLong(prefs, "lastRecoverTime", lives >= MAX_LIVES ? now : last + due * LIFE_RECOVER_TIME);
	}

	// ---------------------------------------------------------------- coins and boosters

	public int getCoins() {
		return PreferenceUtils.getInt(prefs, "coins");
	}

	public void setCoins(int coins) {
		PreferenceUtils.setInt(prefs, "coins", coins, true);
	}

	/**
	 * A negative delta spends coins. The sum is stored as is.
	 */
	public void addCoins(int delta) {
		setCoins(getCoins() + delta);
	}

	public int getCoinUsedByHint() {
		return PreferenceUtils.getInt(prefs, "coinUsedByHint");
	}

	public int getBoosterCount(BoosterType type) {
		return PreferenceUtils.getInt(prefs, "booster_" + type.name());
	}

	public void setBoosterCount(BoosterType type, int count) {
		PreferenceUtils.setInt(prefs, "booster_" + type.name(), count, true);
	}

	/** A booster can be used from its unlock level on. */
	public boolean isBoosterUnlocked(BoosterType type) {
		// For example, unlockedLevel 4 gives current level 5, so a booster whose unlock level is 5
		// is already usable.
		return getCurrentLevel() >= type.getUnlockedLevel();
	}

	// ---------------------------------------------------------------- levels

	/** Highest passed level, 0 at start. */
	public int getUnlockedLevel() {
		return PreferenceUtils.getInt(prefs, "unlockedLevel");
	}

	/** The next level to play. */
	public int getCurrentLevel() {
		return getUnlockedLevel() + 1;
	}

	public void onLevelStart(int levelId) {
		PreferenceUtils.setInt(prefs, "lastLevel", levelId, true);
	}

	/** The saved result of a passed level, or null. */
	public LevelData getLevelData(int level) {
		String json = PreferenceUtils.getString(prefs, "level_" + level);
		// A missing key yields null. A present key holds the JSON written by saveLevel.
		return json == null ? null : gson.fromJson(json, LevelData.class);
	}

	public int getLevelScore(int levelId) {
		LevelData data = getLevelData(levelId);
		return data == null || data.getScore() == null ? 0 : data.getScore();
	}

	/**
	 * Saves a passed level: best score, stars and coins earned (the success dialog adds the coins to the
	 * player's), and the highest passed level. Returns the saved result, first time if the level had none
	 * online.
	 */
	public LevelData saveLevelResult(LevelProgress progress) {
		int level = progress.getLevelId();
		LevelData old = getLevelData(level);
		LevelData data = new LevelData();
		data.setLevel(level);
		// Each field keeps the better of the new and the stored value, and a null stored field
		// counts as 0. For example, a stored score of 1200 and a new score of 900 save 1200.
		data.setScore(Math.max(progress.getScore(), old == null || old.getScore() == null ? 0 : old.getScore()));
		data.setStarNum(Math.max(progress.getStarCount(), old == null || old.getStarNum() == null ? 0 : old.getStarNum()));
		data.setCoin(Math.max(progress.getCoins(), old == null || old.getCoin() == null ? 0 : old.getCoin()));
		// The stored objectId is carried over, so firstTime is true only while the level has no
		// objectId.
		data.setObjectId(old == null ? null : old.getObjectId());
		data.setFirstTime(data.getObjectId() == null);
		saveLevel(data);
		return data;
	}

	/**
	 * Copies the five fields into a new LevelData, so only those are serialized. Entries without a
	 * level number are skipped, and both writes are flushed together at the end.
	 */
	private void saveLevel(LevelInfo info) {
		if (info == null || info.getLevel() == null) {
			return;
		}
		LevelData data = new LevelData();
		data.setLevel(info.getLevel());
		data.setScore(info.getScore());
		data.setStarNum(info.getStarNum());
		data.setCoin(info.getCoin());
		data.setObjectId(info.getObjectId());
		PreferenceUtils.setString(prefs, "level_" + info.getLevel(), gson.toJson(data), false);
		// unlockedLevel only ever rises here. Saving an older level leaves it unchanged.
		if (info.getLevel() > getUnlockedLevel()) {
			PreferenceUtils.setInt(prefs, "unlockedLevel", info.getLevel(), false);
		}
		prefs.flush();
	}

	/** Saves the given level results (e.g. as read from the server). */
	public void saveLevelData(List<? extends LevelInfo> list) {
		for (LevelInfo info : list) {
			saveLevel(info);
		}
	}

	/** Forgets every level result. */
	public void clearLevelData() {
		// Only keys from 1 to GameConfig.maxLevel are removed.
		for (int level = 1; level <= GameConfig.maxLevel; level++) {
			prefs.remove("level_" + level);
		}
		PreferenceUtils.setInt(prefs, "unlockedLevel", 0, true);
	}

	/** The results of all passed levels. */
	public List<LevelInfo> getLevelList() {
		List<LevelInfo> list = new ArrayList<LevelInfo>();
		// Levels up to unlockedLevel that have no stored result are skipped, so the list can have
		// gaps.
		for (int level = 1; level <= getUnlockedLevel(); level++) {
			LevelData data = getLevelData(level);
			if (data != null) {
				list.add(data);
			}
		}
		return list;
	}

	/** {highest passed level, total score of the passed levels}. */
	public int[] getPassLevelAndScore() {
		int total = 0;
		for (LevelInfo info : getLevelList()) {
			total += info.getScore() == null ? 0 : info.getScore();
		}
		return new int[] { getUnlockedLevel(), total };
	}

	/** After the level results were replaced: the highest passed level follows them, lives are refilled. */
	public void resetLevelData(int lives) {
		int highest = 0;
		// Takes the highest level that has a stored key, not the number of keys. For example, keys
		// for levels 1, 2 and 5 give 5.
		for (int level = 1; level <= GameConfig.maxLevel; level++) {
			if (prefs.contains("level_" + level)) {
				highest = level;
			}
		}
		PreferenceUtils.setInt(prefs, "unlockedLevel", highest, false);
		// Lives can only rise here. A smaller argument keeps the current count.
		setLives(Math.max(getLives(), lives));
	}

	// ---------------------------------------------------------------- rate, ads, user

	/** 0 while the player may be asked to rate the game. */
	public int getRateState() {
		return PreferenceUtils.getInt(prefs, "rateState");
	}

	public void markRated() {
		PreferenceUtils.setInt(prefs, "rateState", 1, true);
	}

	public void recordVideoAdWatched() {
		// Read-modify-write of a counter that starts at whatever getInt returns for a missing key.
		PreferenceUtils.setInt(prefs, "videoAdWatched", PreferenceUtils.getInt(prefs, "videoAdWatched") + 1, true);
	}

	/** The signed-in user, or null. */
	public SocializeUser getUser() {
		String json = PreferenceUtils.getString(prefs, "user");
		return json == null ? null : gson.fromJson(json, SocializeUser.class);
	}

	public void saveUser(SocializeUser user) {
		PreferenceUtils.setString(prefs, "user", gson.toJson(user), true);
	}

	public void clearSocializeData() {
		// Only the user is removed; level results and the other keys stay.
		prefs.remove("user");
		prefs.flush();
	}
}
