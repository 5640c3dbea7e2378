/*
 * Holds the list of SingleReq entries sent together as one batch; toString prints each entry for
 * logging.
 */
package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * 用于对批量请求参数进行封装
 * 
 *
 */
public class BatchReq {
	private List<SingleReq> requests;

	public List<SingleReq> getRequests() {
		return requests;
	}

	public void setRequests(List<SingleReq> requests) {
		this.requests = requests;
	}

	@Override
	public String toString() {
		return "BatchReqObject [requests=" + requests + "]";
	}
	
}
