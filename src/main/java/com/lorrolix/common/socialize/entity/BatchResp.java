/*
 * One element of a batch response. BatchSaveListener reads the object id from its success field
 * and fails when that field is absent.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 单条数据插入响应结果
 * 
 *
 */
public class BatchResp {
	InsertResp success;

	public InsertResp getSuccess() {
		return success;
	}

	public void setSuccess(InsertResp success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "BatchInsertResp [success=" + success + "]";
	}
	
}
