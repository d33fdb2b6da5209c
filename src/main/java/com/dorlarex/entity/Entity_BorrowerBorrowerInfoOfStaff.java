/*
 * Groups a borrower's profile: a message id and status, personal and financial details kept as
 * Strings, and two nested lists of Entity_Borrower_ImagesList and Entity_Borrower_Creditlist
 * entries. statusMessage is the only private field. Every other field is public and most also have
 * a getter and setter, so callers may read or write either way. creditdegree is written through
 * its public field, since only a getter is given for it.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_BorrowerBorrowerInfoOfStaff {

	/**
	 * messageId, statusCode and statusMessage sit beside the profile data. statusCode is an int,
	 * so it reads 0 when never set, while the String fields read null.
	 */
	public String messageId;
	public int statusCode;
	private String statusMessage;
	/**
	 * The personal details from here down are public Strings with no format rules applied. An age,
	 * date or id number set here is never checked or parsed.
	 */
	public String name;// 姓名
	public String idcardno; // 身份证号
	public String education;// 学历
	public String maritalstatus; // 婚姻状况
	public String workdate; // 就业时间
	public String age; // 年龄
	public String addr; // 住址
	public String carstatus;// 购车情况
	public String carvalue;// 车辆价值
	public String monthlyhouseloan; // 月供
	public String property;// 资产状况
	public String housestatus;// 自有住房
	/**
	 * Amount and count fields such as this one and the four below are Strings. Summing or
	 * comparing them requires parsing first, and a null or non-numeric value must be handled by
	 * the caller.
	 */
	public String repayedprincipal; // 借款总金额
	public String totaloverdue; // 逾期次数
	public String overdueamount; // 当前逾期金额
	public String repayedapply; // 已还利息
	public String repayingprincipal; // 未到期本金
	public String description;
	public String creditdegree;// 信用等级
	/**
	 * imagesList and creditlist are stored by reference, exactly as given. Their setters do not
	 * copy the list, so later changes to the passed list show through this object, and either may
	 * be null.
	 */
	public List<Entity_Borrower_ImagesList> imagesList;
	public String otherPlatformsInfo;
	public String country;
	public String provice;
	public String city;
	public String corpsize;
	public String companyBusiness;
	public String function;
	public String security;
	public String borrowerProperty;
	public List<Entity_Borrower_Creditlist> creditlist;
	/**
	 * The accessors follow no field order. Each reads or writes its own field directly, with no
	 * check, trimming or conversion.
	 */
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getHousestatus() {
		return housestatus;
	}
	public void setHousestatus(String housestatus) {
		this.housestatus = housestatus;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCompanyBusiness() {
		return companyBusiness;
	}
	public void setCompanyBusiness(String companyBusiness) {
		this.companyBusiness = companyBusiness;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMonthlyhouseloan() {
		return monthlyhouseloan;
	}
	public void setMonthlyhouseloan(String monthlyhouseloan) {
		this.monthlyhouseloan = monthlyhouseloan;
	}
	public String getTotaloverdue() {
		return totaloverdue;
	}
	public void setTotaloverdue(String totaloverdue) {
		this.totaloverdue = totaloverdue;
	}
	public String getBorrowerProperty() {
		return borrowerProperty;
	}
	public void setBorrowerProperty(String borrowerProperty) {
		this.borrowerProperty = borrowerProperty;
	}
	public String getSecurity() {
		return security;
	}
	public void setSecurity(String security) {
		this.security = security;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getProvice() {
		return provice;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public String getCarvalue() {
		return carvalue;
	}
	public void setCarvalue(String carvalue) {
		this.carvalue = carvalue;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getCarstatus() {
		return carstatus;
	}
	public void setCarstatus(String carstatus) {
		this.carstatus = carstatus;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getRepayedapply() {
		return repayedapply;
	}
	public void setRepayedapply(String repayedapply) {
		this.repayedapply = repayedapply;
	}
	public String getWorkdate() {
		return workdate;
	}
	public void setWorkdate(String workdate) {
		this.workdate = workdate;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getRepayedprincipal() {
		return repayedprincipal;
	}
	public void setRepayedprincipal(String repayedprincipal) {
		this.repayedprincipal = repayedprincipal;
	}
	public String getIdcardno() {
		return idcardno;
	}
	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}
	public String getOverdueamount() {
		return overdueamount;
	}
	public void setOverdueamount(String overdueamount) {
		this.overdueamount = overdueamount;
	}
	public String getRepayingprincipal() {
		return repayingprincipal;
	}
	public void setRepayingprincipal(String repayingprincipal) {
		this.repayingprincipal = repayingprincipal;
	}
	public String getMaritalstatus() {
		return maritalstatus;
	}
	public void setMaritalstatus(String maritalstatus) {
		this.maritalstatus = maritalstatus;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOtherPlatformsInfo() {
		return otherPlatformsInfo;
	}
	public void setOtherPlatformsInfo(String otherPlatformsInfo) {
		this.otherPlatformsInfo = otherPlatformsInfo;
	}
	public String getCorpsize() {
		return corpsize;
	}
	public void setCorpsize(String corpsize) {
		this.corpsize = corpsize;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public List<Entity_Borrower_ImagesList> getImagesList() {
		return imagesList;
	}
	public void setImagesList(List<Entity_Borrower_ImagesList> imagesList) {
		this.imagesList = imagesList;
	}
	public List<Entity_Borrower_Creditlist> getCreditlist() {
		return creditlist;
	}
	public void setCreditlist(List<Entity_Borrower_Creditlist> creditlist) {
		this.creditlist = creditlist;
	}
	
	/**
	 * Only read access is given for creditdegree here, so code that fills it must assign the
	 * public field.
	 */
	public String getCreditdegree() {
		return creditdegree;
	}

}
