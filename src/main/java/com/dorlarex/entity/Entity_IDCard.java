/*
 * ID-card recognition response with resultCode, groupId, and the recognised name and
 * id_card_number. resultCode is separate from the inherited statusCode, so the two are checked
 * independently.
 */
package com.dorlarex.entity;

/**
 * 身份证识别
 */
public class Entity_IDCard extends Entity_Common {

	private int resultCode;// 1为识别成功
	private String groupId;
	private String name;
	private String id_card_number;

	public int getResultCode() {
		return resultCode;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public String getId_card_number() {
		return id_card_number;
	}
}
