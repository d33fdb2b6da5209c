/*
 * Fund-record response: the common status fields plus moneyRecordList, a list of Entity_FundRecord
 * rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 资金记录
 */
public class Entity_CommonFundRecord extends Entity_Common {

	private List<Entity_FundRecord> moneyRecordList;

	public List<Entity_FundRecord> getMoneyRecordList() {
		return moneyRecordList;
	}
}
