/*
 * One message record with id, read flag, type, send time and content. Only the read flag and the
 * content have setters, so those are the two values callers can change in place; both stay
 * strings.
 */
package com.dorlarex.entity;

/**
 * 消息
 */
public class Entity_MSG {

	private String id;
	private String isread;// 1已读 0未读
	private String messagetype;
	private String sendtime;
	private String content;

	public String getId() {
		return id;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
