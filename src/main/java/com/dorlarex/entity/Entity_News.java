/*
 * One notice or news item: title, link, brief, issue time and the pin flag. All are read-only
 * strings, so dates and the flag stay unparsed text.
 */
package com.dorlarex.entity;

/**
 * 公告、动态
 */
public class Entity_News {

	private String title;
	private String url;
	private String contentBrief;
	private String issueTime;
	private String zdzt;// 1为置顶

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContentBrief() {
		return contentBrief;
	}

	public String getIssueTime() {
		return issueTime;
	}

	public String getZdzt() {
		return zdzt;
	}
}
