package stubserver.model;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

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
	/** 存管交易密码：只存盐和散列；仅种子文件写明文，载入时换掉 */
	public String tradePassword;
	private String tradeSalt;
	private String tradeHash;

	// 快付通托管账户
	public boolean payOpened;
	public boolean cardBound;
	public String bankid;
	public String bankcardid;
	public String accountbankname;
	public BigDecimal available = BigDecimal.ZERO;
	public BigDecimal frozen = BigDecimal.ZERO;
	/** 代扣协议号，没开通时为 null */
	public String treatyNo;
	/** 快付通资金流水 */
	public java.util.List<TrusteeRecord> records = new java.util.ArrayList<>();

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
	/** 借款权限："0" 未开通（新用户），"1" 已开通（开通借款权限后） */
	public String borrowResourse = "0";
	public BigDecimal borrowTotal = BigDecimal.ZERO;
	public boolean trusteePay;

	/** 在存管银行页面设置或重置交易密码 */
	public void setTradePassword(String plain) {
		byte[] s = new byte[16];
		new SecureRandom().nextBytes(s);
		tradeSalt = Base64.getEncoder().encodeToString(s);
		tradeHash = digest(plain, tradeSalt);
		tradePassword = null;
		jxPassword = true;
	}

	public boolean checkTradePassword(String plain) {
		return plain != null && tradeHash != null && tradeHash.equals(digest(plain, tradeSalt));
	}

	private static String digest(String plain, String salt) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(salt.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(md.digest(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public BigDecimal jxBalance() {
		return jxAvailable.add(jxFrozen);
	}

	/** 总资产 = 两个账户的余额 + 待收本息 */
	public BigDecimal netAmount() {
		return jxBalance().add(available).add(frozen).add(duePrincipal).add(dueInterest);
	}
}
