/*
 * Read-only pair of a type and its maximum giftable amount, both kept as strings.
 */
package com.dorlarex.entity;

/**
 * 可赠予的最大金额
 */
public class Entity_MaxGiven {

	private String type;
	private String maxamount;

	public String getType() {
		return type;
	}

	public String getMaxamount() {
		return maxamount;
	}
}
