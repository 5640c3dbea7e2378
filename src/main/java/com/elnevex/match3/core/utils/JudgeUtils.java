/*
 * Compares the progress against every target and against the remaining moves or time, and returns
 * one JudgeResult.
 */
package com.elnevex.match3.core.utils;

import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.JudgeResult;
import com.elnevex.match3.core.enums.PassConditionType;

import java.util.Map;

/**
 * Judges a level after a turn. The goals are met when every target has its count (the score target
 * counts the score). Met with moves, time or bonus left: reward (the rest becomes bonus); met with
 * nothing left: success; not met with no move or no time left: fail; else play goes on (none).
 */
public final class JudgeUtils {

	public static JudgeResult judge(PassCondition passCondition, LevelProgress progress) {
		boolean met = true;
		Map<String, Integer> targets = passCondition.getTargetMap();
		// An empty target map leaves met true, so the level counts as passed.
		for (String key : targets.keySet()) {
			int done = PassConditionType.targetScore.getType().equals(key) ? progress.getScore() : progress.getProgress(key);
			if (done < targets.get(key)) {
				met = false;
				break;
			}
		}
		// A level is timed only with no move limit (0 or less) and a time limit above 0; otherwise
		// the remaining moves are what is left.
		boolean timed = passCondition.getMoveLimit() <= 0 && passCondition.getTimeLimit() > 0;
		int left = timed ? progress.getLeftTime() : progress.getLeftMoves();
		if (met) {
			// Example: targets met with 3 moves left give reward; with 0 moves and 0 bonus, they
			// give success.
			return left > 0 || progress.getBonusMoves() > 0 ? JudgeResult.reward : JudgeResult.success;
		}
		return left <= 0 ? JudgeResult.fail : JudgeResult.none;
	}
}
