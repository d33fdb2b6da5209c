/*
 * Buyer-list response with an int totalrows, money as text, and a debtList of Entity_By_People
 * rows. totalrows is a separate field and is not derived from the list's size.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 债权购买人列表
 */
public class Entity_ByPeople extends Entity_Common {

	private int totalrows;
	private String money;
	private List<Entity_By_People> debtList;

	public int getTotalrows() {
		return totalrows;
	}

	public String getMoney() {
		return money;
	}

	public List<Entity_By_People> getDebtList() {
		return debtList;
	}
}
