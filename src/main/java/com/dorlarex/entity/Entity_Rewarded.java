/*
 * One gift already given away: gift info, recipient mobile and time, kept as read-only strings.
 */
package com.dorlarex.entity;

/**
 * 已赠出的礼品
 */
public class Entity_Rewarded {

	private String giftInfo;
	private String mobile;
	private String time;

	public String getGiftInfo() {
		return giftInfo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTime() {
		return time;
	}
}
