package stubserver.model;

/**
 * 存管银行可绑卡的银行（getBankList）。限额是元；rechargeOnce 为 "0" 的银行不支持快捷充值；
 * toPBOOC 是大额提现的起点，超过它的提现要填联行行号，并且只能在大额支付系统的工作时间办理。
 */
public class Bank {
	public String bankid;
	public String bankname;
	public String headquartersName;
	public String isBankCard = "1";
	public String isRecharge = "1";
	public String isWithdraw = "1";
	public String toPBOOC = "50000";
	public String rechargeOnce = "50000";
	public String rechargeOneDay = "50000";
	public String unitedBankNumber = "";
	public String isWholesaleWithdraw = "1";
}
