/*
 * Credit-amount calculation response. Besides the inherited status fields, it carries its own
 * status and errMessage strings, plus allowanceamount and income as doubles.
 */
package com.dorlarex.entity;

/**
 * 计算债权金额
 */
public class Entity_Credit extends Entity_Common {

	private String status;
	private String errMessage;
	private double allowanceamount;
	private double income;

	public String getStatus() {
		return status;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public double getAllowanceamount() {
		return allowanceamount;
	}

	public double getIncome() {
		return income;
	}
}
