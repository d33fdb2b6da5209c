/*
 * Data carried with a push message: type, classify, producttype, loanId, url and detail. Each is a
 * read-only string, so codes such as producttype arrive unconverted.
 */
package com.dorlarex.entity;

/**
 * 推送消息附带数据
 */
public class Entity_PushData {

	private String type;
	private String classify;
	private String producttype;
	private String loanId;
	private String url;
	private String detail;

	public String getType() {
		return type;
	}

	public String getClassify() {
		return classify;
	}

	public String getProducttype() {
		return producttype;
	}

	public String getLoanId() {
		return loanId;
	}

	public String getUrl() {
		return url;
	}

	public String getDetail() {
		return detail;
	}
}
