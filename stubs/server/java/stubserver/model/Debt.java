package stubserver.model;

import java.math.BigDecimal;

/**
 * 债权转让：持有人把某个还款中项目的债权挂出转让。
 */
public class Debt {
	public String debtid;
	public String loanid;
	public String sellerId;
	/** 转让的本金 */
	public BigDecimal value;
	/** 已被买下的本金 */
	public BigDecimal sold = BigDecimal.ZERO;
	/** 折让率，百分数 */
	public BigDecimal soldDiscountRate = BigDecimal.ZERO;
	public BigDecimal fee = BigDecimal.ZERO;
	public int lefttermcount;
	public long nextrepaydate;
	/** selling 转让中，sold 已转让，revoked 已撤销，ended 已结束 */
	public String phase = "selling";
	public long created;
}
