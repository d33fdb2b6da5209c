/*
 * Holds summary totals for a user's investment records, five cash and interest figures kept as
 * strings, with its own status code, message and message id rather than inheriting from
 * Entity_Common. Each accessor reads or assigns one field directly with no checks.
 */
package com.dorlarex.entity;

/**
 * 类描述：投资记录汇总信息
 */
public class Entity_InvestRecordCount {

	/**
	 * An int, so it is 0, the failure code, until set to 1.
	 */
	private int statusCode;//成功：1 失败：0
	private String statusMessage;// 获取失败提示信息
	private String messageId;
	/**
	 * The five totals have no unit or format rule here; parse them before doing sums, and expect
	 * null for any that was never set.
	 */
	private String investCash;
	private String dueinCash;
	private String skillCash;
	private String skillInterest;
	private String gainCash;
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
	public String getInvestCash() {
		return investCash;
	}
	public void setInvestCash(String investCash) {
		this.investCash = investCash;
	}
	public String getDueinCash() {
		return dueinCash;
	}
	public void setDueinCash(String dueinCash) {
		this.dueinCash = dueinCash;
	}
	public String getSkillCash() {
		return skillCash;
	}
	public void setSkillCash(String skillCash) {
		this.skillCash = skillCash;
	}
	public String getSkillInterest() {
		return skillInterest;
	}
	public void setSkillInterest(String skillInterest) {
		this.skillInterest = skillInterest;
	}
	public String getGainCash() {
		return gainCash;
	}
	public void setGainCash(String gainCash) {
		this.gainCash = gainCash;
	}
}
