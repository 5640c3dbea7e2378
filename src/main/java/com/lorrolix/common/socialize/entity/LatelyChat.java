/*
 * A plain holder for the last message exchanged with one friend: who sent it, who received it, its
 * text and when it was created. Unlike ChatMessage it has no objectId, type or state, so it
 * carries no read status.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 与一个好友的最近一条聊天
 * 
 */
public class LatelyChat {
	private String sender;

	private String receiver;

	private String content;

	private String createdAt;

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

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		return "LatelyChat [sender=" + sender + ", receiver=" + receiver + ", content=" + content + ", createdAt=" + createdAt + "]";
	}
}
