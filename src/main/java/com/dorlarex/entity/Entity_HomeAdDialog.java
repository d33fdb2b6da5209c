/*
 * Home-page ad popup response with an int show flag and an int show count, plus flagcode, image
 * path, link, type and module type as strings.
 */
package com.dorlarex.entity;

/**
 * 首页广告弹窗
 */
public class Entity_HomeAdDialog extends Entity_Common {

	/**
	 * isshow is an int and is compared as a number, unlike the many string flags in other
	 * responses.
	 */
	private int isshow;
	private String flagcode;
	private int shownum;// 显示次数，-1为不限
	private String imagepath;
	private String link;
	private String type;
	private String moduletype;

	public int getIsshow() {
		return isshow;
	}

	public String getFlagcode() {
		return flagcode;
	}

	public int getShownum() {
		return shownum;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getLink() {
		return link;
	}

	public String getType() {
		return type;
	}

	public String getModuletype() {
		return moduletype;
	}
}
