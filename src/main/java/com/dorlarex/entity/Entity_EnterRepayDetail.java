/*
 * Repayment detail for one loan: amount totals, repayment type, term and rate, the deposit-account
 * balance, early-repayment and can-repay flags, and repayDetailList of Entity_SingleRepay rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 还款详情
 */
public class Entity_EnterRepayDetail extends Entity_Common {

	private String title;
	private String loanId;
	/**
	 * amount and the repaid and waiting totals are doubles, unlike most money fields here. Binary
	 * floating point can produce results such as 0.1 + 0.2 giving 0.30000000000000004, so format
	 * these values before showing them.
	 */
	private double amount;
	private double sumRepaidAmount;// 已还金额
	private double sumWaitRepaidAmount;// 待还金额
	private String repaytype;
	private String termCount;
	private String annualInterestRate;
	private String thirdPayType;// 1为银行存管
	private String jxAvailableBalance;// 存管账户可还款金额
	/**
	 * isAdvance, canRepay, applyforadvancestatus and advanceRepayType are ints, and each reads 0
	 * if it is never set.
	 */
	private int isAdvance;
	private int canRepay;
	private int applyforadvancestatus;
	private double applyforadvanceamount;
	private int advanceRepayType;
	/**
	 * currentIsShowMaxAlert is a String, unlike the int flags above it, so check it as text; it
	 * may also be null.
	 */
	private String currentIsShowMaxAlert;
	private List<Entity_SingleRepay> repayDetailList;

	public String getTitle() {
		return title;
	}

	public String getLoanId() {
		return loanId;
	}

	public double getAmount() {
		return amount;
	}

	public double getSumRepaidAmount() {
		return sumRepaidAmount;
	}

	public double getSumWaitRepaidAmount() {
		return sumWaitRepaidAmount;
	}

	public String getRepaytype() {
		return repaytype;
	}

	public String getTermCount() {
		return termCount;
	}

	public String getAnnualInterestRate() {
		return annualInterestRate;
	}

	public String getThirdPayType() {
		return thirdPayType;
	}

	public String getJxAvailableBalance() {
		return jxAvailableBalance;
	}

	public int getIsAdvance() {
		return isAdvance;
	}

	public int getCanRepay() {
		return canRepay;
	}

	public int getApplyforadvancestatus() {
		return applyforadvancestatus;
	}

	public double getApplyforadvanceamount() {
		return applyforadvanceamount;
	}

	public int getAdvanceRepayType() {
		return advanceRepayType;
	}

	public String getCurrentIsShowMaxAlert() {
		return currentIsShowMaxAlert;
	}

	public List<Entity_SingleRepay> getRepayDetailList() {
		return repayDetailList;
	}
}
