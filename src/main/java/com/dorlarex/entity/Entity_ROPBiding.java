/*
 * Describes one principal purchase entry in the trading market: remaining and requested principal,
 * the total still to be collected, the amount in process and already sold, the discount and end
 * date of the transfer, and loan summary data such as title, rate, terms left, next repayment date
 * and minimum investment. Amounts, rates, dates and counts are all strings; debtid, loanid and
 * loanInvestorId are ints. No value is computed here, so each getter returns whatever its setter
 * or a direct field write last stored.
 */
package com.dorlarex.entity;

/**
 * 交易市场本金求购用的实体
 */
public class Entity_ROPBiding {
	/**
	 * The amount requested for purchase; it sits beside residueToBeCollectedPrincipal and
	 * toBeCollectedAmount, but nothing here checks that it stays within either of them.
	 */
	public String residueToBeCollectedAmount;  //本金求购金额
	public String residueToBeCollectedPrincipal;//剩余本金
	public String toBeCollectedAmount;       //总的待回收金额
	public String creditEndDate;	      	//转让到期时间
	/**
	 * Per its note, the part currently under bidding, kept apart from creditSoldAmount, which
	 * counts what has already been transferred.
	 */
	public String creditProcessAmount;       //正在处理的金额（即正在招投标的金额）
	/**
	 * A String, so a caller reading it as a rate has to parse it; no range is checked.
	 */
	public String creditDiscountrate;	     //转让折扣
	public String creditSoldAmount;	         //已经转让出去的金额
	public String toBeCollectedPrincipal;	 //待回收本金
	/**
	 * A term count held as text, so comparing or counting down means parsing it first.
	 */
	public String lefttermcount;	         //剩余期数
	public String annualinterestrate;	     //借款利率
	public String nextRepayDate;	         //下一期还款日期	
	public String title;	                 //借款标题	
	public String value;	                 //起投金额	
	public int debtid;	                     //产品id 	
	/**
	 * Its note calls this the investor id, while loanInvestorId holds a separate int, so callers
	 * must pick the field they actually need.
	 */
	public int loanid;	                  //投资人id
	public int loanInvestorId;
	/**
	 * Its name starts with a lower-case "l" while the setter uses an upper-case "L", so a
	 * name-based pairing of getter and setter treats them as different properties.
	 */
	public int getloanInvestorId() {
		return loanInvestorId;
	}
	public void setLoanInvestorId(int val) {
		this.loanInvestorId = val;
	}
	public String getResidueToBeCollectedPrincipal() {
		return residueToBeCollectedPrincipal;
	}
	public void setResidueToBeCollectedPrincipal(String residueToBeCollectedPrincipal) {
		this.residueToBeCollectedPrincipal = residueToBeCollectedPrincipal;
	}
	public String getResidueToBeCollectedAmount() {
		return residueToBeCollectedAmount;
	}
	public void setResidueToBeCollectedAmount(String residueToBeCollectedAmount) {
		this.residueToBeCollectedAmount = residueToBeCollectedAmount;
	}

	public String getToBeCollectedAmount() {
		return toBeCollectedAmount;
	}
	public void setToBeCollectedAmount(String toBeCollectedAmount) {
		this.toBeCollectedAmount = toBeCollectedAmount;
	}
	public String getCreditEndDate() {
		return creditEndDate;
	}
	public void setCreditEndDate(String creditEndDate) {
		this.creditEndDate = creditEndDate;
	}
	public String getCreditDiscountrate() {
		return creditDiscountrate;
	}
	public void setCreditDiscountrate(String creditDiscountrate) {
		this.creditDiscountrate = creditDiscountrate;
	}
	public String getCreditSoldAmount() {
		return creditSoldAmount;
	}
	public void setCreditSoldAmount(String creditSoldAmount) {
		this.creditSoldAmount = creditSoldAmount;
	}
	public String getCreditProcessAmount() {
		return creditProcessAmount;
	}
	public void setCreditProcessAmount(String creditProcessAmount) {
		this.creditProcessAmount = creditProcessAmount;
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
	/**
	 * Takes any int, including 0, which is also the value an unset debtid reads.
	 */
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
