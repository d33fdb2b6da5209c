/*
 * Carries a user's basic personal-profile record with its own result status: an authentication
 * state, name and family details, phone numbers, current and household-registration addresses
 * split into province, city and county, education, linked account ids, an identity number and a
 * credit score. It declares its own status code, message and message id instead of extending
 * Entity_Common. Each accessor reads or assigns one field directly with no validation or
 * formatting, so values come back exactly as set; an unset field is null, except statusCode, which
 * is 0.
 */
package com.dorlarex.entity;

public class Entity_GetPersonInfo_Base {

	/**
	 * Uses the same four three-digit string codes as the financial-profile status; compare them
	 * with equals, since null or an unlisted value matches none of them.
	 */
	private String infostatus;// 基本信息认证状态
															// 000 未认证
															// 001 已认证
															// 002 认证中
															// 003 未通过
	private String name;// 姓名
	private String maritalstatus;// 婚姻状态 存字典表id
	/**
	 * A "0"/"1" string rather than a boolean, so null is a third, unset state that callers must
	 * handle.
	 */
	private String hasChild;// 是否有子女 0 无子女 1 有子女
	private String phonenumber;// 手机号码
	/**
	 * The full address text sits beside the separate province, city and county fields; nothing
	 * here keeps them in step, so setting one leaves the others unchanged.
	 */
	private String nowaddress;// 现居住地
	private String nowprovice;// 所在省
	private String nowcity;// 所在城市
	private String nowcountry;// 所在区县
	private String cityDate;
	private String education;// 学历 存字典表id
	private String eduSchool;// 学校名称
	private String eduStartYear;// 入学年份
	private String qqno;
	/**
	 * The prefix and the number are stored separately and no method joins them, so any code that
	 * shows a full number has to combine them itself.
	 */
	private String telephonePrefix;
	private String telephone;
	/**
	 * Stored as text, so ranking or thresholding the score requires a numeric parse that fails on
	 * null or non-digit input.
	 */
	private String sesamePoints;//芝麻分数
	private String zfbPayNum;//绑定支付宝账户
	private String weixinId;//绑定微信账户
	private String id;// 用户ID
	/**
	 * Kept as a string, so any leading zero or letter in the number is preserved exactly.
	 */
	private String idCardNo;// 身份证
	private String hometownaddress;// 户籍所在地
	private String hometownprovice;// 户籍所在省
	private String hometowncity;// 户籍所在市
	private String hometowncounty;// 户籍所在县

	/**
	 * Defaults to 0, the failure code, until set to 1.
	 */
	private int statusCode;//成功：1 失败：0
	private String statusMessage;// 获取失败提示信息
	private String messageId;// 信息主键ID
	
	public String getWeixinId() {
		return weixinId;
	}
	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMaritalstatus() {
		return maritalstatus;
	}
	public void setMaritalstatus(String maritalstatus) {
		this.maritalstatus = maritalstatus;
	}
	public String getHasChild() {
		return hasChild;
	}
	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getNowaddress() {
		return nowaddress;
	}
	public void setNowaddress(String nowaddress) {
		this.nowaddress = nowaddress;
	}
	public String getNowprovice() {
		return nowprovice;
	}
	public void setNowprovice(String nowprovice) {
		this.nowprovice = nowprovice;
	}
	public String getNowcity() {
		return nowcity;
	}
	public void setNowcity(String nowcity) {
		this.nowcity = nowcity;
	}
	public String getNowcountry() {
		return nowcountry;
	}
	public void setNowcountry(String nowcountry) {
		this.nowcountry = nowcountry;
	}
	public String getCityDate() {
		return cityDate;
	}
	public void setCityDate(String cityDate) {
		this.cityDate = cityDate;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getEduSchool() {
		return eduSchool;
	}
	public void setEduSchool(String eduSchool) {
		this.eduSchool = eduSchool;
	}
	public String getEduStartYear() {
		return eduStartYear;
	}
	public void setEduStartYear(String eduStartYear) {
		this.eduStartYear = eduStartYear;
	}
	public String getQqno() {
		return qqno;
	}
	public void setQqno(String qqno) {
		this.qqno = qqno;
	}
	public String getTelephonePrefix() {
		return telephonePrefix;
	}
	public void setTelephonePrefix(String telephonePrefix) {
		this.telephonePrefix = telephonePrefix;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getSesamePoints() {
		return sesamePoints;
	}
	public void setSesamePoints(String sesamePoints) {
		this.sesamePoints = sesamePoints;
	}
	
	public String getZfbPayNum() {
		return zfbPayNum;
	}
	public void setZfbPayNum(String zfbPayNum) {
		this.zfbPayNum = zfbPayNum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getHometownaddress() {
		return hometownaddress;
	}
	public void setHometownaddress(String hometownaddress) {
		this.hometownaddress = hometownaddress;
	}
	public String getHometownprovice() {
		return hometownprovice;
	}
	public void setHometownprovice(String hometownprovice) {
		this.hometownprovice = hometownprovice;
	}
	public String getHometowncity() {
		return hometowncity;
	}
	public void setHometowncity(String hometowncity) {
		this.hometowncity = hometowncity;
	}
	public String getHometowncounty() {
		return hometowncounty;
	}
	public void setHometowncounty(String hometowncounty) {
		this.hometowncounty = hometowncounty;
	}
}
