/*
 * Feedback-image response that adds only imagelink to the common status fields.
 */
package com.dorlarex.entity;

/**
 * 意见反馈图片
 */
public class Entity_GetFeedbackImage extends Entity_Common {

	private String imagelink;

	public String getImagelink() {
		return imagelink;
	}
}
