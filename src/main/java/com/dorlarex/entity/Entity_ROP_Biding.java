/*
 * Reply for claims being transferred: a row count, a money total kept as text, and the read-only
 * list of Entity_ROPBiding items.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 转让中的债权
 */
public class Entity_ROP_Biding extends Entity_Common {

	private int totalrows;// 债权数量
	private String money;
	private List<Entity_ROPBiding> debtList;

	public int getTotalrows() {
		return totalrows;
	}

	public String getMoney() {
		return money;
	}

	public List<Entity_ROPBiding> getDebtList() {
		return debtList;
	}
}
