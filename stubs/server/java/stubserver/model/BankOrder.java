package stubserver.model;

import java.math.BigDecimal;

/**
 * 存管银行页面上等用户确认的一笔业务：App 把请求 POST 给银行页面，页面出表单，
 * 用户填交易密码（和短信验证码）提交后才办理。kind：password 设置/重置交易密码，recharge 快捷充值，
 * cash 提现，bidAuth 投标免密授权，creditAuth 购买债权免密授权。
 */
public class BankOrder {
	public String token;
	public String userId;
	public String kind;
	public BigDecimal amount;
	public BigDecimal fee = BigDecimal.ZERO;
	/** 大额提现的联行行号 */
	public String cnaps;
	/** 页面打开时发了短信验证码：验证码类型，提交时核对 */
	public String smsType;
	public long expires;
}
