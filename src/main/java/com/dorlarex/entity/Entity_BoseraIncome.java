/*
 * Expected-income response that adds fundIncome and yield, both kept as strings, to the common
 * status fields.
 */
package com.dorlarex.entity;

/**
 * 预计收益
 */
public class Entity_BoseraIncome extends Entity_Common {

	private String fundIncome;
	private String yield;

	public String getFundIncome() {
		return fundIncome;
	}

	public String getYield() {
		return yield;
	}
}
