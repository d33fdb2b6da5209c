/*
 * Investment-record response: the common status fields plus investList, a list of
 * Entity_InvestRecord rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 投资记录
 */
public class Entity_CommonInvestRecord extends Entity_Common {

	private List<Entity_InvestRecord> investList;

	public List<Entity_InvestRecord> getInvestList() {
		return investList;
	}
}
