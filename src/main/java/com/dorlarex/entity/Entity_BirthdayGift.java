/*
 * A single gift entry. It does not extend Entity_Common, so it carries no status code, and its six
 * read-only fields default to null or 0.
 */
package com.dorlarex.entity;

/**
 * 礼包
 */
public class Entity_BirthdayGift {

	private int giftType;
	private String giftName;
	private String gradename;
	private String lable1;
	private String lable2;
	private String createTime;

	public int getGiftType() {
		return giftType;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGradename() {
		return gradename;
	}

	public String getLable1() {
		return lable1;
	}

	public String getLable2() {
		return lable2;
	}

	public String getCreateTime() {
		return createTime;
	}
}
