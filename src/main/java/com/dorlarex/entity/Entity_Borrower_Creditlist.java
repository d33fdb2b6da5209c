/*
 * Holds one credit-record summary, the element type of creditlist in
 * Entity_BorrowerBorrowerInfoOfStaff. Its public String fields are also reachable through plain
 * getters and setters.
 */
package com.dorlarex.entity;

public class Entity_Borrower_Creditlist {

	/**
	 * Every count and amount here is a String, so numeric checks or sums must parse it first.
	 * Neither the public fields nor the accessors validate the value, so null, empty or
	 * non-numeric text passes through unchanged.
	 */
	public String guaranteeNum;// 担保笔数
	public String accountNum;// 账户笔数
	public String noCancelAccountNum;// 未结清账户数
	public String overdueDays90AccountNum;// 有过逾期账户数
	public String overdueAccountNum;// 当前逾期笔数
	public String noCancelAmount;// 未结清贷款
	public String creditType;// 借款类型
	
	public String getGuaranteeNum() {
		return guaranteeNum;
	}
	public void setGuaranteeNum(String guaranteeNum) {
		this.guaranteeNum = guaranteeNum;
	}
	public String getAccountNum() {
		return accountNum;
	}
	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}
	public String getNoCancelAccountNum() {
		return noCancelAccountNum;
	}
	public void setNoCancelAccountNum(String noCancelAccountNum) {
		this.noCancelAccountNum = noCancelAccountNum;
	}
	public String getOverdueDays90AccountNum() {
		return overdueDays90AccountNum;
	}
	public void setOverdueDays90AccountNum(String overdueDays90AccountNum) {
		this.overdueDays90AccountNum = overdueDays90AccountNum;
	}
	public String getOverdueAccountNum() {
		return overdueAccountNum;
	}
	public void setOverdueAccountNum(String overdueAccountNum) {
		this.overdueAccountNum = overdueAccountNum;
	}
	public String getNoCancelAmount() {
		return noCancelAmount;
	}
	public void setNoCancelAmount(String noCancelAmount) {
		this.noCancelAmount = noCancelAmount;
	}
	public String getCreditType() {
		return creditType;
	}
	public void setCreditType(String creditType) {
		this.creditType = creditType;
	}

}
