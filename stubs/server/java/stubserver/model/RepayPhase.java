package stubserver.model;

import java.math.BigDecimal;

/**
 * 借款的一期还款（还款计划的一行）。number 为 0 的是一笔已还的提前还款，带投资人补偿金和手续费。
 */
public class RepayPhase {
	/** 期的编号（App 的 pid），全局唯一 */
	public String id;
	/** 第几期，0 为提前还款 */
	public int number;
	/** 到期日（当天 0 点） */
	public long dueDate;
	public BigDecimal principal;
	public BigDecimal interest;
	public BigDecimal compensation = BigDecimal.ZERO;
	public BigDecimal fee = BigDecimal.ZERO;
	/** 还款时间，0 为未还 */
	public long repaidTime;
	/** 实还金额（含逾期罚息） */
	public BigDecimal repaidAmount = BigDecimal.ZERO;

	public BigDecimal total() {
		return principal.add(interest).add(compensation).add(fee);
	}
}
