/*
 * Groups a loan's repayment phases under a string count and a string loan id.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_RepayPlan extends Entity_Common {

	private String count;
	private String loanid;
	private List<Entity_RepayPlanData> loanphaseList;
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getLoanid() {
		return loanid;
	}
	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}
	public List<Entity_RepayPlanData> getRepayPlanDatas() {
		return loanphaseList;
	}
	/**
	 * Keeps the caller's list reference without copying, so later edits to that list show through
	 * getRepayPlanDatas, which returns null until this is called.
	 */
	public void setRepayPlanDatas(List<Entity_RepayPlanData> loanphaseList) {
		this.loanphaseList = loanphaseList;
	}


}
