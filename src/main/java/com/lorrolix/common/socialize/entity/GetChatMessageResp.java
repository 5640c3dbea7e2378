/*
 * Gson target for a query on the chat table; the messages arrive under the key "results".
 */
package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * 对获取ChatMessage响应结果
 * 
 */
public class GetChatMessageResp {
	/**
	 * Null if the response has no results field, rather than an empty list.
	 */
	List<ChatMessage> results;

	public List<ChatMessage> getResults() {
		return results;
	}

	@Override
	public String toString() {
		return "GetChatMessageResp [results=" + results + "]";
	}
}
