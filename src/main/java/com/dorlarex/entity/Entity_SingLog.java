/*
 * One sign-in log entry holding a single read-only signData string.
 */
package com.dorlarex.entity;

/**
 * 签到记录
 */
public class Entity_SingLog {

	private String signData;

	public String getSignData() {
		return signData;
	}
}
