/*
 * Share link reply: one read-only url beside the Entity_Common status.
 */
package com.dorlarex.entity;

/**
 * 分享链接
 */
public class Entity_ShareUrl extends Entity_Common {

	private String url;

	public String getUrl() {
		return url;
	}
}
