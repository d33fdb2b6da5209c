/*
 * Carries the detail view of one debt item: product text, dates, amounts, repayment and guarantee
 * descriptions, assorted flags, and a status code, message id and message. Most values are
 * strings; progress is a double, soldDiscountRate a Double, and statusCode and isFxcp are ints.
 * The class does not extend Entity_Common and holds its own status fields instead. Each field has
 * a plain getter and setter that only stores or returns it, and the public fields can also be
 * written directly, which skips those methods.
 */
package com.dorlarex.entity;

public class Entity_SearchDebtDetail {

	/**
	 * debtid, borrowid, loanInvestorId and loanid (declared further down) are separate string ids,
	 * and nothing here links them or checks one against another.
	 */
	public String debtid;
	public String title;
	public String type;
	/**
	 * Interest, term and the amount fields are text, so sorting or adding them needs parsing
	 * first; compared as strings, "1000" sorts before "900".
	 */
	public String interest;
	public String term;
	public String safetype;
	public String begintime;
	public String endtime;
	public String pawn;
	public String loanpic;
	public String systemtime;
	public String borrowid;
	public String loanInvestorId;
	public String businessState;
	public String monthlyamount;
	public String subjectamount;
	public String repaymentSource;
	public String beginamount;
	public String amount;
	public String increaseamount;
	public String limitmoney;
	/**
	 * progress is the only primitive double among the display values and reads 0.0 until set, so
	 * an unset detail and zero progress look alike.
	 */
	public double progress;
	public String nextRepayDate;
	public String businessScope;
	public String assureCompanyName;
	public String riskMeasures;
	public String companyBackground;
	public String description;
	public String assureOpinion;
	public String prepayment;
	public String sectorrepayment;
	public String producttype;
	public String status;
	public String creditdegree;
	public String repaytype;
	/**
	 * ismydest and the status fields are private and reachable only through their accessors, while
	 * most other fields are public.
	 */
	private String ismydest;
	/**
	 * statusCode is an int that defaults to 0, while messageId and statusMessage stay null until
	 * set.
	 */
	private int statusCode;
	private String messageId;
	private String statusMessage;	
	public String isJxAutoCreditInvestAuth;
	/**
	 * Compare classify with equals, for example "9".equals(getClassify()), since the codes are
	 * strings.
	 */
	public String classify;// 个人自营产品分类（0-传统项目,2-新手产品,9-个人直投）
	/**
	 * use and fundsUse are independent fields: filling one leaves the other null, so a reader
	 * expecting either value must check both.
	 */
	public String use;//借贷资金用途
	public String fundsUse;//借贷资金用途
	public String isAdvance;
	/**
	 * soldDiscountRate is a boxed Double that reads null until set, and unboxing it into a double
	 * then throws NullPointerException.
	 */
	public Double soldDiscountRate;
	private String thirdPayType;//债权类型：===安存===
	/**
	 * isFxcp is an int flag that defaults to 0, while the other flags, such as isAdvance and
	 * isJxAutoCreditInvestAuth, are strings that default to null.
	 */
	private int isFxcp;
	
	
	public int getIsFxcp() {
		return isFxcp;
	}

	public void setIsFxcp(int isFxcp) {
		this.isFxcp = isFxcp;
	}

	public String getIsmydest() {
		return ismydest;
	}

	public void setIsmydest(String ismydest) {
		this.ismydest = ismydest;
	}

	public String getThirdPayType() {
		return thirdPayType;
	}

	public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}

	public Double getSoldDiscountRate() {
		return soldDiscountRate;
	}

	public void setSoldDiscountRate(Double soldDiscountRate) {
		this.soldDiscountRate = soldDiscountRate;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}
	
	public String getFundsUse() {
		return fundsUse;
	}

	public void setFundsUse(String fundsUse) {
		this.fundsUse = fundsUse;
	}

	public String getIsAdvance() {
		return isAdvance;
	}

	public void setIsAdvance(String isAdvance) {
		this.isAdvance = isAdvance;
	}	
	
	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}
	

	public String getSectorrepayment() {
		return sectorrepayment;
	}

	public void setSectorrepayment(String sectorrepayment) {
		this.sectorrepayment = sectorrepayment;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDebtid() {
		return debtid;
	}

	public void setDebtid(String debtid) {
		this.debtid = debtid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAssureOpinion() {
		return assureOpinion;
	}

	public void setAssureOpinion(String assureOpinion) {
		this.assureOpinion = assureOpinion;
	}

	public String getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(String prepayment) {
		this.prepayment = prepayment;
	}

	public String getLoanpic() {
		return loanpic;
	}

	public void setLoanpic(String loanpic) {
		this.loanpic = loanpic;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public String getBeginamount() {
		return beginamount;
	}

	public void setBeginamount(String beginamount) {
		this.beginamount = beginamount;
	}

	public String getMonthlyamount() {
		return monthlyamount;
	}

	public void setMonthlyamount(String monthlyamount) {
		this.monthlyamount = monthlyamount;
	}

	public String getRepaymentSource() {
		return repaymentSource;
	}

	public void setRepaymentSource(String repaymentSource) {
		this.repaymentSource = repaymentSource;
	}

	public String getBusinessState() {
		return businessState;
	}

	public void setBusinessState(String businessState) {
		this.businessState = businessState;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getCreditdegree() {
		return creditdegree;
	}

	public void setCreditdegree(String creditdegree) {
		this.creditdegree = creditdegree;
	}

	public String getIsJxAutoCreditInvestAuth() {
		return isJxAutoCreditInvestAuth;
	}

	public void setIsJxAutoCreditInvestAuth(String isJxAutoCreditInvestAuth) {
		this.isJxAutoCreditInvestAuth = isJxAutoCreditInvestAuth;
	}

	/**
	 * nextRepayDate, like begintime and endtime, is kept as text, so comparing dates needs parsing
	 * first.
	 */
	public String getNextRepayDate() {
		return nextRepayDate;
	}

	public void setNextRepayDate(String nextRepayDate) {
		this.nextRepayDate = nextRepayDate;
	}

	public String getBorrowid() {
		return borrowid;
	}

	public void setBorrowid(String borrowid) {
		this.borrowid = borrowid;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getSystemtime() {
		return systemtime;
	}

	public void setSystemtime(String systemtime) {
		this.systemtime = systemtime;
	}

	/**
	 * loanid is declared here rather than with the other fields, but it behaves the same: public,
	 * a string, and null until set.
	 */
	public String loanid;

	public String getLoanid() {
		return loanid;
	}

	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}

	public String getRepaytype() {
		return repaytype;
	}

	public void setRepaytype(String repaytype) {
		this.repaytype = repaytype;
	}

	
	public String getLoanInvestorId() {
		return loanInvestorId;
	}

	public void setLoanInvestorId(String loanInvestorId) {
		this.loanInvestorId = loanInvestorId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLimitmoney() {
		return limitmoney;
	}

	public void setLimitmoney(String limitmoney) {
		this.limitmoney = limitmoney;
	}

	public String getRiskMeasures() {
		return riskMeasures;
	}

	public void setRiskMeasures(String riskMeasures) {
		this.riskMeasures = riskMeasures;
	}

	public String getSubjectamount() {
		return subjectamount;
	}

	public void setSubjectamount(String subjectamount) {
		this.subjectamount = subjectamount;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getCompanyBackground() {
		return companyBackground;
	}

	public void setCompanyBackground(String companyBackground) {
		this.companyBackground = companyBackground;
	}

	public String getSafetype() {
		return safetype;
	}

	public void setSafetype(String safetype) {
		this.safetype = safetype;
	}

	public String getIncreaseamount() {
		return increaseamount;
	}

	public void setIncreaseamount(String increaseamount) {
		this.increaseamount = increaseamount;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public String getAssureCompanyName() {
		return assureCompanyName;
	}

	public void setAssureCompanyName(String assureCompanyName) {
		this.assureCompanyName = assureCompanyName;
	}

	public String getPawn() {
		return pawn;
	}

	public void setPawn(String pawn) {
		this.pawn = pawn;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * status and businessState are separate strings, and setting one does not update the other.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	//errorcode

	public int getStatusCode() {
		// Returns whatever was set, or 0 on a new instance; no method here ties this code to
		// messageId or statusMessage.
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * The message is stored as given and is not derived from statusCode.
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	

}
