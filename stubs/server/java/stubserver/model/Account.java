package stubserver.model;

import java.math.BigDecimal;

/**
 * 用户的资金账户：存管（江西银行）账户、旧的快付通托管账户和待收汇总。
 * 投资、回款、充值、提现由后续的接口改这里的数。
 */
public class Account {
	// 存管账户
	public boolean jxOpened;
	public boolean jxPassword;
	public boolean jxMobileBound;
	public boolean jxCardBound;
	public String jxUserCode;
	public String jxMobile;
	public String jxCard;
	public String jxbankid;
	public String jxbankcardid;
	public String jxaccountbankname;
	public BigDecimal jxAvailable = BigDecimal.ZERO;
	public BigDecimal jxFrozen = BigDecimal.ZERO;
	public boolean autoBidAuth;
	public boolean autoCreditInvestAuth;

	// 快付通托管账户
	public boolean payOpened;
	public boolean cardBound;
	public String bankid;
	public String bankcardid;
	public String accountbankname;
	public BigDecimal available = BigDecimal.ZERO;
	public BigDecimal frozen = BigDecimal.ZERO;

	// 累计与待收
	public BigDecimal rechargeTotal = BigDecimal.ZERO;
	public BigDecimal withdrawTotal = BigDecimal.ZERO;
	public BigDecimal investTotal = BigDecimal.ZERO;
	public BigDecimal duePrincipal = BigDecimal.ZERO;
	public BigDecimal dueInterest = BigDecimal.ZERO;
	public BigDecimal earnedIncome = BigDecimal.ZERO;
	/** 是否投资过（新手标只给没投资过的用户） */
	public boolean invested;

	// 借款人
	/** 借款来源："" 不是借款人，0 员工，1 企业 */
	public String borrowResourse = "";
	public BigDecimal borrowTotal = BigDecimal.ZERO;
	public BigDecimal repayDue = BigDecimal.ZERO;
	public boolean trusteePay;

	public BigDecimal jxBalance() {
		return jxAvailable.add(jxFrozen);
	}

	/** 总资产 = 两个账户的余额 + 待收本息 */
	public BigDecimal netAmount() {
		return jxBalance().add(available).add(frozen).add(duePrincipal).add(dueInterest);
	}
}
