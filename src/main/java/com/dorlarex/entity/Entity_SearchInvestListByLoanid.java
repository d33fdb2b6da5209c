/*
 * Project invest record reply: size as a string and the list of Entity_SearchInvestByLoanid rows,
 * both read-only.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 项目投资记录
 */
public class Entity_SearchInvestListByLoanid extends Entity_Common {

	private String size;
	private List<Entity_SearchInvestByLoanid> investList;

	public String getSize() {
		return size;
	}

	public List<Entity_SearchInvestByLoanid> getInvestList() {
		return investList;
	}
}
