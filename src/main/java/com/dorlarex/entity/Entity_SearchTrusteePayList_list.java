package com.dorlarex.entity;

/**
 * One row of a loan list. All values are Strings with no parsing or checks, and unset fields stay
 * null.
 */
public class Entity_SearchTrusteePayList_list{


	/**
	 * Fields are public and also have accessors, so direct writes bypass the setters. Both routes
	 * change the same value.
	 */
	public String amount;
	public String borrowerRealName;
	public String classify;
	public String createTime;
	public String dealstatus;
	public String endtime;
	public String id;
	/**
	 * The field and its accessors are spelled intrest, so this property name differs from interest
	 * in Entity_SearchLoanDetail.
	 */
	public String intrest;
	public String isEnter;
	public String loanid;
	public String monthlyamount;
	/**
	 * nextrepaydate is text, so sorting rows by it as strings matches date order only if every
	 * value has the same fixed-width format.
	 */
	public String nextrepaydate;
	public String openTime;
	public String plannedtermamount;
	/**
	 * The property here is productType, while Entity_SearchLoanDetail uses producttype. Code
	 * copying between the two must map the names.
	 */
	public String productType;
	/**
	 * Progress is text, so parse it before any arithmetic or comparison.
	 */
	public String progress;//标的进度
	public String releaseTime;
	public String status;
	public String subjectamount;
	public String term;//期限
	public String thirdPayType;//第三方资金托管类型
	public String title;
	public String trusteePayStatus;
	
	public String getClassify() {
		return classify;
	}		
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public String getThirdPayType() {
		return thirdPayType;
	}
	public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}
	public String getIsEnter() {
		return isEnter;
	}
	public void setIsEnter(String isEnter) {
		this.isEnter = isEnter;
	}
	public String getSubjectamount() {
		return subjectamount;
	}
	public void setSubjectamount(String subjectamount) {
		this.subjectamount = subjectamount;
	}
	
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDealstatus() {
		return dealstatus;
	}
	
	public void setDealstatus(String dealstatus) {
		this.dealstatus = dealstatus;
	}
	public String getMonthlyamount() {
		return monthlyamount;
	}
	public void setMonthlyamount(String monthlyamount) {
		this.monthlyamount = monthlyamount;
	}
	
	public String getTrusteePayStatus() {
		return trusteePayStatus;
	}
	public void setTrusteePayStatus(String trusteePayStatus) {
		this.trusteePayStatus = trusteePayStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getNextrepaydate() {
		return nextrepaydate;
	}
	public void setNextrepaydate(String nextrepaydate) {
		this.nextrepaydate = nextrepaydate;
	}
	public String getIntrest() {
		return intrest;
	}
	public void setIntrest(String intrest) {
		this.intrest = intrest;
	}
	public String getBorrowerRealName() {
		return borrowerRealName;
	}
	public void setBorrowerRealName(String borrowerRealName) {
		this.borrowerRealName = borrowerRealName;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	
	
	public String getPlannedtermamount() {
		return plannedtermamount;
	}
	public void setPlannedtermamount(String plannedtermamount) {
		this.plannedtermamount = plannedtermamount;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getLoanid() {
		return loanid;
	}
	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
}
