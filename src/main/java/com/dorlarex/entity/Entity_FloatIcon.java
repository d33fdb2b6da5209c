/*
 * Floating-icon configuration. status, openType and linktype are codes held as strings, while url,
 * imagePath, title and alertContent hold the values the icon uses; all fields are read-only.
 */
package com.dorlarex.entity;

/**
 * 浮动图标
 */
public class Entity_FloatIcon extends Entity_Common {

	private String status;// 1表示开启浮动图标
	private String openType;// 0为web页面
	private String linktype;// 跳转类型
	private String url;
	private String imagePath;
	private String title;
	private String alertContent;

	public String getStatus() {
		return status;
	}

	public String getOpenType() {
		return openType;
	}

	public String getLinktype() {
		return linktype;
	}

	public String getUrl() {
		return url;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getAlertContent() {
		return alertContent;
	}
}
