/*
 * Holds one dated row of fund income and yield, all as strings, so callers parse them themselves;
 * unset fields read as null.
 */
package com.dorlarex.entity;

public class Entity_Wages_Detail {

	private String date;
	private String fundIncome;
	private String yield;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFundIncome() {
		return fundIncome;
	}
	public void setFundIncome(String fundIncome) {
		this.fundIncome = fundIncome;
	}
	public String getYield() {
		return yield;
	}
	public void setYield(String yield) {
		this.yield = yield;
	}
	
	
	
}
