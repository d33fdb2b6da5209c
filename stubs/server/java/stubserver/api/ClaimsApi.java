package stubserver.api;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.CoinRecord;
import stubserver.model.Debt;
import stubserver.model.Investment;
import stubserver.model.Project;
import stubserver.model.RedPacket;
import stubserver.model.User;

/**
 * 债权转让：详情 searchDebtDetail、收益计算 calculateCreditAmount、购买 buyDebt、购买记录 searchInvestDebtListByDebtId、
 * 我的债权 searchMyDebtList（searchtype 0 可转让，1 转让中，20 / 120 已转让，21 已购买）、转出 applyDebt / sellDebt、
 * 撤回 revokeDebtApply。
 * 参数 debtid：详情、购买、撤回里是转让的编号（Debt.debtid）；收益计算、转出、购买记录里是转出的那笔投资
 * （loanInvestorId），购买记录另用 creditId 带转让的编号。
 * 金额：债权价值 = 本金 + 挂出时上期还款日至今的利息（按本金比例），买方付 债权价值 × 折让率；
 * 手续费按卖出的本金比例从卖方所得里扣。还款日：募集结束后每月一期，按天的标到期一次。
 */
public class ClaimsApi extends Api {
	/** 转出折让率的范围（百分数）和手续费率 */
	static final int ALLOWANCE_LOWER = 90;
	static final int ALLOWANCE_UPPER = 100;
	private static final BigDecimal FEE_RATE = new BigDecimal("0.005");
	private static final BigDecimal HUNDRED = new BigDecimal("100");
	private static final long DAY = TimeUnit.DAYS.toMillis(1);
	private static final long HALF_YEAR = 180 * DAY;

	public ClaimsApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("searchDebtDetail", this::searchDebtDetail);
		server.message("calculateCreditAmount", this::calculateCreditAmount);
		server.message("buyDebt", this::buyDebt);
		server.message("searchInvestDebtListByDebtId", this::searchInvestDebtListByDebtId);
		server.message("searchMyDebtList", this::searchMyDebtList);
		server.message("applyDebt", this::applyDebt);
		server.message("sellDebt", this::sellDebt);
		server.message("revokeDebtApply", this::revokeDebtApply);
	}

	// ---------------------------------------------------------------- 状态

	/** 转让中的债权：过了转让期的结束，剩余期数和下期还款日按项目的还款日更新 */
	public static void refresh(Store store) {
		long now = store.now();
		for (Debt d : store.debts) {
			Project p = store.project(d.loanid);
			if (!"selling".equals(d.phase) || p == null) {
				continue;
			}
			if (now > d.endtime()) {
				d.phase = "ended";
				d.finished = d.endtime();
			} else {
				int k = passed(p, now);
				d.lefttermcount = terms(p) - k;
				d.nextrepaydate = repayDate(p, k + 1);
			}
		}
	}

	private Debt debt(String id) {
		for (Debt d : store.debts) {
			if (d.debtid.equals(id)) {
				return d;
			}
		}
		return null;
	}

	private Investment investment(String id) {
		for (Investment i : store.investments) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	/** 这笔投资正在转让中的那次转让 */
	private Debt listing(Investment i) {
		for (Debt d : store.debts) {
			if (i.id.equals(d.investmentId) && "selling".equals(d.phase)) {
				return d;
			}
		}
		return null;
	}

	private static BigDecimal held(Investment i) {
		return i.amount.subtract(i.transferred);
	}

	// ---------------------------------------------------------------- 还款日和金额

	private static int terms(Project p) {
		return p.termMonths > 0 ? p.termMonths : 1;
	}

	/** 第 k 期的还款日，k 为 0 时是放款日（募集结束） */
	private static long repayDate(Project p, int k) {
		if (p.termMonths == 0) {
			return p.endtime + k * p.termDays * DAY;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(p.endtime);
		c.add(Calendar.MONTH, k);
		return c.getTimeInMillis();
	}

	/** 到 now 为止已还的期数 */
	private static int passed(Project p, long now) {
		int k = 0;
		while (k < terms(p) && repayDate(p, k + 1) <= now) {
			k++;
		}
		return k;
	}

	/** 本金从上期还款日到 now 的利息 */
	private static BigDecimal accrued(BigDecimal principal, Project p, long now) {
		long days = (now - repayDate(p, passed(p, now))) / DAY;
		return principal.multiply(p.rate).multiply(BigDecimal.valueOf(days)).divide(new BigDecimal("36500"), 2, RoundingMode.HALF_UP);
	}

	/** 本金在剩下 left 期里还能收到的利息 */
	private static BigDecimal futureInterest(BigDecimal principal, Project p, int left) {
		if (p.termMonths == 0) {
			return principal.multiply(p.rate).multiply(BigDecimal.valueOf(p.termDays)).divide(new BigDecimal("36500"), 2, RoundingMode.HALF_UP);
		}
		BigDecimal r = p.rate.divide(new BigDecimal("1200"), MathContext.DECIMAL64);
		if ("等额本息".equals(p.repaytype)) {
			BigDecimal pow = BigDecimal.ONE.add(r).pow(left, MathContext.DECIMAL64);
			BigDecimal monthly = principal.multiply(r).multiply(pow).divide(pow.subtract(BigDecimal.ONE), MathContext.DECIMAL64);
			return monthly.multiply(BigDecimal.valueOf(left)).subtract(principal).setScale(2, RoundingMode.HALF_UP);
		}
		return principal.multiply(r).multiply(BigDecimal.valueOf(left)).setScale(2, RoundingMode.HALF_UP);
	}

	/** 买下 amount 本金要付的钱 */
	private static BigDecimal price(Debt d, BigDecimal amount) {
		BigDecimal worth = amount.multiply(d.value.add(d.interest)).divide(d.value, MathContext.DECIMAL64);
		return worth.multiply(d.soldDiscountRate).divide(HUNDRED, 2, RoundingMode.HALF_UP);
	}

	/** amount 本金分摊的手续费 */
	private static BigDecimal fee(Debt d, BigDecimal amount) {
		return d.fee.multiply(amount).divide(d.value, 2, RoundingMode.HALF_UP);
	}

	private static int commission(BigDecimal principal) {
		return principal.multiply(FEE_RATE).setScale(0, RoundingMode.CEILING).intValue();
	}

	private static BigDecimal amount(String s) {
		try {
			return s.isEmpty() ? null : new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- 买方

	/** 债权转让详情（Entity_SearchDebtDetail）；登录时带 ismydest、isFxcp 和授权状态 */
	private Object searchDebtDetail(Request req) {
		refresh(store);
		Debt d = debt(req.str("debtid"));
		if (d == null) {
			return fail(1, "债权不存在");
		}
		User u = store.peekUser(req.str("deviceId"), req.str("sessionId"));
		Project p = store.project(d.loanid);
		long now = store.now();
		Map<String, Object> m = ok("成功");
		m.put("debtid", d.debtid);
		m.put("loanid", p.id);
		m.put("loanInvestorId", d.investmentId);
		m.put("title", p.title);
		m.put("type", "enterprise".equals(p.kind) ? "2" : "1");
		m.put("classify", p.classify());
		m.put("producttype", p.productName());
		m.put("interest", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
		m.put("term", p.termText());
		m.put("repaytype", p.repaytype);
		m.put("amount", money(d.value));
		m.put("subjectamount", money(d.remaining()));
		m.put("limitmoney", money(d.remaining()));
		m.put("beginamount", plain(p.beginamount));
		m.put("increaseamount", plain(p.increaseamount));
		m.put("progress", d.sold.multiply(HUNDRED).divide(d.value, 2, RoundingMode.FLOOR).doubleValue());
		m.put("soldDiscountRate", d.soldDiscountRate.divide(HUNDRED, 4, RoundingMode.HALF_UP).doubleValue());
		m.put("nextRepayDate", date(d.nextrepaydate));
		m.put("status", ProjectApi.debtStatus(d));
		m.put("begintime", time(d.created));
		m.put("endtime", time(d.endtime()));
		m.put("systemtime", time(now));
		m.put("monthlyamount", money(ProjectApi.monthly(p)));
		m.put("creditdegree", nz(p.creditdegree));
		m.put("safetype", nz(p.safetype));
		m.put("assureCompanyName", nz(p.guarantee));
		m.put("borrowid", nz(p.borrowerId));
		m.put("loanpic", p.loanpic == null ? "" : req.url(p.loanpic));
		m.put("isAdvance", p.isAdvance);
		m.put("prepayment", "0");
		// 存管（江西银行）的债权；"1" 是旧的托管账户
		m.put("thirdPayType", "2");
		m.put("ismydest", flag(u != null && u.userId.equals(d.sellerId)));
		m.put("isJxAutoCreditInvestAuth", flag(u != null && u.account.autoCreditInvestAuth));
		// 风险测评：2 未测评，1 已过半年，0 有效
		m.put("isFxcp", u == null || u.riskTestTime == 0 ? 2 : now - u.riskTestTime > HALF_YEAR ? 1 : 0);
		return m;
	}

	/**
	 * 收益计算（Entity_Credit）：debtid 是转出的那笔投资。status 1 时 allowanceamount 为折让金额（本金 − 应付），
	 * income 为剩余期数的利息；否则 errMessage 说明原因。
	 */
	private Object calculateCreditAmount(Request req) {
		refresh(store);
		Investment i = investment(req.str("debtid"));
		Debt d = i == null ? null : listing(i);
		BigDecimal a = amount(req.str("amount"));
		Map<String, Object> m = ok("成功");
		String error = null;
		if (d == null) {
			error = "该债权当前不在转让中";
		} else if (a == null || a.signum() <= 0) {
			error = "请输入正确的购买金额";
		} else if (a.compareTo(d.remaining()) > 0) {
			error = "购买金额不能超过可购买金额" + money(d.remaining()) + "元";
		}
		if (error != null) {
			m.put("status", "0");
			m.put("errMessage", error);
			return m;
		}
		m.put("status", "1");
		m.put("allowanceamount", a.subtract(price(d, a)).doubleValue());
		m.put("income", futureInterest(a, store.project(d.loanid), d.lefttermcount).doubleValue());
		return m;
	}

	/**
	 * 购买债权 {debtid 转让编号, amount 买的本金, [couponsId 现金红包]}：从存管账户付款，卖方收款（扣手续费），
	 * 买方得到一笔新的投资；按实付金额每 100 元得 1 个平台币（scorePoints）。
	 */
	private Object buyDebt(Request req) {
		Store.Auth auth = auth(req);
		if (!auth.ok()) {
			return fail(auth);
		}
		refresh(store);
		User u = auth.user;
		Debt d = debt(req.str("debtid"));
		if (d == null) {
			return fail(1, "债权不存在");
		}
		Project p = store.project(d.loanid);
		if (!"selling".equals(d.phase)) {
			return fail(1, "该债权已不在转让中");
		}
		if (u.userId.equals(d.sellerId)) {
			return fail(1, "不能购买自己的债权");
		}
		if (u.userId.equals(p.borrowerId)) {
			return fail(1, "不能购买自己借款的债权");
		}
		if (!u.account.jxOpened) {
			return fail(1, "请先开立银行存管账户");
		}
		if (!u.account.autoCreditInvestAuth) {
			return fail(1, "请先完成购买债权免密授权");
		}
		BigDecimal a = amount(req.str("amount"));
		if (a == null || a.signum() <= 0) {
			return fail(1, "请输入正确的购买金额");
		}
		if (a.compareTo(d.remaining()) > 0) {
			return fail(1, "可购买金额不足，当前可购买" + money(d.remaining()) + "元");
		}
		if (a.compareTo(d.remaining()) != 0) {
			if (a.compareTo(p.beginamount) < 0) {
				return fail(1, "购买金额不能少于" + plain(p.beginamount) + "元");
			}
			if (a.subtract(p.beginamount).remainder(p.increaseamount).signum() != 0) {
				return fail(1, "购买金额需按" + plain(p.increaseamount) + "元递增");
			}
		}
		BigDecimal price = price(d, a);
		BigDecimal pay = price;
		RedPacket red = null;
		String couponsId = req.str("couponsId");
		if (!couponsId.isEmpty()) {
			for (RedPacket r : store.redPackets) {
				if (r.id.equals(couponsId) && u.userId.equals(r.userId)) {
					red = r;
				}
			}
			// 购买债权只能用项目允许的现金红包，抵扣付款
			if (red == null || !"0".equals(red.status) || red.endTime < store.now() || a.compareTo(red.minInvest) < 0
					|| !"0".equals(red.ways) || !"1".equals(p.isuserHB)) {
				return fail(1, "该红包不可用");
			}
			pay = pay.subtract(red.amount).max(BigDecimal.ZERO);
		}
		if (u.account.jxAvailable.compareTo(pay) < 0) {
			return fail(1, "存管账户可用余额不足");
		}
		// 买方
		BigDecimal income = futureInterest(a, p, d.lefttermcount);
		u.account.jxAvailable = u.account.jxAvailable.subtract(pay);
		u.account.investTotal = u.account.investTotal.add(a);
		u.account.duePrincipal = u.account.duePrincipal.add(a);
		u.account.dueInterest = u.account.dueInterest.add(income);
		u.account.invested = true;
		Investment bought = new Investment();
		bought.id = store.nextId("investment");
		bought.userId = u.userId;
		bought.loanId = d.loanid;
		bought.amount = a;
		bought.debtId = d.debtid;
		bought.time = store.now();
		if (red != null) {
			red.status = "1";
			bought.redPacketId = red.id;
			bought.redAmount = red.amount;
		}
		store.investments.add(bought);
		store.fundRecord(u, 2831, pay.negate(), p.title);
		// 卖方
		User seller = store.user(d.sellerId);
		BigDecimal fee = fee(d, a);
		seller.account.jxAvailable = seller.account.jxAvailable.add(price).subtract(fee);
		seller.account.duePrincipal = seller.account.duePrincipal.subtract(a).max(BigDecimal.ZERO);
		seller.account.dueInterest = seller.account.dueInterest.subtract(income).max(BigDecimal.ZERO);
		Investment source = investment(d.investmentId);
		source.transferred = source.transferred.add(a);
		store.fundRecord(seller, 7831, price, p.title);
		store.fundRecord(seller, 9785, fee.negate(), p.title);
		// 转让
		d.sold = d.sold.add(a);
		if (d.remaining().signum() == 0) {
			d.phase = "sold";
			d.finished = store.now();
		}
		int points = pay.divide(HUNDRED, 0, RoundingMode.FLOOR).intValue();
		if (points > 0) {
			CoinRecord c = new CoinRecord();
			c.userId = u.userId;
			c.name = "购买债权";
			c.points = points;
			c.time = store.now();
			store.coinRecords.add(c);
		}
		Map<String, Object> m = ok("购买成功");
		m.put("loanInvestorId", bought.id);
		m.put("payAmount", money(pay));
		m.put("scorePoints", String.valueOf(points));
		m.put("biNumber", String.valueOf(points));
		m.put("cjqNum", "0");
		m.put("isShowButton", "0");
		m.put("buttonName", "");
		return m;
	}

	/** 一次转让的购买记录 {creditId 转让编号}：买方（名字打码）、本金、时间，新的在前 */
	private Object searchInvestDebtListByDebtId(Request req) {
		Debt d = debt(req.str("creditId"));
		if (d == null) {
			return fail(1, "债权不存在");
		}
		List<Investment> found = new ArrayList<>();
		for (Investment i : store.investments) {
			if (d.debtid.equals(i.debtId)) {
				found.add(i);
			}
		}
		found.sort(Comparator.comparingLong((Investment i) -> -i.time));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Investment i : found) {
			String name = store.user(i.userId).loginname;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("buyer", name.substring(0, 2) + "****" + name.substring(name.length() - 2));
			row.put("amount", money(i.amount));
			row.put("createtime", time(i.time));
			out.add(row);
		}
		Map<String, Object> m = ok("成功");
		m.put("size", String.valueOf(out.size()));
		m.put("investDebtList", out);
		return m;
	}

	// ---------------------------------------------------------------- 我的债权

	/** 我的债权 {searchtype, pageno, pagesize}：totalrows 笔数、money 合计、debtList 当页 */
	private Object searchMyDebtList(Request req) {
		Store.Auth auth = auth(req);
		if (!auth.ok()) {
			return fail(auth);
		}
		refresh(store);
		User u = auth.user;
		long now = store.now();
		List<Map<String, Object>> rows = new ArrayList<>();
		BigDecimal money = BigDecimal.ZERO;
		switch (req.str("searchtype")) {
			case "0": {
				// 可转让：还款中、还有本金、没在转让中的投资
				List<Investment> found = new ArrayList<>();
				for (Investment i : store.investments) {
					Project p = store.project(i.loanId);
					if (u.userId.equals(i.userId) && transferBlock(i, p) == null) {
						found.add(i);
					}
				}
				found.sort(Comparator.comparingLong((Investment i) -> -i.time));
				for (Investment i : found) {
					Project p = store.project(i.loanId);
					int k = passed(p, now);
					BigDecimal value = held(i).add(accrued(held(i), p, now));
					money = money.add(value);
					Map<String, Object> row = row(p, i.id);
					row.put("value", money(value));
					row.put("remainingPrincipal", money(held(i)));
					row.put("toBeCollectedPrincipal", money(held(i)));
					row.put("lefttermcount", String.valueOf(terms(p) - k));
					row.put("nextRepayDate", date(repayDate(p, k + 1)));
					rows.add(row);
				}
				break;
			}
			case "1":
				// 转让中
				for (Debt d : myDebts(u, true)) {
					Project p = store.project(d.loanid);
					money = money.add(d.remaining());
					Map<String, Object> row = row(p, d.investmentId);
					row.put("debtid", Integer.parseInt(d.debtid));
					row.put("value", money(d.value));
					row.put("toBeCollectedAmount", money(d.remaining()));
					row.put("toBeCollectedPrincipal", money(d.value));
					row.put("residueToBeCollectedPrincipal", money(d.remaining()));
					row.put("residueToBeCollectedAmount", money(d.remaining()));
					row.put("creditEndDate", time(d.endtime()));
					row.put("creditDiscountrate", d.soldDiscountRate.toPlainString());
					row.put("creditSoldAmount", money(d.sold));
					row.put("creditProcessAmount", "0.00");
					row.put("lefttermcount", String.valueOf(d.lefttermcount));
					row.put("nextRepayDate", date(d.nextrepaydate));
					rows.add(row);
				}
				break;
			case "20":
			case "120":
				// 已转让：转出过本金、已结束的转让；实收 = 卖出所得 − 手续费
				for (Debt d : myDebts(u, false)) {
					Project p = store.project(d.loanid);
					BigDecimal fee = fee(d, d.sold);
					BigDecimal paid = price(d, d.sold).subtract(fee);
					money = money.add(paid);
					Map<String, Object> row = row(p, d.investmentId);
					row.put("debtid", Integer.parseInt(d.debtid));
					row.put("value", money(d.value));
					row.put("creditSoldAmount", money(d.sold));
					row.put("paidAmount", money(paid));
					row.put("fee", money(fee));
					row.put("creditDiscountrate", d.soldDiscountRate.toPlainString());
					row.put("investTime", time(d.created));
					row.put("creditTruthEndDate", date(d.finished));
					rows.add(row);
				}
				break;
			case "21": {
				// 已购买
				List<Investment> found = new ArrayList<>();
				for (Investment i : store.investments) {
					if (u.userId.equals(i.userId) && i.debtId != null) {
						found.add(i);
					}
				}
				found.sort(Comparator.comparingLong((Investment i) -> -i.time));
				for (Investment i : found) {
					Project p = store.project(i.loanId);
					Debt d = debt(i.debtId);
					BigDecimal paid = price(d, i.amount).subtract(i.redPacketId == null ? BigDecimal.ZERO : i.redAmount).max(BigDecimal.ZERO);
					money = money.add(paid);
					int k = passed(p, now);
					Map<String, Object> row = row(p, i.id);
					row.put("debtid", Integer.parseInt(d.debtid));
					row.put("debtstatus", ProjectApi.debtStatus(d));
					row.put("value", money(i.amount));
					row.put("paidAmount", money(paid));
					row.put("toBeCollectedPrincipal", money(held(i)));
					row.put("lefttermcount", String.valueOf(terms(p) - k));
					row.put("nextRepayDate", date(repayDate(p, Math.min(k + 1, terms(p)))));
					row.put("investTime", time(i.time));
					rows.add(row);
				}
				break;
			}
			default:
				return fail(1, "查询类型错误");
		}
		Map<String, Object> m = ok("成功");
		m.put("totalrows", rows.size());
		m.put("money", money(money));
		m.put("debtList", HomeApi.page(rows, req));
		return m;
	}

	/** 用户挂出的转让：selling 为真时转让中的，否则已结束且转出过本金的；新的在前 */
	private List<Debt> myDebts(User u, boolean selling) {
		List<Debt> found = new ArrayList<>();
		for (Debt d : store.debts) {
			if (u.userId.equals(d.sellerId) && ("selling".equals(d.phase) == selling) && (selling || d.sold.signum() > 0)) {
				found.add(d);
			}
		}
		found.sort(Comparator.comparingLong((Debt d) -> -d.created));
		return found;
	}

	/** 各列表一行共有的字段 */
	private static Map<String, Object> row(Project p, String investmentId) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("loanid", Integer.parseInt(p.id));
		row.put("loanInvestorId", Integer.parseInt(investmentId));
		row.put("title", p.title);
		row.put("annualinterestrate", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
		row.put("loanstatus", flag("repaying".equals(p.phase)));
		row.put("type", flag("repaying".equals(p.phase)));
		return row;
	}

	// ---------------------------------------------------------------- 卖方

	/** 不能转出的原因，能转出时 null */
	private String transferBlock(Investment i, Project p) {
		if (store.debtTransferClosed) {
			return "存管银行已暂停债权转让业务";
		}
		if (!"repaying".equals(p.phase) || passed(p, store.now()) >= terms(p)) {
			return "该债权不在还款中，暂不可转让";
		}
		if (held(i).signum() <= 0) {
			return "该债权已全部转让";
		}
		if (listing(i) != null) {
			return "该债权正在转让中";
		}
		return null;
	}

	/** 本人的投资 i 不能转让时的失败回答，能转让时 null */
	private Object refusedTransfer(Store.Auth auth, Investment i) {
		if (i == null || !auth.user.userId.equals(i.userId)) {
			return fail(1, "债权不存在");
		}
		String block = transferBlock(i, store.project(i.loanId));
		return block == null ? null : fail(1, block);
	}

	/** 转出前的信息（Entity_RollOut）{debtid 投资}：债权价值、折让率范围、手续费、转让截止日 */
	private Object applyDebt(Request req) {
		Store.Auth auth = auth(req);
		if (!auth.ok()) {
			return fail(auth);
		}
		refresh(store);
		Investment i = investment(req.str("debtid"));
		Object refused = refusedTransfer(auth, i);
		if (refused != null) {
			return refused;
		}
		Project p = store.project(i.loanId);
		long now = store.now();
		BigDecimal interest = accrued(held(i), p, now);
		Map<String, Object> m = ok("成功");
		m.put("creditEndDate", date(now + 3 * DAY));
		m.put("creditRightValue", held(i).add(interest).doubleValue());
		m.put("toBeCollectedPrincipal", money(held(i)));
		m.put("toBeCollectedInterest", money(interest));
		m.put("allowanceLower", ALLOWANCE_LOWER);
		m.put("allowanceUpper", ALLOWANCE_UPPER);
		m.put("creditCommission", commission(held(i)));
		m.put("isTransfer", "1");
		return m;
	}

	/** 挂出转让 {debtid 投资, discount 折让率（百分数，至多两位小数）}：全部未转出的本金挂出 3 天 */
	private Object sellDebt(Request req) {
		Store.Auth auth = auth(req);
		if (!auth.ok()) {
			return fail(auth);
		}
		refresh(store);
		Investment i = investment(req.str("debtid"));
		Object refused = refusedTransfer(auth, i);
		if (refused != null) {
			return refused;
		}
		Project p = store.project(i.loanId);
		String discount = req.str("discount");
		if (!discount.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(discount).compareTo(BigDecimal.valueOf(ALLOWANCE_LOWER)) < 0
				|| new BigDecimal(discount).compareTo(BigDecimal.valueOf(ALLOWANCE_UPPER)) > 0) {
			return fail(1, "转出折让率不在要求范围内");
		}
		long now = store.now();
		int k = passed(p, now);
		Debt d = new Debt();
		d.debtid = store.nextId("debt");
		d.loanid = p.id;
		d.sellerId = auth.user.userId;
		d.investmentId = i.id;
		d.value = held(i);
		d.interest = accrued(held(i), p, now);
		d.soldDiscountRate = new BigDecimal(discount);
		d.fee = BigDecimal.valueOf(commission(held(i)));
		d.lefttermcount = terms(p) - k;
		d.nextrepaydate = repayDate(p, k + 1);
		d.created = now;
		store.debts.add(d);
		return ok("转让申请已提交");
	}

	/** 撤回转让 {debtid 转让编号}：未售出的本金留在原投资里 */
	private Object revokeDebtApply(Request req) {
		Store.Auth auth = auth(req);
		if (!auth.ok()) {
			return fail(auth);
		}
		refresh(store);
		Debt d = debt(req.str("debtid"));
		if (d == null || !auth.user.userId.equals(d.sellerId)) {
			return fail(1, "债权不存在");
		}
		if (!"selling".equals(d.phase)) {
			return fail(1, "该债权已不在转让中，无法撤回");
		}
		d.phase = "revoked";
		d.finished = store.now();
		return ok("撤回成功");
	}
}
