/*
 * Carries the same six red money and registration fields as Entity_Register (the amounts and ways
 * for "open" and "first", the registration type and the registration amount), all as private
 * strings with plain accessors. It declares no status code, status message or message id of its
 * own and extends Entity_Common instead.
 */
package com.dorlarex.entity;

public class Entity_Register_Temp extends Entity_Common
{

	private String openredmoneyamount;
	private String firstredmoneyamount;

	private String openredmoneyway;
	private String firstredmoneyway;

	private String registertype;
	/**
	 * Like the other five fields, a String that is null until its setter runs.
	 */
	private String registerredmoneyamount ;

	public String getOpenredmoneyamount() {
		return openredmoneyamount;
	}
	public void setOpenredmoneyamount(String openredmoneyamount) {
		this.openredmoneyamount = openredmoneyamount;
	}


	public String getFirstredmoneyamount() {
		return firstredmoneyamount;
	}
	public void setFirstredmoneyamount(String firstredmoneyamount) {
		this.firstredmoneyamount = firstredmoneyamount;
	}

	

	public String getOpenredmoneyway() {
		return openredmoneyway;
	}
	public void setOpenredmoneyway(String openredmoneyway) {
		this.openredmoneyway = openredmoneyway;
	}
	public String getFirstredmoneyway() {
		return firstredmoneyway;
	}
	public void setFirstredmoneyway(String firstredmoneyway) {
		this.firstredmoneyway = firstredmoneyway;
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
