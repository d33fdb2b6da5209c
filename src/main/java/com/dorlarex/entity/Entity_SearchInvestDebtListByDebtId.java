/*
 * Claim purchase record reply: a size string and the list of Entity_InvestDebtList rows, both
 * read-only.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 债权购买记录
 */
public class Entity_SearchInvestDebtListByDebtId extends Entity_Common {

	private String size;
	private List<Entity_InvestDebtList> investDebtList;

	public String getSize() {
		return size;
	}

	public List<Entity_InvestDebtList> getInvestDebtList() {
		return investDebtList;
	}
}
