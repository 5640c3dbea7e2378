/*
 * Maps one row of the chat table for Gson, which matches the JSON keys to the field names. type
 * and state are boxed Integers, so they stay null until set instead of defaulting to 0.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 聊天消息（Bmob表ChatMessage）
 * 
 */
public class ChatMessage {
	/**
	 * Null until the server assigns one; Gson leaves null fields out of a save.
	 */
	private String objectId;

	private String sender;

	private String receiver;

	private String content;

	private Integer type;

	/**
	 * 0 未读，1 已读
	 */
	private Integer state;

	/**
	 * Bmob's "yyyy-MM-dd HH:mm:ss"
	 */
	private String createdAt;

	/**
	 * There is no setter, so an id only arrives in messages parsed from responses.
	 */
	public String getObjectId() {
		return objectId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * type can only be written here, because the class has no getter for it.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * A row without a state reads as 0, unread, so callers never get a null.
	 */
	public int getState() {
		return state == null ? 0 : state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		return "ChatMessage [objectId=" + objectId + ", sender=" + sender + ", receiver=" + receiver + ", content=" + content
				+ ", type=" + type + ", state=" + state + ", createdAt=" + createdAt + "]";
	}
}
