/*
 * Holds the result of an advance-repayment amount calculation as five double fields with plain
 * getters and setters, on top of whatever Entity_Common supplies; each field reads 0.0 until its
 * setter is called.
 */
package com.dorlarex.entity;

/**
 * 计算提前还款金额POJO
 *
 */
public class Entitiy_CalculateAdvanceRepayAmount extends Entity_Common{

	/**
	 * This field is only stored by its setter and returned by its getter. Nothing here derives it
	 * from the principal, interest, fee or compensation fields, so any sum linking them is the
	 * caller's to keep.
	 */
	private double advanceRepayAmount;
	private double advanceFeeAmount;
	private double advanceCompensateAmount;
	private double advanceRepayPrincipal;
	private double advanceRepayInterest;

	public double getAdvanceRepayAmount() {
		return advanceRepayAmount;
	}
	public void setAdvanceRepayAmount(double advanceRepayAmount) {
		this.advanceRepayAmount = advanceRepayAmount;
	}
	public double getAdvanceFeeAmount() {
		return advanceFeeAmount;
	}
	public void setAdvanceFeeAmount(double advanceFeeAmount) {
		this.advanceFeeAmount = advanceFeeAmount;
	}
	public double getAdvanceCompensateAmount() {
		return advanceCompensateAmount;
	}
	public void setAdvanceCompensateAmount(double advanceCompensateAmount) {
		this.advanceCompensateAmount = advanceCompensateAmount;
	}
	public double getAdvanceRepayPrincipal() {
		return advanceRepayPrincipal;
	}
	public void setAdvanceRepayPrincipal(double advanceRepayPrincipal) {
		this.advanceRepayPrincipal = advanceRepayPrincipal;
	}
	public double getAdvanceRepayInterest() {
		return advanceRepayInterest;
	}
	public void setAdvanceRepayInterest(double advanceRepayInterest) {
		this.advanceRepayInterest = advanceRepayInterest;
	}
}
