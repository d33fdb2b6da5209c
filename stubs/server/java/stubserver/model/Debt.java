package stubserver.model;

import java.math.BigDecimal;

/**
 * 债权转让：持有人把某个还款中项目的债权挂出转让。
 */
public class Debt {
	public String debtid;
	public String loanid;
	public String sellerId;
	/** 转出的那笔投资（App 里的 loanInvestorId） */
	public String investmentId;
	/** 转让的本金 */
	public BigDecimal value;
	/** 已被买下的本金 */
	public BigDecimal sold = BigDecimal.ZERO;
	/** 挂出时上期还款日至今的利息，随本金按比例转给买方 */
	public BigDecimal interest = BigDecimal.ZERO;
	/** 折让率，百分数：买方按债权价值的这个比例付款 */
	public BigDecimal soldDiscountRate = BigDecimal.ZERO;
	public BigDecimal fee = BigDecimal.ZERO;
	public int lefttermcount;
	public long nextrepaydate;
	/** selling 转让中，sold 已转让，revoked 已撤销，ended 已结束 */
	public String phase = "selling";
	public long created;
	/** 转让期天数，过期未售出的部分不再出售 */
	public int days = 3;
	/** 售完或撤回的时间 */
	public long finished;

	public long endtime() {
		return created + days * 24L * 3600 * 1000;
	}

	public BigDecimal remaining() {
		return value.subtract(sold);
	}
}
