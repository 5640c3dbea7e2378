/*
 * Loads the level files that ship under assets/ through LevelDataReaderAgent and checks their
 * content. The class setup swaps Gdx.files for a proxy that resolves every internal path under
 * assets/ and puts the saved value back at the end. The first test reads level 4 in detail; the
 * second walks levels 1 to 120 and checks the rules every level has to keep.
 */
package com.elnevex.match3.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Set;

public class LevelDataReaderAgentTest {

	private static Files files;

	@BeforeClass
	public static void assets() {
		// The current Files is saved here so that restore can put it back after the class's tests
		// have run.
		files = Gdx.files;
		// The desktop game runs in assets/, the tests in the project folder: internal files come from assets/.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> new Lwjgl3FileHandle(new File("assets", (String) args[0]), FileType.Internal));
	}

	@AfterClass
	public static void restore() {
		Gdx.files = files;
	}

	@Test
	public void readsALevelFromTheShippedFile() {
		LevelDataDefinition level = LevelDataReaderAgent.getLevelData(4);
		PassCondition pc = level.getPassCondition();
		assertEquals(PassConditionType.clearTiles, pc.getPassConditionType());
		assertTrue(pc.getMoveLimit() > 0);
		String[][] grid = level.getElementData();
		assertEquals(7, grid.length);
		assertEquals(7, grid[0].length);
		int ice = 0;
		for (String[] row : grid) {
			for (String cell : row) {
				// Cells that end in "/1" or "/2" are counted as ice, and their total must equal
				// the clearTiles target.
				if (cell.endsWith("/1") || cell.endsWith("/2")) {
					ice++;
				}
			}
		}
		assertEquals(Integer.valueOf(ice), pc.getTargetMap().get(PassConditionType.clearTiles.getType()));
		// Rows are stored top first, so the last row of the grid is the bottom of the board.
		assertEquals("@/1", grid[grid.length - 1][2]);

		// the spawn list is changed during play: each read is a new level
		level.getSequenceList().add(ElementType.goal.code);
		// A second read must return a new object with an empty list, so a spawn code added to the
		// first read cannot leak into it.
		LevelDataDefinition again = LevelDataReaderAgent.getLevelData(4);
		assertNotSame(level, again);
		assertTrue(again.getSequenceList().isEmpty());
	}

	@Test
	public void everyLevelIsWellFormedAndEveryPassTypeIsUsed() {
		Set<PassConditionType> used = EnumSet.noneOf(PassConditionType.class);
		for (int n = 1; n <= 120; n++) {
			LevelDataDefinition level = LevelDataReaderAgent.getLevelData(n);
			PassCondition pc = level.getPassCondition();
			used.add(pc.getPassConditionType());
			String[][] grid = level.getElementData();
			// Each level may have at most 8 rows, and every row must be as wide as the first.
			assertTrue("level " + n, grid.length <= 8);
			for (String[] row : grid) {
				assertEquals("level " + n, grid[0].length, row.length);
			}
			assertTrue("level " + n, pc.getMoveLimit() > 0 || pc.getTimeLimit() > 0);
			assertTrue("level " + n, pc.getTargetMap().containsKey(pc.getPassConditionType().getType()));
			int[] stars = level.getStarScores();
			// The three star scores must rise strictly.
			assertTrue("level " + n, stars[0] < stars[1] && stars[1] < stars[2]);
			assertTrue("level " + n, !level.getElementChance().isEmpty());
			// no ready match among the fixed gems (initBoard would build the level again and again)
			for (int r = 0; r < grid.length; r++) {
				for (int c = 0; c < grid[0].length; c++) {
					String gem = gem(grid[r][c]);
					// Looking only right and up from each cell is enough, because every run of
					// three starts at some cell.
					boolean row = c + 2 < grid[0].length && gem.equals(gem(grid[r][c + 1])) && gem.equals(gem(grid[r][c + 2]));
					boolean col = r + 2 < grid.length && gem.equals(gem(grid[r + 1][c])) && gem.equals(gem(grid[r + 2][c]));
					assertTrue("level " + n, gem.isEmpty() || !row && !col);
				}
			}
		}
		// Across levels 1 to 120, every PassConditionType must appear at least once.
		assertEquals(EnumSet.allOf(PassConditionType.class), used);
	}

	/** The gem code a fixed cell starts with, or "" for other cells. */
	private static String gem(String cell) {
		// A cell is a fixed gem when its first character is one of A to F; for example "B/2" gives
		// "B" and "#" gives "".
		return "ABCDEF".indexOf(cell.charAt(0)) >= 0 ? cell.substring(0, 1) : "";
	}
}
