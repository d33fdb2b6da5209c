/*
 * Transferable-claims response: the status fields plus debtList, a list of Entity_DebtList
 * entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 可转让债权列表
 */
public class Entity_CreditAssignmentList extends Entity_Common {

	private List<Entity_DebtList> debtList;

	public List<Entity_DebtList> getDebtList() {
		return debtList;
	}
}
