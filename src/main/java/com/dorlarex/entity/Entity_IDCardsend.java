/*
 * Face-recognition response with its own resultCode and groupId, alongside the inherited
 * statusCode and statusMessage.
 */
package com.dorlarex.entity;

/**
 * 人脸识别
 */
public class Entity_IDCardsend extends Entity_Common {

	private int resultCode;// 1为识别成功
	private String groupId;

	public int getResultCode() {
		return resultCode;
	}

	public String getGroupId() {
		return groupId;
	}
}
