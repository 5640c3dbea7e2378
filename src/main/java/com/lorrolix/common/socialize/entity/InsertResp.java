/*
 * Result of inserting one record: the new object id and the creation time, both kept as strings
 * without parsing.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 单条数据插入响应结果
 * 
 *
 */
public class InsertResp {
	private String createdAt;
	/**
	 * BatchSaveListener gathers this id from each batch entry into its result list.
	 */
	private String objectId;

	public String getCreatedAt() {
		return createdAt;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	@Override
	public String toString() {
		return "InsertResp [objectId=" + objectId + ", createdAt=" + createdAt
				+ "]";
	}
}
