/*
 * Holds the results list of a user query, each entry a SocializeUser; the list stays null until it
 * is set.
 */
package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * 对获取SocializeUser响应结果.
 * 
 *
 */
public class GetSocializeUserResp {
	List<SocializeUser> results;

	public List<SocializeUser> getResults() {
		return results;
	}

	public void setResults(List<SocializeUser> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetSocializeUserResp [results=" + results + "]";
	}
}
