package stubserver.model;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 存管账户的一笔资金流水（jxMoneyRecordList）。amount 带符号：收入为正，支出为负。
 * code 是存管银行的交易类型码，和 App 筛选用的码一致。
 */
public class FundRecord {
	public static final int RECHARGE = 7616;
	public static final int WITHDRAW = 2616;
	public static final int INVEST = 2780;
	public static final int WITHDRAW_FEE = 9990;
	public static final int RED_PACKET_IN = 7783;

	/** 交易类型码 → 显示的名称 */
	public static final Map<Integer, String> LABELS = new LinkedHashMap<>();

	static {
		LABELS.put(RECHARGE, "充值");
		LABELS.put(WITHDRAW, "提现");
		LABELS.put(INVEST, "投资");
		LABELS.put(7781, "回收本息");
		LABELS.put(5500, "活期利息收益");
		LABELS.put(7722, "其他收益");
		LABELS.put(7780, "借款成功");
		LABELS.put(2781, "还款");
		LABELS.put(4781, "融资手续费");
		LABELS.put(WITHDRAW_FEE, "提现手续费");
		LABELS.put(RED_PACKET_IN, "红包转入");
		LABELS.put(2833, "红包转出");
		LABELS.put(7831, "债权转让成功");
		LABELS.put(9785, "债转手续费");
		LABELS.put(2831, "购买债权");
	}

	/** 流水号 */
	public String traceNo;
	public String userId;
	public int code;
	public BigDecimal amount;
	public String remark = "";
	public long time;
	/** 种子文件：发生时间相对服务启动的天数 */
	public int timeOffsetDays;

	public String label() {
		String s = LABELS.get(code);
		return s == null ? "其他" : s;
	}
}
