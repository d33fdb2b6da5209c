/*
 * One gift inside Entity_BirthdayGiving's list, identified by the int giftId. It has no status
 * fields because it does not extend Entity_Common.
 */
package com.dorlarex.entity;

/**
 * 生日礼包礼品
 */
public class Entity_BirthdayGiving_List {

	private int giftId;
	private int giftType;
	private String giftName;
	private String lable1;
	private String lable2;

	public int getGiftId() {
		return giftId;
	}

	public int getGiftType() {
		return giftType;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getLable1() {
		return lable1;
	}

	public String getLable2() {
		return lable2;
	}
}
