/*
 * Returns a fresh LevelDataDefinition for one level, parsed from a text file of keyword lines. The
 * file is read once and cached as lines. Each call scans for the header line "level N", then reads
 * lines up to "end". Keyword lines fill the pass condition and the level settings. After a "grid"
 * line, every remaining line becomes a row of the element grid.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.entity.SequenceItem;
import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a level from the level data file (assets/data/levels.txt; its head describes the format). Each
 * call builds a new definition, since play changes it (goals are added to the spawn list).
 */
public final class LevelDataReaderAgent {
	public static final String LEVEL_FILE = "data/levels.txt";

	/**
	 * All lines of the level file, loaded on the first call and reused for every later level.
	 */
	private static String[] lines;

	public static LevelDataDefinition getLevelData(int levelId) {
		if (lines == null) {
			lines = Gdx.files.internal(LEVEL_FILE).readString("UTF-8").split("\r?\n");
		}
		int i = 0;
		// Lines are trimmed before they are compared, so "  level 3" still matches levelId 3.
		while (i < lines.length && !lines[i].trim().equals("level " + levelId)) {
			i++;
		}
		if (i == lines.length) {
			throw new IllegalArgumentException("No level " + levelId + " in " + LEVEL_FILE);
		}
		LevelDataDefinition level = new LevelDataDefinition();
		level.setLevelId(levelId);
		PassCondition pass = level.getPassCondition();
		List<String[]> grid = null;
		for (i++; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.equals("end")) {
				break;
			}
			// && binds tighter than ||, so blank lines are always skipped but "#" lines are
			// skipped only before "grid". After "grid", a "#" line is stored as a grid row.
			if (line.isEmpty() || line.startsWith("#") && grid == null) {
				continue;
			}
			String[] f = line.split("\\s+");
			if (grid != null) {
				grid.add(f);
			} else if (f[0].equals("type")) {
				pass.setPassConditionType(PassConditionType.valueOf(f[1]));
			} else if (f[0].equals("moves")) {
				pass.setMoveLimit(Integer.parseInt(f[1]));
			} else if (f[0].equals("time")) {
				pass.setTimeLimit(Integer.parseInt(f[1]));
			} else if (f[0].equals("target")) {
				pass.getTargetMap().put(f[1], Integer.valueOf(f[2]));
			} else if (f[0].equals("match")) {
				for (int j = 1; j < f.length; j++) {
					pass.getMatchTypes().add(f[j]);
				}
			} else if (f[0].equals("seq")) {
				// Tokens are read in name/number pairs, and an unpaired last token is ignored. For
				// example, "seq red 3 blue" adds only (red, 3).
				for (int j = 1; j + 1 < f.length; j += 2) {
					pass.getSeqList().add(new SequenceItem(f[j], Integer.valueOf(f[j + 1])));
				}
			} else if (f[0].equals("spawn")) {
				for (int j = 1; j < f.length; j++) {
					level.getSequenceList().add(f[j]);
				}
			} else if (f[0].equals("stars")) {
				level.setStarScores(new int[] { Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]) });
			} else if (f[0].equals("chance")) {
				for (int j = 1; j + 1 < f.length; j += 2) {
					level.getElementChance().put(f[j], Integer.valueOf(f[j + 1]));
				}
			} else if (f[0].equals("grid")) {
				grid = new ArrayList<String[]>();
			}
		}
		// A level block must contain a "grid" line; otherwise grid is still null here and this
		// call throws.
		level.setElementData(grid.toArray(new String[grid.size()][]));
		return level;
	}
}
