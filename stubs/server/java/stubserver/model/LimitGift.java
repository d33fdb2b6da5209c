package stubserver.model;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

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

	public boolean valid(long now) {
		return now - time < TimeUnit.DAYS.toMillis(7);
	}

	/** 赠予产品对应的借款产品类型 ptype（高管贷、福利贷两者的编号与 ptype 互换） */
	public String ptype() {
		return "3".equals(type) ? "4" : "4".equals(type) ? "3" : type;
	}
}
