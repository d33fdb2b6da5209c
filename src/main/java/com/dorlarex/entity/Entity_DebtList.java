/*
 * Carries one row of the transferable-debt list. Most values are public Strings, the three ids are
 * ints and progress is a double, and every field also has an accessor that reads or writes it
 * directly with no checks.
 */
package com.dorlarex.entity;

/**
 * 可转让债权列表
 * 
 */
public class Entity_DebtList {

	public String title;
	public String value;
	/**
	 * debtid, loanid and borrowid are ints that read 0 until set. Their accessors are getDebtId,
	 * getLoanId and getBorrowId with matching setters, so the accessor names differ in case from
	 * the fields.
	 */
	public int debtid;
	public int loanid;
	public String status;
	public String type;
	/**
	 * repaytype is reached through getRepayType and setRepayType, and nextrepaydate through
	 * getNextRepayDate and setNextRepayDate. Code that goes by accessor names sees these
	 * camel-cased forms, not the field spelling.
	 */
	public String repaytype;
	public String fee;
	public int borrowid;
	public String annualinterestrate;
	public String lefttermcount;
	public String nextrepaydate;
	public String soldDiscountRate;
	/**
	 * progress is the only double field. It is stored as given, with no range check, so whether it
	 * holds a fraction or a percentage depends on whoever sets it.
	 */
	public double progress;
	public String beginamount;//投资金额

	public String getBeginamount() {
		return beginamount;
	}
	public void setBeginamount(String beginamount) {
		this.beginamount = beginamount;
	}
	public String getRepayType() {
		return repaytype;
	}

	public void setRepayType(String repaytype) {
		this.repaytype = repaytype;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnnualinterestrate() {
		return annualinterestrate;
	}

	public void setAnnualinterestrate(String annualinterestrate) {
		this.annualinterestrate = annualinterestrate;
	}

	public String getLefttermcount() {
		return lefttermcount;
	}

	public void setLefttermcount(String lefttermcount) {
		this.lefttermcount = lefttermcount;
	}

	public String getNextRepayDate() {
		return nextrepaydate;
	}

	public void setNextRepayDate(String nextrepaydate) {
		this.nextrepaydate = nextrepaydate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSoldDiscountRate() {
		return soldDiscountRate;
	}

	public void setSoldDiscountRate(String soldDiscountRate) {
		this.soldDiscountRate = soldDiscountRate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public int getDebtId() {
		return debtid;
	}

	public void setDebtId(int debtid) {
		this.debtid = debtid;
	}

	public int getLoanId() {
		return loanid;
	}

	public void setLoanId(int loanid) {
		this.loanid = loanid;
	}

	public int getBorrowId() {
		return borrowid;
	}

	public void setBorrowId(int borrowid) {
		this.borrowid = borrowid;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}
}
