/*
 * Sign-in reply: status, consecutive-day count, gold, image link and birthday flag. All are
 * read-only strings, so the count needs parsing before any arithmetic.
 */
package com.dorlarex.entity;

/**
 * 签到
 */
public class Entity_SignIn extends Entity_Common {

	private String status;
	private String count;// 连续签到天数
	private String gold;
	private String imagelink;
	private String isbirthday;

	public String getStatus() {
		return status;
	}

	public String getCount() {
		return count;
	}

	public String getGold() {
		return gold;
	}

	public String getImagelink() {
		return imagelink;
	}

	public String getIsbirthday() {
		return isbirthday;
	}
}
