/*
 * Loan-record response with two reminder texts, a month amount and a total amount as strings, and
 * a borrowList of Entity_BorrowRecord rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 借款记录
 */
public class Entity_CommonBorrowRecord extends Entity_Common {

	private String loanAgreementsReminder;
	private String trusteePayReminder;
	/**
	 * The month amount and the total amount are stored as separate values; nothing in this class
	 * sums borrowList to produce them.
	 */
	private String theMonthWHAmount;
	private String totalWHAmount;
	private List<Entity_BorrowRecord> borrowList;

	public String getLoanAgreementsReminder() {
		return loanAgreementsReminder;
	}

	public String getTrusteePayReminder() {
		return trusteePayReminder;
	}

	public String getTheMonthWHAmount() {
		return theMonthWHAmount;
	}

	public String getTotalWHAmount() {
		return totalWHAmount;
	}

	public List<Entity_BorrowRecord> getBorrowList() {
		return borrowList;
	}
}
