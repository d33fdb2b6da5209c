/*
 * Reply for claims in repayment: a row count, a money total kept as text, and the read-only list
 * of Entity_ROPPayment items.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 回款中的债权
 */
public class Entity_ROP_Payment extends Entity_Common {

	private int totalrows;
	private String money;
	private List<Entity_ROPPayment> debtList;

	public int getTotalrows() {
		return totalrows;
	}

	public String getMoney() {
		return money;
	}

	public List<Entity_ROPPayment> getDebtList() {
		return debtList;
	}
}
