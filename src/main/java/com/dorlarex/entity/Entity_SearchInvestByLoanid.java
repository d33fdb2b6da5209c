/*
 * One invest record of a project: investor, amount and creation time, kept as read-only strings.
 */
package com.dorlarex.entity;

/**
 * 项目投资记录
 */
public class Entity_SearchInvestByLoanid {

	private String investor;
	private String amount;
	private String createtime;

	public String getInvestor() {
		return investor;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreatetime() {
		return createtime;
	}
}
