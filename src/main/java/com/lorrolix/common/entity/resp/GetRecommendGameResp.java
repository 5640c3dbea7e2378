/*
 * Holds a list of RecommendGame results with a getter and setter. The list stays null until set,
 * and toString then prints results=null.
 */
package com.lorrolix.common.entity.resp;

import com.lorrolix.common.entity.RecommendGame;

import java.util.List;

public class GetRecommendGameResp {
	List<RecommendGame> results;

	public List<RecommendGame> getResults() {
		return results;
	}

	public void setResults(List<RecommendGame> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetRecommendGameResp [results=" + results + "]";
	}
}
