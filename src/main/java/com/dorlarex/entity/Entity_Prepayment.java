/*
 * Holds one early-repayment application row: ids, title, status and type codes, and three time
 * strings. It extends no base type and is the element type that Entity_PrepaymentCommon lists.
 */
package com.dorlarex.entity;

public class Entity_Prepayment {

	/**
	 * Uses Integer rather than int, as do the other number fields here, so an unset value is null
	 * and unboxing it to int throws NullPointerException.
	 */
	private Integer id;//主键
	private String loantitle;//项目名称
	private Integer loanid;//项目id
	/**
	 * The status code is stored as given; nothing limits it to the four listed values.
	 */
	private Integer advanceRepayStatus;//提前还款申请状态(0=申请中,1=拒绝,2=批准,3=终止)
	private String producttype;//产品类型(1~30天 31~60天 61~90天
	
	private String createtime;//申请时间
	private String advancetime;//到账时间
	private String nextRepayDate;//还款时间
	/**
	 * Uses the same four codes as advanceRepayType in Entity_PrepaymentApplyDetail.
	 */
	private Integer advanceRepayType;//还款方式：1=一次性提前还款、2=先息后本提前还款、3=借款人提前结清、4=一次性还本提前还款

	
	public Integer getAdvanceRepayType() {
		return advanceRepayType;
	}

	public void setAdvanceRepayType(Integer advanceRepayType) {
		this.advanceRepayType = advanceRepayType;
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

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLoantitle() {
		return loantitle;
	}

	public void setLoantitle(String loantitle) {
		this.loantitle = loantitle;
	}

	public Integer getLoanid() {
		return loanid;
	}

	public void setLoanid(Integer loanid) {
		this.loanid = loanid;
	}

	public Integer getAdvanceRepayStatus() {
		return advanceRepayStatus;
	}

	public void setAdvanceRepayStatus(Integer advanceRepayStatus) {
		this.advanceRepayStatus = advanceRepayStatus;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

}
