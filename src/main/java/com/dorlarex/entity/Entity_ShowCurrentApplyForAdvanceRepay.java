package com.dorlarex.entity;

/**
 * Amounts use boxed Double, so each one is null until set. Unboxing a null one into a double
 * throws NullPointerException.
 */
public class Entity_ShowCurrentApplyForAdvanceRepay  extends Entity_Common{

	/**
	 * Double is binary floating point, so sums are not exact: 0.1 + 0.2 gives 0.30000000000000004.
	 * Round before showing or comparing totals.
	 */
	private Double advanceRepayPrincipal;		
	private Double advanceRepayInterest;
	private Double advanceCompensateAmount;
	private Double advanceFeeAmount;
	private Double advanceRepayAmount;
	private String advanceType;
	/**
	 * advancetime and nowtime are plain text and are not parsed here.
	 */
	private String advancetime;
	private String nowtime;
	
	public String getAdvancetime() {
		return advancetime;
	}
	public void setAdvancetime(String advancetime) {
		this.advancetime = advancetime;
	}
	public String getNowtime() {
		return nowtime;
	}
	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}
	public Double getAdvanceRepayPrincipal() {
		return advanceRepayPrincipal;
	}
	public void setAdvanceRepayPrincipal(Double advanceRepayPrincipal) {
		this.advanceRepayPrincipal = advanceRepayPrincipal;
	}
	public Double getAdvanceRepayInterest() {
		return advanceRepayInterest;
	}
	public void setAdvanceRepayInterest(Double advanceRepayInterest) {
		this.advanceRepayInterest = advanceRepayInterest;
	}
	public Double getAdvanceCompensateAmount() {
		return advanceCompensateAmount;
	}
	public void setAdvanceCompensateAmount(Double advanceCompensateAmount) {
		this.advanceCompensateAmount = advanceCompensateAmount;
	}
	public Double getAdvanceFeeAmount() {
		return advanceFeeAmount;
	}
	public void setAdvanceFeeAmount(Double advanceFeeAmount) {
		this.advanceFeeAmount = advanceFeeAmount;
	}
	public Double getAdvanceRepayAmount() {
		return advanceRepayAmount;
	}
	public void setAdvanceRepayAmount(Double advanceRepayAmount) {
		this.advanceRepayAmount = advanceRepayAmount;
	}
	public String getAdvanceType() {
		return advanceType;
	}
	public void setAdvanceType(String advanceType) {
		this.advanceType = advanceType;
	}
	


}
