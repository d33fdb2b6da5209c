/*
 * One activity entry: title, image, link, and full begin and end times. The times are plain
 * strings, so any comparison against the current time needs parsing first.
 */
package com.dorlarex.entity;

/**
 * 精彩活动
 */
public class Entity_SingleAvtivity {

	private String title;
	private String image;
	private String link;
	private String fullbegintime;
	private String fullendtime;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getFullbegintime() {
		return fullbegintime;
	}

	public String getFullendtime() {
		return fullendtime;
	}
}
