/*
 * Exchange-history response: the status fields plus scoreRecordList, a list of
 * Entity_ExchangeRecordDetail rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 兑换记录列表
 */
public class Entity_ExchangeRecord extends Entity_Common {

	private List<Entity_ExchangeRecordDetail> scoreRecordList;

	public List<Entity_ExchangeRecordDetail> getScoreRecordList() {
		return scoreRecordList;
	}
}
