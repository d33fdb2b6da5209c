package stubserver.model;

import java.math.BigDecimal;

/**
 * 一笔投资（App 里的 loanInvestorId）：用户在存管页确认投标后产生。回款计划由项目的期限、还款方式和放款时间算出。
 */
public class Investment {
	public String id;
	public String userId;
	public String loanId;
	/** 投资金额（本金） */
	public BigDecimal amount;
	/** 用掉的红包（可为空）和它抵扣的金额 */
	public String redPacketId;
	public BigDecimal redAmount = BigDecimal.ZERO;
	/** 存管投标的订单号 */
	public String orderNo;
	/** 投资得的平台币 */
	public int coins;
	public long time;
	/** 已转让出去的本金（债权转让） */
	public BigDecimal transferred = BigDecimal.ZERO;
	/** 从债权转让买来的：所买的转让（Debt.debtid） */
	public String debtId;
	/** 种子文件：投资时间相对服务启动的天数 */
	public int timeOffsetDays;
}
