package stubserver.model;

import java.math.BigDecimal;

/**
 * 额度赠予：借款人把自己某产品的借款额度赠给另一位用户，自提交起七日内有效。
 */
public class LimitGift {
	public String id;
	public String giverId;
	public String receiverId;
	/** 赠予产品（1 闪电贷，2 职员贷，3 高管贷，4 福利贷，5 自动贷） */
	public String type;
	public BigDecimal amount;
	public long time;
}
