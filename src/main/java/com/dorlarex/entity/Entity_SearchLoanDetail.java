package com.dorlarex.entity;

/**
 * Holds one loan's detail. Every amount, rate, date and flag is kept as a String and is not parsed
 * or checked here, so any field never set stays null. Callers must convert amounts and dates
 * themselves and handle null.
 */
public class Entity_SearchLoanDetail {
	
	private String isuserHB;//是否是用户红包
	private String isuserJXJ;//是否是用户加息劵
	private String isuserTYJ;//是否是用户体验金
	private String assureCompanyName;//担保公司名称
	private String classify;
	private String begintime;//起息日
	private String id;
	private String loanid;//标的Id
	private String title;
	private String borrowid;
	private String type;//子分类
	private String interest;//收益
	private String safetype;
	private String repayedamount;
	private String nextamount;
	private String repaytype;//还款方式
	private String term;//期限
	private String monthlyamount;
	private String prepayment;//预付款项
	private String subjectamount;
	private String status;
	private String progress;//进度
	private String loanpic;
	private String producttype;//产品类别
	/**
	 * amount, beginamount and increaseamount are text, so compare them as numbers after parsing.
	 * As strings, "1000" sorts before "200".
	 */
	private String amount;//借款总额
	private String endtime;//到期日
	private String beginamount;//起投金额
	private String increaseamount;//递增金额
	private String use;//用途
	private String thirdPayType;//第三方存管类型
	private String messageId;
	/**
	 * This is a primitive int, so an unset status code reads as 0 and cannot be told apart from a
	 * real 0.
	 */
	private int statusCode;
	private String statusMessage;
	
	/**
	 * This flag is a String, so compare it with "0" or "1" as text. Null means it was never set
	 * and matches neither value.
	 */
	private String isAdvance;//0：否 1：是
	private String isTransfer;//0：否 1：是
	private String transferTime;
	/**
	 * This is kept as the text it was given, not read from the device clock. Comparing it with
	 * begintime or endtime depends on all three using the same format.
	 */
	private String systemtime;//系统时间,现在时间
	private String creditdegree;
	private String limitmoney;
	/**
	 * Unlike the String flags isAdvance and isTransfer, this flag is an int, so it is compared
	 * numerically and cannot be null.
	 */
	private int isFxcp;//是否为风险测评产品：0.否 1.是 ,默认为 0
	
	
	
	
	
	/**
	 * Accessors follow JavaBean naming, so renaming a field or its get/set pair changes its
	 * property name.
	 */
	public int getIsFxcp() {
		return isFxcp;
	}
	public void setIsFxcp(int isFxcp) {
		this.isFxcp = isFxcp;
	}
	public String getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}
	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}
	public String getIsTransfer() {
		return this.isTransfer;
	}
	public String getIsAdvance() {
		return isAdvance;
	}
	public void setIsAdvance(String isAdvance) {
		this.isAdvance = isAdvance;
	}
	public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}
	public String getThirdPayType() {
		return thirdPayType;
	}
	public String getIsuserHB() {
		return isuserHB;
	}
	public void setIsuserHB(String isuserHB) {
		this.isuserHB = isuserHB;
	}
	public String getIsuserJXJ() {
		return isuserJXJ;
	}
	public void setIsuserJXJ(String isuserJXJ) {
		this.isuserJXJ = isuserJXJ;
	}
	public String getIsuserTYJ() {
		return isuserTYJ;
	}
	public void setIsuserTYJ(String isuserTYJ) {
		this.isuserTYJ = isuserTYJ;
	}
	public String getAssureCompanyName() {
		return assureCompanyName;
	}
	public void setAssureCompanyName(String assureCompanyName) {
		this.assureCompanyName = assureCompanyName;
	}
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLoanid() {
		return loanid;
	}
	public void setLoanid(String loanid) {
		this.loanid = loanid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBorrowid() {
		return borrowid;
	}
	public void setBorrowid(String borrowid) {
		this.borrowid = borrowid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getSafetype() {
		return safetype;
	}
	public void setSafetype(String safetype) {
		this.safetype = safetype;
	}
	public String getRepayedamount() {
		return repayedamount;
	}
	public void setRepayedamount(String repayedamount) {
		this.repayedamount = repayedamount;
	}
	public String getNextamount() {
		return nextamount;
	}
	public void setNextamount(String nextamount) {
		this.nextamount = nextamount;
	}
	public String getRepaytype() {
		return repaytype;
	}
	public void setRepaytype(String repaytype) {
		this.repaytype = repaytype;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getMonthlyamount() {
		return monthlyamount;
	}
	public void setMonthlyamount(String monthlyamount) {
		this.monthlyamount = monthlyamount;
	}
	public String getPrepayment() {
		return prepayment;
	}
	public void setPrepayment(String prepayment) {
		this.prepayment = prepayment;
	}
	public String getSubjectamount() {
		return subjectamount;
	}
	public void setSubjectamount(String subjectamount) {
		this.subjectamount = subjectamount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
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
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getBeginamount() {
		return beginamount;
	}
	public void setBeginamount(String beginamount) {
		this.beginamount = beginamount;
	}
	public String getIncreaseamount() {
		return increaseamount;
	}
	public void setIncreaseamount(String increaseamount) {
		this.increaseamount = increaseamount;
	}
	public String getUse() {
		return use;
	}
	public void setUse(String use) {
		this.use = use;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public String getCreditdegree() {
		return creditdegree;
	}
	public void setCreditdegree(String creditdegree) {
		this.creditdegree = creditdegree;
	}
	public String getLimitmoney() {
		return limitmoney;
	}
	public void setLimitmoney(String limitmoney) {
		this.limitmoney = limitmoney;
	}
	public String getSystemtime() {
		return systemtime;
	}
	public void setSystemtime(String systemtime) {
		this.systemtime = systemtime;
	}
	
	
	
	
}
