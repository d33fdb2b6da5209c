/*
 * Holds one bank's entry as plain string fields: an id and names, several capability flags, and
 * single and daily recharge limits. Each field has a matching getter and setter that read or
 * assign it directly, with no parsing, validation or default beyond null. Callers must convert the
 * limit strings to numbers themselves, and must treat an unset flag as null rather than as false.
 */
package com.dorlarex.entity;

public class Entity_GetBankList {

	private String bankid;// 银行卡id
	private String bankname;// 银行名称
	private String headquartersName;// 银行总部
	private String isBankCard;// 是否支持银行卡
	private String isRecharge;// 是否支持充值
	private String isWithdraw;// 是否支持提现
	private String toPBOOC;// 是否支持P2PB2C
	/**
	 * Both limits are kept as text, so comparing them with an amount needs a numeric parse first,
	 * and an empty or non-numeric value will fail that parse.
	 */
	private String rechargeOnce;// 单笔充值
	private String rechargeOneDay;// 单日充值额度
	private String unitedBankNumber;
	private String isWholesaleWithdraw;

	public String getIsWholesaleWithdraw() {
		return isWholesaleWithdraw;
	}

	public void setIsWholesaleWithdraw(String isWholesaleWithdraw) {
		this.isWholesaleWithdraw = isWholesaleWithdraw;
	}

	public String getUnitedBankNumber() {
		return unitedBankNumber;
	}

	public void setUnitedBankNumber(String unitedBankNumber) {
		this.unitedBankNumber = unitedBankNumber;
	}

	public String getHeadquartersName() {
		return headquartersName;
	}

	public void setHeadquartersName(String headquartersName) {
		this.headquartersName = headquartersName;
	}

	public String getIsBankCard() {
		return isBankCard;
	}

	public void setIsBankCard(String isBankCard) {
		this.isBankCard = isBankCard;
	}

	public String getIsRecharge() {
		return isRecharge;
	}

	public void setIsRecharge(String isRecharge) {
		this.isRecharge = isRecharge;
	}

	public String getIsWithdraw() {
		return isWithdraw;
	}

	public void setIsWithdraw(String isWithdraw) {
		this.isWithdraw = isWithdraw;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getRechargeOnce() {
		return rechargeOnce;
	}

	public void setRechargeOnce(String rechargeOnce) {
		this.rechargeOnce = rechargeOnce;
	}

	public String getRechargeOneDay() {
		return rechargeOneDay;
	}

	public void setRechargeOneDay(String rechargeOneDay) {
		this.rechargeOneDay = rechargeOneDay;
	}

	public String getToPBOOC() {
		return toPBOOC;
	}

	public void setToPBOOC(String toPBOOC) {
		this.toPBOOC = toPBOOC;
	}
}
