/*
 * One push message: type, linktype, title, text, url and post time. All are read-only strings with
 * no parsing or checks, so callers interpret the type and linktype codes themselves.
 */
package com.dorlarex.entity;

/**
 * 推送消息
 */
public class Entity_Push {

	private String type;
	private String linktype;
	private String title;
	private String text;
	private String url;
	private String posttime;

	public String getType() {
		return type;
	}

	public String getLinktype() {
		return linktype;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public String getPosttime() {
		return posttime;
	}
}
