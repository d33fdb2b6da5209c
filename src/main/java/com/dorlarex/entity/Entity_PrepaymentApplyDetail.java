/*
 * Holds the details of one early-repayment application on top of Entity_Common: an id, a display
 * flag, time strings, a type code, five Double amounts and a status text. Values are only stored,
 * and no amount is computed here, so advanceRepayAmount is not derived from the others by this
 * class.
 */
package com.dorlarex.entity;

public class Entity_PrepaymentApplyDetail extends Entity_Common{
	
	private Integer id;//主键
	/**
	 * This is a string, not a boolean, so it must be compared as text.
	 */
	private String isShowButton;//是否显示按钮
	
	private String createtime;//申请时间
	private String advancetime;//到账时间
	private String nextRepayDate;//还款时间
	/**
	 * Uses the same four codes as Entity_Prepayment.advanceRepayType; as an Integer, it may be
	 * null.
	 */
	private Integer advanceRepayType;//还款方式：1=一次性提前还款、2=先息后本提前还款、3=借款人提前结清、4=一次性还本提前还款
	/**
	 * Each amount is a Double wrapper, so it is null until set and unboxing a null throws
	 * NullPointerException. Binary floating point can also show a sum such as 0.1 + 0.2 as
	 * 0.30000000000000004.
	 */
	private Double advanceRepayPrincipal;//贷款本金
	private Double advanceRepayInterest;//收益
	private Double advanceCompensateAmount;//违约金
	private Double advanceFeeAmount;//提前结清费用
	private Double advanceRepayAmount;//提前还款金额
	/**
	 * The status is free text rather than a numeric code, unlike advanceRepayType, so it is
	 * compared as a string.
	 */
	private String advanceStatus;//提前还款状态：审核中、已审核、已完成、已拒绝
	
	
	
	public String getIsShowButton() {
		return isShowButton;
	}

	public void setIsShowButton(String isShowButton) {
		this.isShowButton = isShowButton;
	}

	public String getAdvanceStatus() {
		return advanceStatus;
	}

	public void setAdvanceStatus(String advanceStatus) {
		this.advanceStatus = advanceStatus;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getAdvancetime() {
		return advancetime;
	}

	public void setAdvancetime(String advancetime) {
		this.advancetime = advancetime;
	}

	public String getNextRepayDate() {
		return nextRepayDate;
	}

	public void setNextRepayDate(String nextRepayDate) {
		this.nextRepayDate = nextRepayDate;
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

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAdvanceRepayType() {
		return advanceRepayType;
	}

	public void setAdvanceRepayType(Integer advanceRepayType) {
		this.advanceRepayType = advanceRepayType;
	}

}
