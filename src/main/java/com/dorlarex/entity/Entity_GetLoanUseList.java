/*
 * Loan-purpose response: the status fields plus loanUseList, a list of Entity_LoanUseList entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 借款用途
 */
public class Entity_GetLoanUseList extends Entity_Common {

	private List<Entity_LoanUseList> loanUseList;

	public List<Entity_LoanUseList> getLoanUseList() {
		return loanUseList;
	}
}
