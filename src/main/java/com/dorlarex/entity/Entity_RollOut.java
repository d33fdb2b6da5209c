/*
 * Holds credit values: an end date, a value, principal and interest still to collect, allowance
 * bounds, a commission and a transfer flag, plus base fields from Entity_Common. The fields are
 * public, so code can write them directly and skip the accessors.
 */
package com.dorlarex.entity;

public class Entity_RollOut extends Entity_Common{

	public String creditEndDate;
	/**
	 * creditRightValue is a boxed Double that stays null until set, while the int fields below
	 * start at 0.
	 */
	public Double creditRightValue;
	public String toBeCollectedPrincipal;//待收本金
	public String toBeCollectedInterest;//待收利息
	/**
	 * Nothing ties the two allowance bounds together: a lower of 5 and an upper of 3 are stored as
	 * they are, so any range check belongs to the caller.
	 */
	public int allowanceLower;
	public int allowanceUpper;
	public int creditCommission;
	public String isTransfer;

	public String getCreditEndDate() {
		return creditEndDate;
	}

	public void setCreditEndDate(String creditEndDate) {
		this.creditEndDate = creditEndDate;
	}

	public Double getCreditRightValue() {
		return creditRightValue;
	}

	public void setCreditRightValue(Double creditRightValue) {
		this.creditRightValue = creditRightValue;
	}

	public String getToBeCollectedPrincipal() {
		return toBeCollectedPrincipal;
	}

	public void setToBeCollectedPrincipal(String toBeCollectedPrincipal) {
		this.toBeCollectedPrincipal = toBeCollectedPrincipal;
	}

	public String getToBeCollectedInterest() {
		return toBeCollectedInterest;
	}

	public void setToBeCollectedInterest(String toBeCollectedInterest) {
		this.toBeCollectedInterest = toBeCollectedInterest;
	}

	public String getIsTransfer() {
		return isTransfer;
	}

	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}

	public int getAllowanceUpper() {
		return allowanceUpper;
	}

	public void setAllowanceUpper(int allowanceUpper) {
		this.allowanceUpper = allowanceUpper;
	}

	public int getAllowanceLower() {
		return allowanceLower;
	}

	public void setAllowanceLower(int allowanceLower) {
		this.allowanceLower = allowanceLower;
	}

	public int getCreditCommission() {
		return creditCommission;
	}

	public void setCreditCommission(int creditCommission) {
		this.creditCommission = creditCommission;
	}

}
