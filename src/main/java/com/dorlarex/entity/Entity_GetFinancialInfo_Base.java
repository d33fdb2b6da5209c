/*
 * Carries a user's financial-profile record with its own result status: an authentication state,
 * income, property, car, loan and credit-card details, plus a status code, message and message id.
 * The class does not extend Entity_Common and declares those three status fields itself. Every
 * member is a direct getter or setter with no checks.
 */
package com.dorlarex.entity;

public class Entity_GetFinancialInfo_Base {

	/**
	 * The state codes are three-digit strings, so compare them with equals, such as equals("001");
	 * null or any unlisted value matches none of the states.
	 */
	private String infostatus;// 财务信息认证状态
															// 000 未认证
															// 001 已认证
															// 002 认证中
															// 003 未通过
	private String id;// 用户id
	private String monthlyincome;// 月收入
	private String housestatus;// 房产状态 存字典表id或者关联城市id
	private String housingarea;// 房产面积
	/**
	 * The 0/1 loan flags are strings, so "0" and "1" must be compared with equals, and null means
	 * unset.
	 */
	private String houseloanstatus;//房贷情况 0 无房贷 1 有房贷
	private String carstatus;// 汽车状况 存字典表id
	private String carloanstatus;// 车贷情况 0 无车贷 1 有车贷
	private String bondstatus;// 信用卡额度 存字典表id
	private String blueCardMaxMoney;//信用卡最高额度 
	
	/**
	 * As an int it defaults to 0, so a freshly built object reads as the failure code until
	 * setStatusCode(1) is called.
	 */
	private int statusCode;//成功：1 失败：0
	private String statusMessage;// 获取失败提示信息
	private String messageId;// 信息主键ID
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public int getStatusCode() {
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
	public String getInfostatus() {
		return infostatus;
	}
	public void setInfostatus(String infostatus) {
		this.infostatus = infostatus;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMonthlyincome() {
		return monthlyincome;
	}
	public void setMonthlyincome(String monthlyincome) {
		this.monthlyincome = monthlyincome;
	}
	public String getHousestatus() {
		return housestatus;
	}
	public void setHousestatus(String housestatus) {
		this.housestatus = housestatus;
	}
	public String getHousingarea() {
		return housingarea;
	}
	public void setHousingarea(String housingarea) {
		this.housingarea = housingarea;
	}
	public String getHouseloanstatus() {
		return houseloanstatus;
	}
	public void setHouseloanstatus(String houseloanstatus) {
		this.houseloanstatus = houseloanstatus;
	}
	public String getCarstatus() {
		return carstatus;
	}
	public void setCarstatus(String carstatus) {
		this.carstatus = carstatus;
	}
	public String getCarloanstatus() {
		return carloanstatus;
	}
	public void setCarloanstatus(String carloanstatus) {
		this.carloanstatus = carloanstatus;
	}
	public String getBondstatus() {
		return bondstatus;
	}
	public void setBondstatus(String bondstatus) {
		this.bondstatus = bondstatus;
	}
	public String getBlueCardMaxMoney() {
		return blueCardMaxMoney;
	}
	public void setBlueCardMaxMoney(String blueCardMaxMoney) {
		this.blueCardMaxMoney = blueCardMaxMoney;
	}
}
