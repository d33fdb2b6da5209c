package stubserver.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工资宝（博时货币基金）：每天的万份收益，和用户的基金账户（按 userId）。
 * 持有金额每天按当天的万份收益计息，次日记入；当天申购的金额次日起计息（T+1）。
 */
public class WageFund {
	/** 每万份每天的收益（元）；第 n 天（1970-01-01 起的天数）取第 n % size 个 */
	public List<BigDecimal> unitIncomes = new ArrayList<>();
	/** 单笔申购上限（基金账户关联银行卡的单笔限额） */
	public BigDecimal buyLimit = new BigDecimal("50000");
	public Map<String, Holding> holdings = new HashMap<>();

	public BigDecimal unitIncome(long day) {
		return unitIncomes.get((int) (day % unitIncomes.size()));
	}

	/** 一个用户的基金账户 */
	public static class Holding {
		/** 开户时关联的银行卡号，赎回到这张卡 */
		public String bankNo;
		public BigDecimal balance = BigDecimal.ZERO;
		public BigDecimal totalProfit = BigDecimal.ZERO;
		public BigDecimal yesterdayProfit = BigDecimal.ZERO;
		/** 收益已算到这天（不含）；fresh 是这天申购、还没计息的金额 */
		public long accruedDay;
		public BigDecimal fresh = BigDecimal.ZERO;
		public List<Record> records = new ArrayList<>();
	}

	/** 一条流水：申购、赎回、收益 */
	public static class Record {
		public String type;
		public String name;
		/** 转入为正，转出为负 */
		public BigDecimal amount;
		public long time;
	}
}
