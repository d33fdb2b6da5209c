/*
 * One claim-purchase row with no status fields, holding the buyer, amount and createtime strings.
 */
package com.dorlarex.entity;

/**
 * 债权购买记录
 */
public class Entity_InvestDebtList {

	private String buyer;
	private String amount;
	private String createtime;

	public String getBuyer() {
		return buyer;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreatetime() {
		return createtime;
	}
}
