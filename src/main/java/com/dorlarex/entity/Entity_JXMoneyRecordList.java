/*
 * Deposit-account fund-record response with inpDate, inpTime, relDate, traceNo and rtnInd strings,
 * plus dealList of Entity_JXMoneyRecord rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 存管资金记录
 */
public class Entity_JXMoneyRecordList extends Entity_Common {

	/**
	 * These five strings belong to the response as a whole rather than to individual rows in
	 * dealList.
	 */
	private String inpDate;
	private String inpTime;
	private String relDate;
	private String traceNo;
	private String rtnInd;
	private List<Entity_JXMoneyRecord> dealList;

	public String getInpDate() {
		return inpDate;
	}

	public String getInpTime() {
		return inpTime;
	}

	public String getRelDate() {
		return relDate;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public String getRtnInd() {
		return rtnInd;
	}

	public List<Entity_JXMoneyRecord> getDealList() {
		return dealList;
	}
}
