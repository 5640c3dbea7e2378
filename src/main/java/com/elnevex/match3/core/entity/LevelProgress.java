/*
 * Mutable score sheet for one play of a level, read by JudgeUtils and TipControllerImpl. Setting a
 * limit also resets its remaining count, and reset() restores both remaining counts from the
 * limits and clears the score, bonus, earnings and collected counts, so the limits must be set
 * before reset is relied on.
 */
package com.elnevex.match3.core.entity;

import com.elnevex.match3.core.enums.PassConditionType;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the level being played: score, collected count per target key, moves or time left, the
 * end-of-level bonus, and what the play earned (stars, coins).
 */
public class LevelProgress {
	private int levelId;
	private int levelScore;
	private int score;
	private int moveLimit;
	private int timeLimit;
	private int leftMoves;
	private int leftTime;
	private int bonusMoves;
	private int coins;
	private int starCount;
	/**
	 * Keyed by element code or pass type key; a missing key reads as 0 through getProgress.
	 */
	private final Map<String, Integer> usedTargetMap = new HashMap<String, Integer>();

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void reset() {
		score = 0;
		leftMoves = moveLimit;
		leftTime = timeLimit;
		bonusMoves = 0;
		coins = 0;
		starCount = 0;
		usedTargetMap.clear();
	}

	/** Best score saved for this level before this play. */
	public int getLevelScore() {
		return levelScore;
	}

	public void setLevelScore(int levelScore) {
		this.levelScore = levelScore;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
		this.leftMoves = moveLimit;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
		this.leftTime = timeLimit;
	}

	public int getLeftMoves() {
		return leftMoves;
	}

	public void setLeftMoves(int leftMoves) {
		this.leftMoves = leftMoves;
	}

	public int getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(int leftTime) {
		this.leftTime = leftTime;
	}

	public int getBonusMoves() {
		return bonusMoves;
	}

	public void setBonusMoves(int bonusMoves) {
		this.bonusMoves = bonusMoves;
	}

	/** Collected count per target key; the score target follows the score. */
	public Map<String, Integer> getUsedTargetMap() {
		return usedTargetMap;
	}

	/**
	 * Returns the same map as getUsedTargetMap, not a copy.
	 */
	public Map<String, Integer> getProgressMap() {
		return usedTargetMap;
	}

	/**
	 * A key that is absent reads as 0 through getProgress, so its first collection stores 1.
	 */
	public void addCollected(String key) {
		usedTargetMap.put(key, getProgress(key) + 1);
	}

	public int getProgress(String key) {
		Integer count = usedTargetMap.get(key);
		return count == null ? 0 : count;
	}

	public void addScore(int delta) {
		score += delta;
		String key = PassConditionType.targetScore.getType();
		// The score target only mirrors the score once its key is already in the map; addScore
		// never adds the key itself.
		if (usedTargetMap.containsKey(key)) {
			usedTargetMap.put(key, score);
		}
	}

	public int getScore() {
		return score;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getStarCount() {
		return starCount;
	}

	/** Stars reached by the score: how many of the ascending star scores it is at or above. */
	public void updateStarCount(int[] starScores) {
		// starScores must not be null. Example with 1000, 2000, 3000 and a score of 2500: i=0
		// gives 1, i=1 gives 2, i=2 fails, so the result is 2 stars; entries past the third are
		// never read.
		starCount = 0;
		for (int i = 0; i < starScores.length && i < 3; i++) {
			if (score >= starScores[i]) {
				starCount = i + 1;
			}
		}
	}
}
