/*
 * Checks PlayerData's life clock against real Preferences saved in a temporary folder. The test
 * backdates the stored recovery time, calls recoverLife, and checks both the lives granted and
 * where the clock is left. A second PlayerData over the same Preferences then shows that the lives
 * were saved.
 */
package com.elnevex.match3.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class PlayerDataTest {
	/**
	 * One minute in milliseconds, the unit of the stored recovery time.
	 */
	private static final long MINUTE = 60 * 1000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Preferences prefs() throws Exception {
		return new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(folder.getRoot(), "save"), FileType.Absolute));
	}

	@Test
	public void aLifeComesBackEveryFifteenMinutesUpToTen() throws Exception {
		Preferences prefs = prefs();
		PlayerData data = new PlayerData(prefs);
		assertEquals(10, data.getLives());

		// spending the first life of a full set starts the clock
		long before = System.currentTimeMillis();
		data.consumeLife();
		data.setLives(6);
		assertTrue(data.getLastRecoverTime() >= before);

		// 31 minutes: two lives, the clock keeps the minute already run
		long last = System.currentTimeMillis() - 31 * MINUTE;
		// PlayerData reads this same Preferences object, so backdating the key here makes 31
		// minutes appear to have passed.
		prefs.putLong("lastRecoverTime", last);
		data.recoverLife();
		assertEquals(8, data.getLives());
		// 31 minutes hold two 15-minute steps, so 6 + 2 = 8 lives. The clock advances only by the
		// 30 minutes used, and the spare minute counts toward the next life.
		assertEquals(last + 30 * MINUTE, data.getLastRecoverTime());

		// five hours: capped at ten, and the clock moves to now so it does not fire again at once
		prefs.putLong("lastRecoverTime", System.currentTimeMillis() - 300 * MINUTE);
		data.recoverLife();
		assertEquals(10, data.getLives());
		assertTrue(System.currentTimeMillis() - data.getLastRecoverTime() < MINUTE);

		// the save is kept: a new reader sees it
		assertEquals(10, new PlayerData(prefs).getLives());
	}
}
