/*
 * Reply for claims already transferred out, holding the count, the amount and the
 * Entity_ROPSettled list, all read-only beside the Entity_Common status.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 已转出的债权
 */
public class Entity_ROP_Settled extends Entity_Common {

	private int totalrows;// 债权笔数
	private String money;// 已转出的投资金额
	private List<Entity_ROPSettled> debtList;

	public int getTotalrows() {
		return totalrows;
	}

	public String getMoney() {
		return money;
	}

	public List<Entity_ROPSettled> getDebtList() {
		return debtList;
	}
}
