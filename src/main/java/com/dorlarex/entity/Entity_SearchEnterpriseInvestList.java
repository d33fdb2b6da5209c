/*
 * Enterprise-loan invest list reply; its items reuse Entity_SearchInvest, the same type that
 * Entity_SearchInvestList holds.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 企业贷投资列表
 */
public class Entity_SearchEnterpriseInvestList extends Entity_Common {

	private List<Entity_SearchInvest> investList;

	public List<Entity_SearchInvest> getInvestList() {
		return investList;
	}
}
