/*
 * Holds a list of AdGame results with a getter and setter. The list stays null until set, and
 * toString then prints results=null.
 */
package com.lorrolix.common.entity.resp;

import com.lorrolix.common.entity.AdGame;

import java.util.List;

public class GetAdGameResp {
	List<AdGame> results;

	public List<AdGame> getResults() {
		return results;
	}

	public void setResults(List<AdGame> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetAdGameResp [results=" + results + "]";
	}
}
