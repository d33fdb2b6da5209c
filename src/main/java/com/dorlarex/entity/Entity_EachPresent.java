/*
 * One quota-gift record without status fields. amount and begintime are strings, so sorting or
 * summing them needs explicit parsing.
 */
package com.dorlarex.entity;

/**
 * 额度赠予记录
 */
public class Entity_EachPresent {

	private String type;
	private String nickName;
	private String amount;
	private String status;
	private String begintime;

	public String getType() {
		return type;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public String getBegintime() {
		return begintime;
	}
}
