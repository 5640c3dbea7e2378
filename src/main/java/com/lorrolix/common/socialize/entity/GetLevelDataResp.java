/*
 * Holds the results list of a level data query, each entry a LevelData; the list is null until it
 * is set.
 */
package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * 对获取LevelData响应结果
 * 
 */
public class GetLevelDataResp {
	List<LevelData> results;

	public List<LevelData> getResults() {
		return results;
	}

	public void setResults(List<LevelData> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetLevelDataResp [results=" + results + "]";
	}
}
