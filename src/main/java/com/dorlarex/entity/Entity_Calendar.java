/*
 * Holds one repayment-calendar entry as private Strings: dates, amounts, ids and a type alike.
 * Each is reached through a plain getter and setter with no checks.
 */
package com.dorlarex.entity;

public class Entity_Calendar {

	/**
	 * The ids and the cash amount are Strings here, so comparing or summing them needs parsing.
	 * Any empty or null value passes through unchanged, and accessor names match the field
	 * spellings exactly, so renaming a field means renaming its getter and setter too.
	 */
	private String repaymentData;
	private String repaymenTitle;
	private String repaymenCash;
	private String repaymenStatus;
	private String repaymenId;
	private String repaymenInvestId;
	private String advancerepaytype;
	public String getAdvancerepaytype() {
		return advancerepaytype;
	}

	public void setAdvancerepaytype(String advancerepaytype) {
		this.advancerepaytype = advancerepaytype;
	}

	public String getRepaymenId() {
		return repaymenId;
	}

	public void setRepaymenId(String repaymenId) {
		this.repaymenId = repaymenId;
	}

	public String getRepaymenInvestId() {
		return repaymenInvestId;
	}

	public void setRepaymenInvestId(String repaymenInvestId) {
		this.repaymenInvestId = repaymenInvestId;
	}

	public String getRepaymentData() {
		return repaymentData;
	}

	public void setRepaymentData(String repaymentData) {
		this.repaymentData = repaymentData;
	}

	public String getRepaymenTitle() {
		return repaymenTitle;
	}

	public void setRepaymenTitle(String repaymenTitle) {
		this.repaymenTitle = repaymenTitle;
	}

	public String getRepaymenCash() {
		return repaymenCash;
	}

	public void setRepaymenCash(String repaymenCash) {
		this.repaymenCash = repaymenCash;
	}

	public String getRepaymenStatus() {
		return repaymenStatus;
	}

	public void setRepaymenStatus(String repaymenStatus) {
		this.repaymenStatus = repaymenStatus;
	}
	
	
	
	

}
