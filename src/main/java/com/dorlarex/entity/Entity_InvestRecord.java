/*
 * Holds one row of a user's investment record list: the loan and its type, title and guarantee
 * party, amounts invested, returned and still due, repayment type, term and instalment, the next
 * repayment date and amount, net income, dates, progress, status and flags for transfer, order
 * channel, red-packet type and third-party payment. Every field is a String with a plain getter
 * and setter; none is parsed, checked or derived from another, so related values such as amount
 * and investamount can disagree without any error here. It does not extend Entity_Common and has
 * no status fields.
 */
package com.dorlarex.entity;

/**
 * 类描述：我的投资-》投资记录 
 */
public class Entity_InvestRecord {

	private String id;// 标的ID
	private String loanid;// 标别
	private String title;// 标题
	private String amount;// 投资总额度
	private String type;// 标类
	private String interest;// 标的利息返还
	private String safetype;// 保障方
	/**
	 * Returned and due amounts are separate strings; their sum is not checked against amount or
	 * investamount.
	 */
	private String repayedamount;// 已收回金额
	/**
	 * nextamount and nextrepayamount are independent fields; setting one leaves the other as it
	 * was.
	 */
	private String nextamount;// 待回金额
	private String repaytype;// 还款方式
	/**
	 * Separate from lefttermcount; the class keeps both and does not compute one from the other.
	 */
	private String term;// 还款期数
	private String monthlyamount;// 月还款额
	private String prepayment;// 提前还款
	private String subjectamount;// 借款本金
	/**
	 * The state is free text; nothing constrains it to the four listed states, so the caller must
	 * handle unknown values.
	 */
	private String status;// 投资状态【投资成功，转让成功，成功结束，转让结束（投资子表流程状态）】
	private String progress;// 投资进度
	/**
	 * Dates are plain text with no format enforced, so sorting or comparing them needs a parse
	 * with a known pattern first.
	 */
	private String nextrepaydate;// 下一次还款日期
	private String nextrepayamount;// 下一次还款金额
	private String investamount;// 投资金额
	private String netincome;// 净收益
	private String investdate;// 投资日期
	private String producttype;// 产品种类
	private String endtime;// 到期时间
	private String use;// 是否支持转让
	private String classify;// USED 转转类型查询我的
	/**
	 * Compare the channel letter with equals, as in equals("B") or equals("C"); any other letter
	 * or null fits neither listed channel.
	 */
	private String inputFrom;//投资类型 B：手机版，C网站版，投资线统计
	/**
	 * Stored as a string, so checking for the listed codes means equals("3001") or equals("2002"),
	 * not a numeric compare; an int compare would need a parse that fails on null.
	 */
	private String redMoneyType;//使用红包类型  判段3001，或者2002不让点击
	private String thirdPayType; //第三方代付标识 29        11
	
	private String lefttermcount;//还款期数
	
	public String getLefttermcount() {
		return lefttermcount;
	}
	public void setLefttermcount(String lefttermcount) {
		this.lefttermcount = lefttermcount;
	}
	public String getThirdPayType() {
		return thirdPayType;
	}
	public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}

	public String getRedMoneyType() {
		return redMoneyType;
	}

	public void setRedMoneyType(String redMoneyType) {
		this.redMoneyType = redMoneyType;
	}

	public String getInputFrom() {
		return inputFrom;
	}

	public void setInputFrom(String inputFrom) {
		this.inputFrom = inputFrom;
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

	public String getNextrepaydate() {
		return nextrepaydate;
	}

	public void setNextrepaydate(String nextrepaydate) {
		this.nextrepaydate = nextrepaydate;
	}

	public String getNextrepayamount() {
		return nextrepayamount;
	}

	public void setNextrepayamount(String nextrepayamount) {
		this.nextrepayamount = nextrepayamount;
	}

	public String getInvestamount() {
		return investamount;
	}

	public void setInvestamount(String investamount) {
		this.investamount = investamount;
	}

	public String getNetincome() {
		return netincome;
	}

	public void setNetincome(String netincome) {
		this.netincome = netincome;
	}

	public String getInvestdate() {
		return investdate;
	}

	public void setInvestdate(String investdate) {
		this.investdate = investdate;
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

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

}
