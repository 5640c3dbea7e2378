/*
 * Plain holder for one level's definition, filled by a loader through its setters and through the
 * live collections its getters return. The getters hand out the stored objects themselves, so
 * changes to the returned arrays, lists or maps change the definition.
 */
package com.elnevex.match3.core.entity;

import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One level as read from the level data: the grid (rows top first, cells code[|magic][/ice[/map]]), the
 * pass condition, the codes to spawn first, the three star scores and the chances of the "@" cells.
 */
public class LevelDataDefinition {
	private int levelId;
	private String[][] elementData;
	private PassCondition passCondition = new PassCondition();
	private List<String> sequenceList = new ArrayList<String>();
	/**
	 * Null until setStarScores is called; LevelProgress.updateStarCount reads at most its first
	 * three entries.
	 */
	private int[] starScores;
	private Map<String, Integer> elementChance = new HashMap<String, Integer>();

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public String[][] getElementData() {
		return elementData;
	}

	public void setElementData(String[][] elementData) {
		this.elementData = elementData;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public PassConditionType getPassConditionType() {
		return passCondition.getPassConditionType();
	}

	/**
	 * Delegates to the pass condition, like getPassConditionType, so the limit is kept in one
	 * place.
	 */
	public int getTimeLimit() {
		return passCondition.getTimeLimit();
	}

	public List<String> getSequenceList() {
		return sequenceList;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}
}
