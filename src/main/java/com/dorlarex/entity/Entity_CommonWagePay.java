/*
 * Wage-product response with available, yesterday, income and total profit values held as strings,
 * plus a fundRecordsList of Entity_FundRecord rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 工资宝
 */
public class Entity_CommonWagePay extends Entity_Common {

	/**
	 * avaliable is a String, like the profit fields, so any numeric use needs parsing first.
	 */
	private String avaliable;
	private String yesterdayProfit;
	private String fundIncome;
	private String totalProfit;
	private List<Entity_FundRecord> fundRecordsList;

	public String getAvaliable() {
		return avaliable;
	}

	public String getYesterdayProfit() {
		return yesterdayProfit;
	}

	public String getFundIncome() {
		return fundIncome;
	}

	public String getTotalProfit() {
		return totalProfit;
	}

	public List<Entity_FundRecord> getFundRecordsList() {
		return fundRecordsList;
	}
}
