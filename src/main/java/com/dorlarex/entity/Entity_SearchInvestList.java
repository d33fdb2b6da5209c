/*
 * Invest list reply: the Entity_Common status plus a read-only list of Entity_SearchInvest items.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 投资列表
 */
public class Entity_SearchInvestList extends Entity_Common {

	private List<Entity_SearchInvest> investList;

	public List<Entity_SearchInvest> getInvestList() {
		return investList;
	}
}
