/*
 * Pairs a loan-type id and its display text with an upper rate for that type; the rate is a
 * primitive double, so an unset value reads as 0.0, not null.
 */
package com.dorlarex.entity;

public class Entity_GetCooperateEnterpriseDetailList {
	private String interestTypeId;// 类型id
	
	private String interestTypeContent;// 标类型内容
	
	private double maxinterest;// 标类型的平台最高利率
	public String getInterestTypeId() {
		return interestTypeId;
	}
	public void setInterestTypeId(String interestTypeId) {
		this.interestTypeId = interestTypeId;
	}
	public String getInterestTypeContent() {
		return interestTypeContent;
	}
	public void setInterestTypeContent(String interestTypeContent) {
		this.interestTypeContent = interestTypeContent;
	}
	public double getMaxinterest() {
		return maxinterest;
	}
	public void setMaxinterest(double maxinterest) {
		this.maxinterest = maxinterest;
	}
}
