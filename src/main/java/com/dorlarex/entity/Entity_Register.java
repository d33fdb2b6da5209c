/*
 * Holds a registration response: the registration type, an amount for registration, and amounts
 * and ways for the "open" and "first" red money, plus a message id, status code and status
 * message. Every field is private, so callers go through the accessors, and each accessor stores
 * or returns its value unchanged. Unlike Entity_Register_Temp, it declares its own status and
 * message fields instead of extending Entity_Common.
 */
package com.dorlarex.entity;

public class Entity_Register
{

	/**
	 * Defaults to 0 until setStatusCode runs; this class does not fix what each code value means.
	 */
	private int statusCode;
	private String statusMessage;

	/**
	 * The amount arrives as a String, so it keeps any formatting from the sender and needs parsing
	 * before arithmetic.
	 */
	private String registerredmoneyamount ;


	private String registertype;


	/**
	 * Stored next to openredmoneyamount; the way and the amount are set separately and nothing
	 * here requires both to be present.
	 */
	private String openredmoneyway;


	private String openredmoneyamount;


	private String messageId;


	private String firstredmoneyway;


	private String firstredmoneyamount;


	public String getOpenredmoneyway()
	{
		return openredmoneyway;
	}


	public void setOpenredmoneyway(String openredmoneyway)
	{
		this.openredmoneyway = openredmoneyway;
	}


	public String getFirstredmoneyway()
	{
		return firstredmoneyway;
	}


	public void setFirstredmoneyway(String firstredmoneyway)
	{
		this.firstredmoneyway = firstredmoneyway;
	}


	public String getOpenredmoneyamount()
	{
		return openredmoneyamount;
	}


	public void setOpenredmoneyamount(String openredmoneyamount)
	{
		this.openredmoneyamount = openredmoneyamount;
	}


	public String getFirstredmoneyamount()
	{
		return firstredmoneyamount;
	}


	public void setFirstredmoneyamount(String firstredmoneyamount)
	{
		this.firstredmoneyamount = firstredmoneyamount;
	}


	/**
	 * The message id is returned as it was set, to be matched against the request that carried it.
	 */
	public String getMessageId()
	{
		return messageId;
	}

	
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}


	public int getStatusCode()
	{
		return statusCode;
	}



	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}


	public String getStatusMessage()
	{
		return statusMessage;
	}


	public void setStatusMessage(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}


	public String getRegistertype() {
		return registertype;
	}


	public void setRegistertype(String registertype) {
		this.registertype = registertype;
	}


	public String getRegisterredmoneyamount() {
		return registerredmoneyamount;
	}


	public void setRegisterredmoneyamount(String registerredmoneyamount) {
		this.registerredmoneyamount = registerredmoneyamount;
	}


}
