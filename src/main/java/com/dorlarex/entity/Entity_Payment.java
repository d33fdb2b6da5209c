/*
 * One repayment-plan row linking a loan and an investor, with title, principal, interest, status
 * and advancerepaytype. Every value, the amounts included, is kept as a string, so any arithmetic
 * needs parsing first.
 */
package com.dorlarex.entity;

/**
 * 回款计划
 */
public class Entity_Payment {

	private String loanId;
	private String investorId;
	private String loantitle;
	private String principal;
	private String interest;
	private String status;
	private String advancerepaytype;

	public String getLoanId() {
		return loanId;
	}

	public String getInvestorId() {
		return investorId;
	}

	public String getLoantitle() {
		return loantitle;
	}

	public String getPrincipal() {
		return principal;
	}

	public String getInterest() {
		return interest;
	}

	public String getStatus() {
		return status;
	}

	public String getAdvancerepaytype() {
		return advancerepaytype;
	}
}
