/*
 * Holds a list of OnlineConfig results with a getter and setter. The list stays null until set,
 * and toString then prints results=null.
 */
package com.lorrolix.common.entity.resp;

import com.lorrolix.common.entity.OnlineConfig;

import java.util.List;

public class GetOnlineConfigResp {
	List<OnlineConfig> results;

	public List<OnlineConfig> getResults() {
		return results;
	}

	public void setResults(List<OnlineConfig> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetOnlineConfigResp [results=" + results + "]";
	}
}
