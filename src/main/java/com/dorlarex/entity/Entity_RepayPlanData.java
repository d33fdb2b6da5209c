/*
 * Carries one phase of a repayment plan as three strings (number, due date and total amount) with
 * no parsing or validation; unlike Entity_RepayPlan, it does not extend Entity_Common.
 */
package com.dorlarex.entity;

public class Entity_RepayPlanData {
	
	private String phaseNumber;
	private String dueDate;
	private String allAmount;
	
	public String getPhaseNumber() {
		return phaseNumber;
	}
	public void setPhaseNumber(String phaseNumber) {
		this.phaseNumber = phaseNumber;
	}
	public String getDueDate() {
		return dueDate;
	}
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
	public String getAllAmount() {
		return allAmount;
	}
	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}

}
