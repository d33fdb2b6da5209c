/*
 * Holds one repayment phase of an investment: its plan, amounts, overdue charges and status,
 * written through plain setters and read back through getters, with base fields inherited from
 * Entity_Common. No method here computes or cross-checks values, so each total reads exactly what
 * the last setter stored.
 */
package com.dorlarex.entity;

public class Entity_RepayDetail extends Entity_Common {

	/**
	 * loanId is an int, so it reads 0 until set, and an unset id looks the same as id 0.
	 */
	private int loanId;//投资详情id
	private String title;//名称
	private double amount;//投资金额
	private String repaytype;//还款类型
	/**
	 * Term count and phase number are strings, so ordering or arithmetic on them needs parsing
	 * first; compared as text, "10" sorts before "9".
	 */
	private String termCount;//期数
	private String phaseduedate;//到期日期
	private double annualInterestRate;//年化利率
	private String phasenumber;//第几期
	private double phaseamount;//该期本息总计
	private double phaseplannedTermPrincipal;//本期应还本金
	private double phaseplannedTermInterest;//本期应还利息
	private int phaseoverDueDays;//本期逾期天数
	private double phaseoverDueFee;//逾期费用：逾期费用=出借应还罚息费
	private double phaseoverDueInterest;//逾期罚息
	/**
	 * The value is stored as given: setting phaseamount to 100.0 and phaseoverDueFee to 5.0 leaves
	 * this at 0.0 until setCurrentamount(105.0) is called, because nothing here sums the parts.
	 */
	private double currentamount;//应还款总额，逾期费用+本息
	/**
	 * The status codes are strings, so tests must use equals, as in "2".equals(getPhasestatus()),
	 * since == compares references.
	 */
	private String phasestatus;//本期状态：1-已还款；2-逾期；10-待还款
	private String thirdPayType;//债权类型：===安存===
	/**
	 * The two advance amounts are boxed Double and read null until set, unlike the primitive
	 * double fields, which start at 0.0; unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double advanceCompensateAmount;//垫付本息数
	private Double advanceFeeAmount;// 垫付管理费数
	
	
	public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}
	
	
	public Double getAdvanceCompensateAmount() {
		return advanceCompensateAmount;
	}


	public void setAdvanceCompensateAmount(Double advanceCompensateAmount) {
		this.advanceCompensateAmount = advanceCompensateAmount;
	}


	public Double getAdvanceFeeAmount() {
		return advanceFeeAmount;
	}


	public void setAdvanceFeeAmount(Double advanceFeeAmount) {
		this.advanceFeeAmount = advanceFeeAmount;
	}


	public String getThirdPayType() {
		return thirdPayType;
	}
	
	public int getLoanId() {
		return loanId;
	}
	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getRepaytype() {
		return repaytype;
	}
	public void setRepaytype(String repaytype) {
		this.repaytype = repaytype;
	}
	public String getTermCount() {
		return termCount;
	}
	public void setTermCount(String termCount) {
		this.termCount = termCount;
	}
	public String getPhaseduedate() {
		return phaseduedate;
	}
	public void setPhaseduedate(String phaseduedate) {
		this.phaseduedate = phaseduedate;
	}
	public double getAnnualInterestRate() {
		return annualInterestRate;
	}
	public void setAnnualInterestRate(double annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}
	public String getPhasenumber() {
		return phasenumber;
	}
	public void setPhasenumber(String phasenumber) {
		this.phasenumber = phasenumber;
	}
	public double getPhaseamount() {
		return phaseamount;
	}
	public void setPhaseamount(double phaseamount) {
		this.phaseamount = phaseamount;
	}
	
	public double getPhaseplannedTermPrincipal() {
		return phaseplannedTermPrincipal;
	}

	public void setPhaseplannedTermPrincipal(double phaseplannedTermPrincipal) {
		this.phaseplannedTermPrincipal = phaseplannedTermPrincipal;
	}

	public double getPhaseplannedTermInterest() {
		return phaseplannedTermInterest;
	}

	public void setPhaseplannedTermInterest(double phaseplannedTermInterest) {
		this.phaseplannedTermInterest = phaseplannedTermInterest;
	}

	public int getPhaseoverDueDays() {
		return phaseoverDueDays;
	}

	public void setPhaseoverDueDays(int phaseoverDueDays) {
		this.phaseoverDueDays = phaseoverDueDays;
	}

	public double getPhaseoverDueFee() {
		return phaseoverDueFee;
	}

	public void setPhaseoverDueFee(double phaseoverDueFee) {
		this.phaseoverDueFee = phaseoverDueFee;
	}

	public double getPhaseoverDueInterest() {
		return phaseoverDueInterest;
	}

	public void setPhaseoverDueInterest(double phaseoverDueInterest) {
		this.phaseoverDueInterest = phaseoverDueInterest;
	}

	public double getCurrentamount() {
		return currentamount;
	}
	/**
	 * There is no check against the phase amount or the overdue fee, and any value is accepted,
	 * including negatives.
	 */
	public void setCurrentamount(double currentamount) {
		this.currentamount = currentamount;
	}
	public String getPhasestatus() {
		return phasestatus;
	}
	public void setPhasestatus(String phasestatus) {
		this.phasestatus = phasestatus;
	}
	
}
