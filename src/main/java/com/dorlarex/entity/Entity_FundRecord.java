/*
 * Holds one fund record: a record type and its name, a loan title, a creation time and an amount,
 * all as private Strings with plain accessors.
 */
package com.dorlarex.entity;

public class Entity_FundRecord {

	private String recordtype;
	private String recordtypename;
	private String loantitle;
	private String createtime;
	/**
	 * amount and createtime are Strings, so sorting by time or totalling amounts requires the
	 * caller to parse them. Nothing here checks their format or rejects null.
	 */
	private String amount;
	
	public String getRecordtype() {
		return recordtype;
	}
	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}
	public String getRecordtypename() {
		return recordtypename;
	}
	public void setRecordtypename(String recordtypename) {
		this.recordtypename = recordtypename;
	}
	public String getLoantitle() {
		return loantitle;
	}
	public void setLoantitle(String loantitle) {
		this.loantitle = loantitle;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	
}
