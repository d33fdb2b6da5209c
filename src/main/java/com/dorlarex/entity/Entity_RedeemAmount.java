/*
 * Reply giving the avaliable amount and a bankNo, both read-only strings, beside the Entity_Common
 * status.
 */
package com.dorlarex.entity;

/**
 * 工资宝可持有金额
 */
public class Entity_RedeemAmount extends Entity_Common {

	private String avaliable;
	private String bankNo;

	public String getAvaliable() {
		return avaliable;
	}

	public String getBankNo() {
		return bankNo;
	}
}
