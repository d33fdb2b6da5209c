/*
 * Reply carrying one read-only content string beside the Entity_Common status.
 */
package com.dorlarex.entity;

/**
 * 安全保障
 */
public class Entity_Safety_assurance extends Entity_Common {

	private String content;

	public String getContent() {
		return content;
	}
}
