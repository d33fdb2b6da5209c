/*
 * Holds the values shown when entering the advance-repayment application page, on top of
 * Entity_Common: a fee, a day count and a total due as boxed numbers, and a balance, remaining
 * principal and next repayment date as Strings.
 */
package com.dorlarex.entity;

public class Entity_EnterApplyForAdvanceRepayPage extends Entity_Common{

	/**
	 * prepaymentFee, prepaymentDays and sumWaitRepaidAmount are boxed, so they read null until
	 * set. Unboxing one into a double or int before then throws NullPointerException.
	 */
	private Double prepaymentFee;//用户提前还款产生的提前还款罚息（手续费）
	private Integer prepaymentDays;//用户距离最近一期还款日期时间之间的天数间隔
	private Double sumWaitRepaidAmount;//总待还款金额
	/**
	 * The balance, principal and date are Strings, so arithmetic with the boxed fields above needs
	 * them parsed first.
	 */
	private String jxAvailableBalance;//可用余额
	private String remainingPrincipal;//剩余本金
	private String nextRepayDate;//最近还款日期
	
	public String getJxAvailableBalance() {
		return jxAvailableBalance;
	}
	public void setJxAvailableBalance(String jxAvailableBalance) {
		this.jxAvailableBalance = jxAvailableBalance;
	}
	public String getRemainingPrincipal() {
		return remainingPrincipal;
	}
	public void setRemainingPrincipal(String remainingPrincipal) {
		this.remainingPrincipal = remainingPrincipal;
	}
	public String getNextRepayDate() {
		return nextRepayDate;
	}
	public void setNextRepayDate(String nextRepayDate) {
		this.nextRepayDate = nextRepayDate;
	}

	public Double getSumWaitRepaidAmount() {
		return sumWaitRepaidAmount;
	}
	
	public void setSumWaitRepaidAmount(Double sumWaitRepaidAmount) {
		this.sumWaitRepaidAmount = sumWaitRepaidAmount;
	}
	public Double getPrepaymentFee() {
		return prepaymentFee;
	}
	public void setPrepaymentFee(Double prepaymentFee) {
		this.prepaymentFee = prepaymentFee;
	}
	public Integer getPrepaymentDays() {
		return prepaymentDays;
	}
	public void setPrepaymentDays(Integer prepaymentDays) {
		this.prepaymentDays = prepaymentDays;
	}
}
