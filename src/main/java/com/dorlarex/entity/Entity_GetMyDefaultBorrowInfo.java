/*
 * Describes a borrower's default loan draft: amount, term, rate, repayment type and its display
 * name, the draft id and an upper amount limit, all as strings. It extends Entity_Common. The
 * fields are declared public, so other code can bypass the setters and write them directly.
 */
package com.dorlarex.entity;

public class Entity_GetMyDefaultBorrowInfo extends Entity_Common {
	public String amount;// 借款金额
	public String bizName;// 投资方式
	public String termCount;// 借款期限
	public String annualinterestrate;// 借款利率
	public String repayTypeName;// 还款方式
	public String tempId;// 借款标初稿ID

	/**
	 * Kept as text like amount, so checking amount against this limit needs both parsed to numbers
	 * first.
	 */
	public String maxAmonut;// 最大借款金额
	public String repayType;// 借款方式

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getTermCount() {
		return termCount;
	}

	public void setTermCount(String termCount) {
		this.termCount = termCount;
	}

	public String getAnnualinterestrate() {
		return annualinterestrate;
	}

	public void setAnnualinterestrate(String annualinterestrate) {
		this.annualinterestrate = annualinterestrate;
	}

	public String getRepayTypeName() {
		return repayTypeName;
	}

	public void setRepayTypeName(String repayTypeName) {
		this.repayTypeName = repayTypeName;
	}

	public String getTempId() {
		return tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}

	public String getMaxAmonut() {
		return maxAmonut;
	}

	public void setMaxAmonut(String maxAmonut) {
		this.maxAmonut = maxAmonut;
	}

	public String getRepayType() {
		return repayType;
	}

	public void setRepayType(String repayType) {
		this.repayType = repayType;
	}
}
