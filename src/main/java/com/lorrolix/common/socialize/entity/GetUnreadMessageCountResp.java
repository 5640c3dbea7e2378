/*
 * Gson target for a count query; count stays null when the response lacks it.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 对未读消息计数（count=1）的响应结果
 * 
 */
public class GetUnreadMessageCountResp {
	Integer count;

	public Integer getCount() {
		return count;
	}

	@Override
	public String toString() {
		return "GetUnreadMessageCountResp [count=" + count + "]";
	}
}
