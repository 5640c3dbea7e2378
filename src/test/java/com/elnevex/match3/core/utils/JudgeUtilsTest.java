/*
 * Checks which JudgeResult JudgeUtils.judge returns for a level that has both a score target and a
 * collection target. condition builds the targets and the move or time limit, progress starts a
 * LevelProgress with a zero count for every target key, and reachGoals meets both targets, so each
 * test only changes the moves, bonus moves or time left.
 */
package com.elnevex.match3.core.utils;

import static org.junit.Assert.assertEquals;

import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.JudgeResult;
import com.elnevex.match3.core.enums.PassConditionType;

import org.junit.Test;

public class JudgeUtilsTest {

	private static PassCondition condition(int moves, int time) {
		PassCondition pc = new PassCondition();
		pc.setPassConditionType(PassConditionType.targetScore);
		pc.setMoveLimit(moves);
		pc.setTimeLimit(time);
		// There are two targets: the score type's target of 1000 and two collected A.
		pc.getTargetMap().put(PassConditionType.targetScore.getType(), 1000);
		pc.getTargetMap().put("A", 2);
		return pc;
	}

	private static LevelProgress progress(PassCondition pc) {
		LevelProgress p = new LevelProgress();
		p.reset();
		p.setMoveLimit(pc.getMoveLimit());
		p.setTimeLimit(pc.getTimeLimit());
		// Every target key starts at zero, the way the game starts a level.
		for (String key : pc.getTargetMap().keySet()) {
			p.getUsedTargetMap().put(key, 0);
		}
		return p;
	}

	private static void reachGoals(LevelProgress p) {
		p.addScore(1000);
		p.addCollected("A");
		p.addCollected("A");
	}

	@Test
	public void goalsMetWithNothingLeftIsSuccess() {
		PassCondition pc = condition(10, 0);
		LevelProgress p = progress(pc);
		reachGoals(p);
		p.setLeftMoves(0);
		assertEquals(JudgeResult.success, JudgeUtils.judge(pc, p));
	}

	@Test
	public void goalsMetWithMovesOrBonusLeftIsReward() {
		PassCondition pc = condition(10, 0);
		LevelProgress p = progress(pc);
		reachGoals(p);
		p.setLeftMoves(3);
		assertEquals(JudgeResult.reward, JudgeUtils.judge(pc, p));
		p.setLeftMoves(0);
		p.setBonusMoves(2);
		assertEquals(JudgeResult.reward, JudgeUtils.judge(pc, p));
	}

	@Test
	public void goalsMissedWithNoMoveLeftIsFail() {
		PassCondition pc = condition(10, 0);
		LevelProgress p = progress(pc);
		// A score five times the target still fails with one A of the two collected, so every
		// target counts and not only the score.
		p.addScore(5000);
		p.addCollected("A");
		p.setLeftMoves(0);
		assertEquals(JudgeResult.fail, JudgeUtils.judge(pc, p));
	}

	@Test
	public void goalsMissedWithMovesLeftGoesOn() {
		PassCondition pc = condition(10, 0);
		LevelProgress p = progress(pc);
		p.setLeftMoves(1);
		assertEquals(JudgeResult.none, JudgeUtils.judge(pc, p));
	}

	@Test
	public void timedLevelIsJudgedByTimeLeft() {
		// A move limit of 0 with a time limit of 60 makes the time left the measure of the level;
		// with time still left, the result is none.
		PassCondition pc = condition(0, 60);
		LevelProgress p = progress(pc);
		assertEquals(JudgeResult.none, JudgeUtils.judge(pc, p));
		p.setLeftTime(0);
		assertEquals(JudgeResult.fail, JudgeUtils.judge(pc, p));
	}
}
