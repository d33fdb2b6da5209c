/*
 * One loan row in Entity_CommonBorrowRecord's borrowList. Every field is held as a read-only
 * String, including the amount and both status values, so callers parse or compare the text
 * themselves.
 */
package com.dorlarex.entity;

/**
 * 借款记录
 */
public class Entity_BorrowRecord {

	private String loanid;
	private String title;
	private String productType;
	/**
	 * amount is text, not a number: arithmetic needs an explicit parse, and the caller must handle
	 * null or empty values.
	 */
	private String amount;
	private String status;
	private String dealstatus;
	private String trusteePayRole;// 代理角色
	private String trusteePayNickName;// 昵称
	private String trusteePayRealName;

	public String getLoanid() {
		return loanid;
	}

	public String getTitle() {
		return title;
	}

	public String getProductType() {
		return productType;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public String getDealstatus() {
		return dealstatus;
	}

	public String getTrusteePayRole() {
		return trusteePayRole;
	}

	public String getTrusteePayNickName() {
		return trusteePayNickName;
	}

	public String getTrusteePayRealName() {
		return trusteePayRealName;
	}
}
