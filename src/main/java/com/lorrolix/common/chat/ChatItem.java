/*
 * Holds what one chat row displays: sender name, date string, text, head-image path and whether
 * the message was received. ChatActivity fills these fields before adding an item, and ChatAdapter
 * reads them when building rows and choosing a layout.
 */
package com.lorrolix.common.chat;

/**
 * 对话项目
 */
public final class ChatItem {

	private String senderName;

	private String date;

	private String text;

	private String time;

	private String headPath;

	/**
	 * Items count as received until setReceived(false) is called.
	 */
	private boolean received = true;

	public final String getSenderName() {
		return senderName;
	}

	public final void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public final void setReceived(boolean received) {
		this.received = received;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setHeadPath(String path) {
		this.headPath = path;
	}

	public final boolean isReceived() {
		return received;
	}

	public final String getHeadPath(){
		return headPath;
	}
	
	public final String toString(){
		return "ChatMsgEntity [name=" + senderName + ", date=" + date + ", text="
				+ text + ", time=" + time + ", headPath=" + headPath 
				+ ", isReceivedMsg=" + received + "]";
	}
	
}
