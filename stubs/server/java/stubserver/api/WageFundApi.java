package stubserver.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.User;
import stubserver.model.WageFund;

/**
 * 工资宝：开户（openBosera）、我的工资宝（getMyFund、getFundRecords）、收益走势（getBoseraIncomeECharts）、
 * 申购（getBoseraIncome、buyBosera）、赎回（redeemAmount、redeemBosera）。
 * 收益随服务器时钟按天记入（见 WageFund），每次查询或交易前先补算到今天。
 */
public class WageFundApi extends Api {
	private static final BigDecimal MIN_BUY = new BigDecimal("100");
	private static final BigDecimal TEN_THOUSAND = new BigDecimal("10000");

	public WageFundApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("openBosera", this::openBosera);
		server.message("getMyFund", this::getMyFund);
		server.message("getFundRecords", this::getFundRecords);
		server.message("getBoseraIncomeECharts", this::getBoseraIncomeECharts);
		server.message("getBoseraIncome", this::getBoseraIncome);
		server.message("buyBosera", this::buyBosera);
		server.message("redeemAmount", this::redeemAmount);
		server.message("redeemBosera", this::redeemBosera);
	}

	private static long day(long millis) {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
	}

	private static long startOf(long day) {
		return LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private long yesterday() {
		return day(store.now()) - 1;
	}

	/** 截至 day 的七日年化收益率（%）：七天万份收益的平均 ÷ 10000 × 365 */
	private String sevenDayYield(long day) {
		BigDecimal sum = BigDecimal.ZERO;
		for (long d = day - 6; d <= day; d++) {
			sum = sum.add(store.wageFund.unitIncome(d));
		}
		return sum.multiply(new BigDecimal("365")).divide(new BigDecimal("700"), 3, RoundingMode.HALF_UP).toPlainString();
	}

	/** 用户的基金账户（没开户为 null），收益先补算到今天 */
	private WageFund.Holding holding(User u) {
		WageFund.Holding h = store.wageFund.holdings.get(u.userId);
		long today = day(store.now());
		for (; h != null && h.accruedDay < today; h.accruedDay++) {
			BigDecimal income = h.balance.subtract(h.fresh).multiply(store.wageFund.unitIncome(h.accruedDay))
					.divide(TEN_THOUSAND, 2, RoundingMode.FLOOR);
			h.fresh = BigDecimal.ZERO;
			h.balance = h.balance.add(income);
			h.totalProfit = h.totalProfit.add(income);
			h.yesterdayProfit = income;
			if (income.signum() > 0) {
				record(h, "3", "收益", income, startOf(h.accruedDay + 1));
			}
		}
		return h;
	}

	private static void record(WageFund.Holding h, String type, String name, BigDecimal amount, long time) {
		WageFund.Record r = new WageFund.Record();
		r.type = type;
		r.name = name;
		r.amount = amount;
		r.time = time;
		h.records.add(r);
	}

	private static BigDecimal amount(Request req) {
		try {
			return new BigDecimal(req.str("amount"));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 开户 {deviceId, sessionId}：须已实名认证；关联快付通（没有时存管账户）的银行卡 */
	private Object openBosera(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		if (nz(u.realname).isEmpty()) {
			return fail(1, "请先完成实名认证");
		}
		if (store.wageFund.holdings.containsKey(u.userId)) {
			return fail(1, "您已开通博时基金账户");
		}
		String card = !nz(u.account.bankcardid).isEmpty() ? u.account.bankcardid : nz(u.account.jxbankcardid);
		if (card.isEmpty()) {
			return fail(1, "请先绑定银行卡");
		}
		WageFund.Holding h = new WageFund.Holding();
		h.bankNo = card;
		h.accruedDay = day(store.now());
		store.wageFund.holdings.put(u.userId, h);
		return ok("开户成功");
	}

	/** 我的工资宝 {deviceId, sessionId}：持有金额、昨日收益、累计收益和七日年化（没开户都为 0） */
	private Object getMyFund(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		WageFund.Holding h = holding(a.user);
		Map<String, Object> m = ok("成功");
		m.put("avaliable", money(h == null ? null : h.balance));
		m.put("yesterdayProfit", money(h == null ? null : h.yesterdayProfit));
		m.put("totalProfit", money(h == null ? null : h.totalProfit));
		m.put("fundIncome", sevenDayYield(yesterday()));
		return m;
	}

	/** 工资宝流水 {deviceId, sessionId, pageno, pagesize}，新的在前 */
	private Object getFundRecords(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		WageFund.Holding h = holding(a.user);
		List<WageFund.Record> all = new ArrayList<>(h == null ? new ArrayList<>() : h.records);
		Collections.reverse(all);
		int size = Math.max(1, req.num("pagesize", 10));
		int from = Math.max(0, req.num("pageno", 1) - 1) * size;
		List<Map<String, Object>> list = new ArrayList<>();
		for (WageFund.Record r : all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size))) {
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("recordtype", r.type);
			e.put("recordtypename", r.name);
			e.put("loantitle", "工资宝");
			e.put("createtime", time(r.time));
			e.put("amount", (r.amount.signum() > 0 ? "+" : "") + money(r.amount));
			list.add(e);
		}
		Map<String, Object> m = ok("成功");
		m.put("fundRecordsList", list);
		return m;
	}

	/** 收益走势 {deviceId}：最近七天的日期、万份收益和七日年化，各是一个 "[a,b,...]" 串 */
	private Object getBoseraIncomeECharts(Request req) {
		List<String> dates = new ArrayList<>();
		List<String> incomes = new ArrayList<>();
		List<String> yields = new ArrayList<>();
		for (long d = yesterday() - 6; d <= yesterday(); d++) {
			dates.add(new SimpleDateFormat("MM-dd").format(new Date(startOf(d))));
			incomes.add(store.wageFund.unitIncome(d).setScale(4, RoundingMode.HALF_UP).toPlainString());
			yields.add(sevenDayYield(d));
		}
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("date", dates.toString().replace(" ", ""));
		e.put("fundIncome", incomes.toString().replace(" ", ""));
		e.put("yield", yields.toString().replace(" ", ""));
		List<Object> fundList = new ArrayList<>();
		fundList.add(e);
		Map<String, Object> m = ok("成功");
		m.put("fundList", fundList);
		return m;
	}

	/** 申购页的预计收益 {deviceId, sessionId}：昨天的万份收益和七日年化 */
	private Object getBoseraIncome(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> m = ok("成功");
		m.put("fundIncome", store.wageFund.unitIncome(yesterday()).setScale(4, RoundingMode.HALF_UP).toPlainString());
		m.put("yield", sevenDayYield(yesterday()));
		return m;
	}

	/** 申购 {deviceId, sessionId, amount}：从关联银行卡扣款，至少 100 元，不超过单笔限额 */
	private Object buyBosera(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		WageFund.Holding h = holding(a.user);
		BigDecimal amount = amount(req);
		if (h == null) {
			return fail(1, "请先开通博时基金账户");
		}
		if (amount == null || amount.compareTo(MIN_BUY) < 0) {
			return fail(1, "申购金额应大于等于100元");
		}
		if (amount.compareTo(store.wageFund.buyLimit) > 0) {
			return fail(1, "超过银行卡单笔限额" + plain(store.wageFund.buyLimit) + "元");
		}
		h.balance = h.balance.add(amount);
		h.fresh = h.fresh.add(amount);
		record(h, "1", "申购", amount, store.now());
		return ok("申购成功");
	}

	/** 可赎回金额 {deviceId, sessionId}：持有金额和关联银行卡号 */
	private Object redeemAmount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		WageFund.Holding h = holding(a.user);
		if (h == null) {
			return fail(1, "请先开通博时基金账户");
		}
		Map<String, Object> m = ok("成功");
		m.put("avaliable", money(h.balance));
		m.put("bankNo", h.bankNo);
		return m;
	}

	/** 赎回 {deviceId, sessionId, amount}：不超过持有金额，赎回到关联银行卡 */
	private Object redeemBosera(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		WageFund.Holding h = holding(a.user);
		BigDecimal amount = amount(req);
		if (h == null) {
			return fail(1, "请先开通博时基金账户");
		}
		if (amount == null || amount.signum() <= 0) {
			return fail(1, "赎回金额不可为0");
		}
		if (amount.compareTo(h.balance) > 0) {
			return fail(1, "可赎回金额不足，当前可赎回" + money(h.balance) + "元");
		}
		h.balance = h.balance.subtract(amount);
		h.fresh = h.fresh.min(h.balance);
		record(h, "2", "赎回", amount.negate(), store.now());
		return ok("赎回成功");
	}
}
