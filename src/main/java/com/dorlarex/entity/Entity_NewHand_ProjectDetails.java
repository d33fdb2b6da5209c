/*
 * Holds the details of one project: text sections, trust and guarantee data, a loan id and the
 * status fields of a reply. It extends no base type, so the status code, message id and message
 * are declared here. Every field except statusMessage is public; statusMessage can be reached only
 * through its accessors, while the rest can also be read directly.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_NewHand_ProjectDetails {

	public String fundsUse;// 资金用途
	public String description;// 项目详情
	public String guaranteeProcedure; // 履约保障
	public String messageId;// 标识
	public String sourceOfrepaying;
	/**
	 * trustCount is set on its own and is not derived from trustList; nothing keeps it equal to
	 * trustList.size().
	 */
	public int trustCount;
	public String guaranteeCorporationName;
	/**
	 * haveGuaranteeCorporation and haveTrust are ints that read 0 until set; the code gives them
	 * no meaning beyond the number stored.
	 */
	public int haveGuaranteeCorporation;
	public String guaranteeMeasures;// 风险缓释
	public int haveTrust;
	public int loanid;
	public int statusCode;
	/**
	 * Elements are instances of the inner class TrustList declared at the end of this class.
	 */
	public List<TrustList> trustList;
	private String statusMessage; //返回提示消息

	public String getFundsUse() {
		return fundsUse;
	}

	public void setFundsUse(String fundsUse) {
		this.fundsUse = fundsUse;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGuaranteeProcedure() {
		return guaranteeProcedure;
	}

	public void setGuaranteeProcedure(String guaranteeProcedure) {
		this.guaranteeProcedure = guaranteeProcedure;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSourceOfrepaying() {
		return sourceOfrepaying;
	}

	public void setSourceOfrepaying(String sourceOfrepaying) {
		this.sourceOfrepaying = sourceOfrepaying;
	}

	public int getTrustCount() {
		return trustCount;
	}

	public void setTrustCount(int trustCount) {
		this.trustCount = trustCount;
	}

	public String getGuaranteeCorporationName() {
		return guaranteeCorporationName;
	}

	public void setGuaranteeCorporationName(String guaranteeCorporationName) {
		this.guaranteeCorporationName = guaranteeCorporationName;
	}

	public int getHaveGuaranteeCorporation() {
		return haveGuaranteeCorporation;
	}

	public void setHaveGuaranteeCorporation(int haveGuaranteeCorporation) {
		this.haveGuaranteeCorporation = haveGuaranteeCorporation;
	}

	public String getGuaranteeMeasures() {
		return guaranteeMeasures;
	}

	public void setGuaranteeMeasures(String guaranteeMeasures) {
		this.guaranteeMeasures = guaranteeMeasures;
	}

	public int getHaveTrust() {
		return haveTrust;
	}

	public void setHaveTrust(int haveTrust) {
		this.haveTrust = haveTrust;
	}

	public int getLoanid() {
		return loanid;
	}

	public void setLoanid(int loanid) {
		this.loanid = loanid;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<TrustList> getTrustList() {
		return trustList;
	}

	public void setTrustList(List<TrustList> trustList) {
		this.trustList = trustList;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * This is an inner, non-static class, so a TrustList can only be created through an enclosing
	 * Entity_NewHand_ProjectDetails instance, as outer.new TrustList().
	 */
	public class TrustList {
		public String trustInfo;

		public String getTrustInfo() {
			return trustInfo;
		}

		public void setTrustInfo(String trustInfo) {
			this.trustInfo = trustInfo;
		}

	}
}
