/*
 * Groups the values of one investment row: a title, an amount, a rate, remaining terms, dates and
 * two statuses as Strings, plus integer ids for the debt, the loan and the loan investor record.
 * Every field is public and also has an accessor, and none validates its input.
 */
package com.dorlarex.entity;

public class Entity_By_People {
	public String title;
	public String value;
	public String annualinterestrate;
	public String nextRepayDate;
	public String lefttermcount;
	public String investTime;
	/**
	 * debtid, loanid and loanInvestorId are ints and read 0 until set, so 0 is all a caller sees
	 * for an id never filled. The String fields read null instead.
	 */
	public int debtid;
	public int loanid;
	public String debtstatus;
	public int loanInvestorId;
	public String loanstatus;
	/**
	 * paidAmount and toBeCollectedPrincipal are Strings, so totals across rows need parsing by the
	 * caller.
	 */
	public String paidAmount;
	public String toBeCollectedPrincipal;

	
	public String getLoanstatus() {
		return loanstatus;
	}
	public void setLoanstatus(String loanstatus) {
		this.loanstatus = loanstatus;
	}
	/**
	 * The investor id is read through getloanInvestorId, spelled with a lowercase l after get, and
	 * written through setLoanInvestorId. Callers must use these exact names.
	 */
	public int getloanInvestorId() {
		return loanInvestorId;
	}
	public void setLoanInvestorId(int loanInvestorId) {
		this.loanInvestorId = loanInvestorId;
	}
	public String getInvestTime() {
		return investTime;
	}
	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}
	public String getPaidAmount() {
		return paidAmount;
	}
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
	public String getDebtstatus() {
		return debtstatus;
	}
	public void setDebtstatus(String debtstatus) {
		this.debtstatus = debtstatus;
	}
	public String getToBeCollectedPrincipal() {
		return toBeCollectedPrincipal;
	}
	public void setToBeCollectedPrincipal(String toBeCollectedPrincipal) {
		this.toBeCollectedPrincipal = toBeCollectedPrincipal;
	}
	public String getLefttermcount() {
		return lefttermcount;
	}
	public void setLefttermcount(String lefttermcount) {
		this.lefttermcount = lefttermcount;
	}
	public String getNextRepayDate() {
		return nextRepayDate;
	}
	public void setNextRepayDate(String nextRepayDate) {
		this.nextRepayDate = nextRepayDate;
	}
	public String getAnnualinterestrate() {
		return annualinterestrate;
	}
	public void setAnnualinterestrate(String annualinterestrate) {
		this.annualinterestrate = annualinterestrate;
	}
	public int getDebtid() {
		return debtid;
	}
	public void setDebtid(int debtid) {
		this.debtid = debtid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getLoanid() {
		return loanid;
	}
	public void setLoanid(int loanid) {
		this.loanid = loanid;
	}
}
