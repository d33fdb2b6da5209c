/*
 * Holds one cooperating enterprise's id, business name and amount, all as private Strings with
 * plain accessors. The amount is not parsed or checked here.
 */
package com.dorlarex.entity;

public class Entity_CooperateEnterprise {

	
	private String cooperateEnterpriseId;
	private String bizName;
	private String amount;
	
	public String getCooperateEnterpriseId() {
		return cooperateEnterpriseId;
	}

	public void setCooperateEnterpriseId(String cooperateEnterpriseId) {
		this.cooperateEnterpriseId = cooperateEnterpriseId;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
