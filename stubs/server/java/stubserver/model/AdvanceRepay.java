package stubserver.model;

import java.math.BigDecimal;

/**
 * 一份提前还款申请。status：0 待审批，1 审批通过待还款，2 审批不通过，3 已过期，4 已提前还款。
 * 审批由平台后台做（改 status）；待审批的过了约定还款日即过期。
 */
public class AdvanceRepay {
	public static final String[] STATUS = {"待审批", "审批通过待还款", "审批不通过", "已过期", "已提前还款"};

	public String id;
	public String userId;
	public String loanId;
	/** 申请时的当期（第一笔未还的期的编号）：每期最多申请 5 次 */
	public String phaseId;
	/** 申请方式：1 全额，2 部分（我有这些钱），3 部分（我要还这些本金） */
	public int type;
	public long createTime;
	/** 约定提前还款日（当天 0 点） */
	public long advanceDate;
	public BigDecimal principal;
	public BigDecimal interest;
	public BigDecimal compensation;
	public BigDecimal fee;
	public int status;

	/** App 的还款方式：1 全额提前还款，2 部分提前还款 */
	public int repayType() {
		return type == 1 ? 1 : 2;
	}

	public BigDecimal total() {
		return principal.add(interest).add(compensation).add(fee);
	}
}
