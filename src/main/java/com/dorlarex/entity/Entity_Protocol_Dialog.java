/*
 * Carries the figures shown in a loan protocol dialog: interest, platform fee, guarantee fee, loan
 * and borrow amounts, loan id, repayment type and term, together with a message id, status code
 * and status message. Every amount and the loan id are held as strings, so any arithmetic is left
 * to the caller after parsing. Accessor names put the second word in lower case (getAssurefee for
 * the field assureFee), which makes the derived bean property names differ from the field names.
 */
package com.dorlarex.entity;

public class Entity_Protocol_Dialog {
	public String messageId;
	public int statusCode;
	public String statusMessage;
	public String interest;
	public String platformFee;
	public String loanAmount;
	/**
	 * Held as a String here, while Entity_ProjectDetails and the ROP entities hold loanid as an
	 * int, so moving a value between them needs a conversion.
	 */
	public String loanid;
	public String repayType;
	public String term  ;
	public String assureFee;
	public String borrowAmount;
	public String getAssurefee()
	{
		return this.assureFee;
	}
	public void setAssurefee(String val){

		this.assureFee = val;

	}
	
	public String getBorrowamount()
	{
		return this.borrowAmount;
	}
	/**
	 * Starts with a lower-case "set", so it does not follow the JavaBean setter pattern even
	 * though it writes borrowAmount like the other setters.
	 */
	public void setborrowamount(String val){

		this.borrowAmount = val;

	}
	public String getInterest()
	{
		return this.interest;
	}
	public void setInterest(String val)
	{
		this.interest = val;
	}
	public String getMessageid()
	{
		return this.messageId;
	}
	public void setMessageid(String val){

		this.messageId = val;

	}
	public String getTerm(){

		return this.term;

	}
	public void setTerm(String val){

		this.term = val;

	}
	public String getPlatformfee(){

		return this.platformFee;

	}
	public void setPlatformfee(String val){

		this.platformFee = val;

	}
	public String getLoanamount(){

		return this.loanAmount;

	}
	public void setLoanamount(String val){

		this.loanAmount = val;

	}
	public String getLoanid(){

		return this.loanid;

	}
	public void setLoanid(String val){

		this.loanid = val;

	}
	public String getRepaytype(){

		return this.repayType;

	}
	public void setRepaytype(String val){

		this.repayType = val;

	}
	public int getStatuscode(){

		return this.statusCode;

	}
	public void setStatuscode(int val){

		this.statusCode = val;

	}
	public String getStatusmessage(){

		return this.statusMessage;

	}
	public void setStatusmessage(String val){

		this.statusMessage = val;

	}








}
