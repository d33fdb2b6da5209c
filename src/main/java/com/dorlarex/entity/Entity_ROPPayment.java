/*
 * Holds one investor earnings row in the trading market: loan status and type, remaining and
 * to-be-collected principal, terms left, interest rate, next repayment date, title, minimum
 * investment and two int ids. The values are stored exactly as set and none is derived from
 * another. The getter getloanInvestorId uses a lower-case "l", unlike its setter.
 */
package com.dorlarex.entity;

/**
 * 交易市场投资人受益用的实体
 */
public class Entity_ROPPayment {
	public String loanstatus;  //投资标状态

	public String remainingPrincipal;  //剩余本金
	public String toBeCollectedPrincipal;	 //待回收本金
	public String lefttermcount;	         //剩余期数
	public String annualinterestrate;	     //借款利率
	public String nextRepayDate;	         //下一期还款日期	
	public String title;	                 //借款标题	
	public String value;	                 //起投金额	
	/**
	 * Its note names it loan status, the same as loanstatus, yet the two are separate fields that
	 * can hold different values; nothing here links them.
	 */
	public String type;	                 //投资标状态


	/**
	 * Here the note calls loanid the loan id, while the ROP bidding and settled entities describe
	 * their loanid as an investor id.
	 */
	public int loanid;	                  //投资标id
	public int loanInvestorId;
	public int getloanInvestorId() {
		return loanInvestorId;
	}
	public void setLoanInvestorId(int val) {
		this.loanInvestorId = val;
	}
	

	
	public String getLoanstatus() {
		return loanstatus;
	}
	public void setLoanstatus(String loanstatus) {
		this.loanstatus = loanstatus;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns remainingPrincipal, which is separate from toBeCollectedPrincipal; nothing here
	 * keeps the two consistent.
	 */
	public String getRemainingPrincipal() {
		return remainingPrincipal;
	}
	public void setRemainingPrincipal(String remainingPrincipal) {
		this.remainingPrincipal = remainingPrincipal;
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
