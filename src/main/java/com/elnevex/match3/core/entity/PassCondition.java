/*
 * Holds a level's goal as loaded; the collections start empty and are filled through the getters,
 * which return the live objects. Both limits default to 0, and JudgeUtils treats a level as timed
 * only when the move limit is 0 or less and the time limit is above 0.
 */
package com.elnevex.match3.core.entity;

import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a level asks: its pass type, a move or a time limit, and the targets (element code or pass type
 * key to count). Boss levels list the element codes that count toward the boss; sequence levels their
 * ordered steps.
 */
public class PassCondition {
	private PassConditionType passConditionType;
	private int moveLimit;
	private int timeLimit;
	private Map<String, Integer> targetMap = new HashMap<String, Integer>();
	private List<String> matchTypes = new ArrayList<String>();
	private List<SequenceItem> seqList = new ArrayList<SequenceItem>();

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public Map<String, Integer> getTargetMap() {
		return targetMap;
	}

	/**
	 * Keys without a target read as 0 rather than null, so callers can compare counts without a
	 * null check.
	 */
	public int getTargetCount(String key) {
		Integer count = targetMap.get(key);
		return count == null ? 0 : count;
	}

	public List<String> getMatchTypes() {
		return matchTypes;
	}

	public List<SequenceItem> getSeqList() {
		return seqList;
	}
}
