package stubserver.model;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 快付通托管账户的一笔资金流水（searchMoneyRecordList）。amount 带符号：收入为正，支出为负。
 * type 是快付通的记录类型码，和 App 筛选用的码一致。
 */
public class TrusteeRecord {
	/** 记录类型码 → 显示的名称；不在表里的算“其他交易类型”（筛选码 -1） */
	public static final Map<Integer, String> LABELS = new LinkedHashMap<>();

	static {
		LABELS.put(220, "回收本金");
		LABELS.put(230, "回收利息");
		LABELS.put(1101, "提现申请");
		LABELS.put(1100, "提现成功");
		LABELS.put(1350, "投资冻结");
		LABELS.put(100, "充值");
		LABELS.put(300, "借款成功");
		LABELS.put(1200, "偿还本息");
		LABELS.put(1550, "担保费");
		LABELS.put(1500, "借款平台服务费");
	}

	public int type;
	/** 标的名称 */
	public String title = "";
	public BigDecimal amount;
	public long time;

	public String label() {
		String s = LABELS.get(type);
		return s == null ? "其他" : s;
	}
}
