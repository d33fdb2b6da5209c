/*
 * Records one settled transfer: the credit amount taken over, transfer time, amount paid, transfer
 * fee, discount and end date, together with loan summary fields such as principal still to be
 * collected, terms left, rate, next repayment date, title, minimum investment and ids. Amounts,
 * dates and rates are strings, debtid and loanid are ints, and every accessor passes its value
 * through unchanged. The field declarations are spread among the methods, for example loanid comes
 * after the discount accessors, which Java allows.
 */
package com.dorlarex.entity;

public class Entity_ROPSettled {
	public String creditSoldAmount;  //债转承接金额    
	
	public String investTime;	             //转让时间
	public String paidAmount;	             //投资金额
	/**
	 * The fee is text like the amounts, so a net figure such as paidAmount minus fee has to be
	 * computed by the caller after parsing both.
	 */
	public String fee;	                     //转让手续费

	public String toBeCollectedPrincipal;	 //待回收本金
	public String lefttermcount;	         //剩余期数
	public String annualinterestrate;	     //借款利率
	public String nextRepayDate;	         //下一期还款日期	
	public String title;	                 //借款标题	
	public String value;	                 //起投金额	
	public int debtid;	                     //产品id 
	
	public String creditDiscountrate;	     //转让折扣  
	/**
	 * A String with no enforced date format; null until it is set.
	 */
	public String creditTruthEndDate;	     //转让到期时间  
	
	public String getCreditDiscountrate() {
		return creditDiscountrate;
	}
	public void setCreditDiscountrate(String creditDiscountrate) {
		this.creditDiscountrate = creditDiscountrate;
	}
	public String getCreditTruthEndDate() {
		return creditTruthEndDate;
	}
	public void setCreditTruthEndDate(String creditTruthEndDate) {
		this.creditTruthEndDate = creditTruthEndDate;
	}
	
	/**
	 * Its note calls this the investor id; the accessors getLoanid and setLoanid read and write
	 * this field.
	 */
	public int loanid;	                     //投资人id 
	public String getCreditSoldAmount() {
		return creditSoldAmount;
	}
	public void setCreditSoldAmount(String creditSoldAmount) {
		this.creditSoldAmount = creditSoldAmount;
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
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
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
	public void setDebtid(int val) {
		this.debtid = val;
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
