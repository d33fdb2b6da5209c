/*
 * Carries the detail of one investment: totals received, pending and earned, transfer state and
 * transferred amount, award data, the loan's id, title, term, interest and repayment type, and a
 * list of Entity_SingleRepay bill entries with a row count for paging. It extends Entity_Common.
 * Every accessor reads or writes its field directly, and all amounts are strings that callers must
 * parse before doing arithmetic.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 类描述：投资详情
 */
public class Entity_InvestDetail extends Entity_Common {

	/**
	 * The three totals are independent strings; nothing here checks that received plus pending
	 * matches any other amount.
	 */
	private String sumRepaidAmount;// 合计已收到金额
	private String sumWaitRepaidAmount;// 未收到的金额
	private String sumReceivableAmount;// 累计赚了多少
	/**
	 * Match the whole value with equals: "N" and "NO" share a first letter, so a startsWith("N")
	 * test would treat them as the same state.
	 */
	private String isTransfer;//是否转让 '转让状态 Y：可转让 N：不可以 NO: 暂不转让' 
	private String creditSoldAmount;//转让有id标累积转让金额
	/**
	 * A separate field from isTransfer; setting one does not change the other.
	 */
	private String isAdvance;// 是否能转让
	private String useAwardType;// 是否有奖励类型
	private String awardAmount;// 奖励金额
	private String repaytype; // 还款方式
	private String interest; // 利息
	private String loanId;// 标ID
	private String investtime; // 投资时间
	private String title;// 标题
	private String termCount; // 投资期限
	private String amount; // 投资金额
	/**
	 * Held apart from amount; the class neither copies nor compares the two.
	 */
	private String investAmount;//投资
	/**
	 * The list reference is stored and returned as given, so edits made through it after setting
	 * show up here; unset, it is null rather than empty.
	 */
	private List<Entity_SingleRepay> investmentDetailList;   //账单列表ASC
	/**
	 * An int, so it reads 0 until set and cannot tell zero rows from a missing value.
	 */
	private int totalrows;//分页
	
	public String getCreditSoldAmount() {
		return creditSoldAmount;
	}

	public void setCreditSoldAmount(String creditSoldAmount) {
		this.creditSoldAmount = creditSoldAmount;
	}

	public String getIsTransfer() {
		return isTransfer;
	}

	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTermCount() {
		return termCount;
	}

	public void setTermCount(String termCount) {
		this.termCount = termCount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIsAdvance() {
		return isAdvance;
	}

	public void setIsAdvance(String isAdvance) {
		this.isAdvance = isAdvance;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getRepaytype() {
		return repaytype;
	}

	public void setRepaytype(String repaytype) {
		this.repaytype = repaytype;
	}

	public String getInvesttime() {
		return investtime;
	}

	public void setInvesttime(String investtime) {
		this.investtime = investtime;
	}

	public String getUseAwardType() {
		return useAwardType;
	}

	public void setUseAwardType(String useAwardType) {
		this.useAwardType = useAwardType;
	}

	public String getAwardAmount() {
		return awardAmount;
	}

	public void setAwardAmount(String awardAmount) {
		this.awardAmount = awardAmount;
	}

	public String getSumRepaidAmount() {
		return sumRepaidAmount;
	}

	public void setSumRepaidAmount(String sumRepaidAmount) {
		this.sumRepaidAmount = sumRepaidAmount;
	}

	public String getSumWaitRepaidAmount() {
		return sumWaitRepaidAmount;
	}

	public void setSumWaitRepaidAmount(String sumWaitRepaidAmount) {
		this.sumWaitRepaidAmount = sumWaitRepaidAmount;
	}

	public String getSumReceivableAmount() {
		return sumReceivableAmount;
	}

	public void setSumReceivableAmount(String sumReceivableAmount) {
		this.sumReceivableAmount = sumReceivableAmount;
	}

	public int getTotalrows() {
		return totalrows;
	}

	public void setTotalrows(int totalrows) {
		this.totalrows = totalrows;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public List<Entity_SingleRepay> getInvestmentDetailList() {
		return investmentDetailList;
	}

	public void setInvestmentDetailList(
			List<Entity_SingleRepay> investmentDetailList) {
		this.investmentDetailList = investmentDetailList;
	}

}
