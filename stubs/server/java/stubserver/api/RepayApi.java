package stubserver.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.AdvanceRepay;
import stubserver.model.Borrowing;
import stubserver.model.LimitGift;
import stubserver.model.RepayPhase;
import stubserver.model.User;

/**
 * 借款人还款：按期还款、提前还款（申请、试算、审批通过后还款）、申请记录，以及额度赠予。
 * 钱从借款人的存管账户付出，记一笔“还款”流水。
 * 提前还款：利息 = 年化利率÷360×(约定日-上期还款日)×本金，补偿金 = 年化利率÷360×补偿天数×本金，手续费 = 费率×本金。
 */
public class RepayApi extends Api {
	private static final long DAY = TimeUnit.DAYS.toMillis(1);
	private static final int REPAY = 2781;
	/** 提前还款的投资人补偿天数、手续费率（%），逾期罚息的日利率 */
	private static final int COMPENSATION_DAYS = 30;
	private static final BigDecimal FEE_RATE = new BigDecimal("0.5");
	private static final BigDecimal OVERDUE_RATE = new BigDecimal("0.0005");
	/** 每期最多申请提前还款的次数 */
	private static final int MAX_APPLIES = 5;

	public RepayApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("enterRepayDetailPage", this::enterRepayDetailPage);
		server.message("enterRepayPhaseDetailPage", this::enterRepayPhaseDetailPage);
		server.message("jxRepay", this::jxRepay);
		server.message("enterApplyForAdvanceRepayPage", this::enterApplyForAdvanceRepayPage);
		server.message("calculateAdvanceRepayAmount", req -> advance(req, false));
		server.message("applyForAdvanceRepay", req -> advance(req, true));
		server.message("showCurrentApplyForAdvanceRepay", this::showCurrentApplyForAdvanceRepay);
		server.message("jxAdvanceRepay", this::jxAdvanceRepay);
		server.message("getApplyForAdvanceRepayList", this::getApplyForAdvanceRepayList);
		server.message("getApplyForAdvanceRepayDetails", this::getApplyForAdvanceRepayDetails);
		server.message("getMaxGivenAmount", this::getMaxGivenAmount);
		server.message("checkReceiverInfo", this::checkReceiverInfo);
		server.message("addGivenAmount", this::addGivenAmount);
		server.message("getListGivenAmount", this::getListGivenAmount);
	}

	// ---------------------------------------------------------------- 查找和计算

	private Borrowing.Loan loan(Store.Auth a, String id) {
		for (Borrowing.Loan l : store.borrowing.loans) {
			if (l.id.equals(id) && l.userId.equals(a.user.userId)) {
				return l;
			}
		}
		return null;
	}

	/** 当期：第一笔未还的期，已还清时 null */
	private static RepayPhase current(Borrowing.Loan l) {
		for (RepayPhase p : l.phases) {
			if (p.number > 0 && p.repaidTime == 0) {
				return p;
			}
		}
		return null;
	}

	/** 当期的起息日：上一期的到期日，第一期为到期日前一个月 */
	private static long periodStart(Borrowing.Loan l, RepayPhase cur) {
		long start = addMonths(cur.dueDate, -1);
		for (RepayPhase p : l.phases) {
			if (p.number > 0 && p.dueDate < cur.dueDate) {
				start = p.dueDate;
			}
		}
		return start;
	}

	private static long addMonths(long millis, int months) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.add(Calendar.MONTH, months);
		return c.getTimeInMillis();
	}

	private long today() {
		return day(store.now());
	}

	private static long day(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** 逾期天数：到期日到还款日（未还时到今天） */
	private long overdueDays(RepayPhase p) {
		long end = p.repaidTime == 0 ? today() : day(p.repaidTime);
		return Math.max(0, Math.round((end - p.dueDate) / (double) DAY));
	}

	/** 逾期罚息：本息×日利率×逾期天数 */
	private BigDecimal penalty(RepayPhase p) {
		return p.principal.add(p.interest).multiply(OVERDUE_RATE).multiply(BigDecimal.valueOf(overdueDays(p)))
				.setScale(2, RoundingMode.HALF_UP);
	}

	/** 这一期现在应还（未还）或实还（已还）的金额 */
	private BigDecimal due(RepayPhase p) {
		return p.repaidTime != 0 ? p.repaidAmount : p.total().add(penalty(p));
	}

	private String phaseStatus(RepayPhase p) {
		return p.repaidTime != 0 ? "已还款" : overdueDays(p) > 0 ? "逾期" : "待还款";
	}

	private static String repayTypeName(Borrowing.Loan l) {
		return "1".equals(l.repayType) ? "等额本息" : "按月付息到期还本";
	}

	/** 借款的未结申请（待审批或审批通过待还款）；待审批的过了约定日即过期 */
	private AdvanceRepay open(Borrowing.Loan l) {
		AdvanceRepay found = null;
		for (AdvanceRepay a : store.borrowing.advanceRepays) {
			if (a.loanId.equals(l.id)) {
				if (a.status == 0 && a.advanceDate < today()) {
					a.status = 3;
				}
				if (a.status == 0 || a.status == 1) {
					found = a;
				}
			}
		}
		return found;
	}

	/** 当期已提交的提前还款申请数 */
	private int applies(RepayPhase cur) {
		int n = 0;
		for (AdvanceRepay x : store.borrowing.advanceRepays) {
			n += cur.id.equals(x.phaseId) ? 1 : 0;
		}
		return n;
	}

	/** 计息天数：当期起息日到还款日 date */
	private static long days(Borrowing.Loan l, long date) {
		return Math.max(0, Math.round((date - periodStart(l, current(l))) / (double) DAY));
	}

	/** 按本金 principal 和还款日 date 算出利息、补偿金和手续费 */
	private static void price(AdvanceRepay a, Borrowing.Loan l, BigDecimal principal, long date) {
		BigDecimal daily = l.annualinterestrate.divide(new BigDecimal("36000"), 10, RoundingMode.HALF_UP).multiply(principal);
		a.principal = principal;
		a.interest = daily.multiply(BigDecimal.valueOf(days(l, date))).setScale(2, RoundingMode.HALF_UP);
		a.compensation = daily.multiply(BigDecimal.valueOf(COMPENSATION_DAYS)).setScale(2, RoundingMode.HALF_UP);
		a.fee = principal.multiply(FEE_RATE).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
	}

	private static void putAmounts(Map<String, Object> m, AdvanceRepay a) {
		m.put("advanceRepayPrincipal", a.principal);
		m.put("advanceRepayInterest", a.interest);
		m.put("advanceCompensateAmount", a.compensation);
		m.put("advanceFeeAmount", a.fee);
		m.put("advanceRepayAmount", a.total());
	}

	/** 从存管账户付款，记还款流水 */
	private Object pay(User u, BigDecimal amount, String remark) {
		if (u.account.jxAvailable.compareTo(amount) < 0) {
			return fail(1, "银行存管账户可还款金额不足");
		}
		u.account.jxAvailable = u.account.jxAvailable.subtract(amount);
		store.fundRecord(u, REPAY, amount.negate(), remark);
		return null;
	}

	// ---------------------------------------------------------------- 按期还款

	/** 还款页 {deviceId, sessionId, loanId}：借款概况、各期和提前还款申请的状态 */
	private Object enterRepayDetailPage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a, req.str("loanId"));
		if (l == null) {
			return fail(1, "借款不存在");
		}
		RepayPhase cur = current(l);
		BigDecimal repaid = BigDecimal.ZERO;
		BigDecimal waiting = BigDecimal.ZERO;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (RepayPhase p : l.phases) {
			if (p.repaidTime != 0) {
				repaid = repaid.add(p.repaidAmount);
			} else {
				waiting = waiting.add(p.total());
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("pid", Integer.parseInt(p.id));
			r.put("phasetitle", p.number == 0 ? "提前还款" : "第" + p.number + "期");
			r.put("listamount", due(p));
			r.put("listduedate", date(p.dueDate));
			r.put("phasestatus", phaseStatus(p));
			r.put("ifcanrepay", p == cur ? 1 : 0);
			rows.add(r);
		}
		AdvanceRepay open = open(l);
		Map<String, Object> m = ok("成功");
		m.put("title", l.title);
		m.put("loanId", l.id);
		m.put("amount", l.amount);
		m.put("sumRepaidAmount", repaid);
		m.put("sumWaitRepaidAmount", waiting);
		m.put("repaytype", repayTypeName(l));
		m.put("termCount", l.termCount + "个月");
		m.put("annualInterestRate", plain(l.annualinterestrate));
		m.put("thirdPayType", "2");
		m.put("jxAvailableBalance", money(a.user.account.jxAvailable));
		m.put("isAdvance", "1".equals(l.isAdvance) && cur != null ? 1 : 0);
		m.put("applyforadvancestatus", open == null ? -1 : open.status);
		m.put("canRepay", open != null && open.status == 1 && today() >= open.advanceDate ? 1 : 0);
		m.put("applyforadvanceamount", open == null ? BigDecimal.ZERO : open.total());
		m.put("advanceRepayType", open == null ? 0 : open.repayType());
		m.put("currentIsShowMaxAlert", flag(cur != null && applies(cur) >= MAX_APPLIES));
		m.put("repayDetailList", rows);
		return m;
	}

	/** 一期的详情 {deviceId, sessionId, pid} */
	private Object enterRepayPhaseDetailPage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		for (Borrowing.Loan l : store.borrowing.loans) {
			for (RepayPhase p : l.phases) {
				if (p.id.equals(req.str("pid")) && l.userId.equals(a.user.userId)) {
					Map<String, Object> m = ok("成功");
					m.put("loanId", Integer.parseInt(l.id));
					m.put("title", l.title);
					m.put("amount", l.amount);
					m.put("repaytype", repayTypeName(l));
					m.put("termCount", l.termCount + "个月");
					m.put("annualInterestRate", l.annualinterestrate);
					m.put("thirdPayType", "2");
					m.put("phasenumber", p.number == 0 ? "提前" : "第" + p.number + "期");
					m.put("phaseduedate", date(p.dueDate));
					m.put("phaseamount", p.total());
					m.put("phaseplannedTermPrincipal", p.principal);
					m.put("phaseplannedTermInterest", p.interest);
					m.put("phaseoverDueDays", overdueDays(p));
					m.put("phaseoverDueFee", BigDecimal.ZERO);
					m.put("phaseoverDueInterest", p.number == 0 ? BigDecimal.ZERO : penalty(p));
					m.put("currentamount", due(p));
					m.put("phasestatus", phaseStatus(p));
					m.put("advanceCompensateAmount", p.compensation);
					m.put("advanceFeeAmount", p.fee);
					return m;
				}
			}
		}
		return fail(1, "还款计划不存在");
	}

	/** 存管还款 {deviceId, sessionId, ostype, loanid, phasenumber}：只能还当期，有未结的提前还款申请时不能还 */
	private Object jxRepay(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a, req.str("loanid"));
		RepayPhase cur = l == null ? null : current(l);
		if (cur == null || !cur.id.equals(req.str("phasenumber"))) {
			return fail(1, "该期不可还款");
		}
		if (open(l) != null) {
			return fail(1, "您还有提前还款申请未结，目前无法操作正常还款");
		}
		BigDecimal amount = due(cur);
		Object failed = pay(a.user, amount, l.title + " 第" + cur.number + "期");
		if (failed != null) {
			return failed;
		}
		cur.repaidTime = store.now();
		cur.repaidAmount = amount;
		return ok("还款成功");
	}

	// ---------------------------------------------------------------- 提前还款

	/** 申请提前还款页 {sessionId, deviceId, loanid}：剩余本金、下一还款日、费率 */
	private Object enterApplyForAdvanceRepayPage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a, req.str("loanid"));
		RepayPhase cur = l == null ? null : current(l);
		if (cur == null) {
			return fail(1, "该借款没有待还的本金");
		}
		BigDecimal waiting = BigDecimal.ZERO;
		for (RepayPhase p : l.phases) {
			waiting = p.repaidTime == 0 ? waiting.add(p.total()) : waiting;
		}
		Map<String, Object> m = ok("成功");
		m.put("prepaymentFee", FEE_RATE);
		m.put("prepaymentDays", COMPENSATION_DAYS);
		m.put("sumWaitRepaidAmount", waiting);
		m.put("jxAvailableBalance", money(a.user.account.jxAvailable));
		m.put("remainingPrincipal", money(l.remaining()));
		m.put("nextRepayDate", date(cur.dueDate));
		return m;
	}

	/**
	 * 试算（submit=false）或申请（submit=true）{sessionId, deviceId, loanid, type, advancetime, advanceRepayAmount}。
	 * type 1 全额（本金为剩余本金），2 按“我有这些钱”反算本金，3 按“我要还这些本金”；约定日在今天到下一还款日前一天之间。
	 */
	private Object advance(Request req, boolean submit) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a, req.str("loanid"));
		RepayPhase cur = l == null ? null : current(l);
		if (cur == null || !"1".equals(l.isAdvance)) {
			return fail(1, "该借款不能提前还款");
		}
		int type = req.num("type", 0);
		long date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(req.str("advancetime")).getTime();
		} catch (ParseException e) {
			return fail(1, "请选择提前还款日期");
		}
		if (date < today() || date >= cur.dueDate) {
			return fail(1, "约定还款日须在今天到下一还款日之前");
		}
		BigDecimal remaining = l.remaining();
		BigDecimal principal = remaining;
		if (type != 1) {
			BigDecimal amount;
			try {
				amount = new BigDecimal(req.str("advanceRepayAmount"));
			} catch (NumberFormatException e) {
				return fail(1, "请输入正确的金额");
			}
			if (amount.signum() <= 0 || type != 2 && type != 3) {
				return fail(1, "请输入正确的金额");
			}
			principal = amount;
			if (type == 2) {
				// 我有这些钱 = 本金×(1 + 年化利率÷360×(计息天数+补偿天数) + 手续费率)
				BigDecimal factor = l.annualinterestrate.multiply(BigDecimal.valueOf(days(l, date) + COMPENSATION_DAYS))
						.divide(new BigDecimal("36000"), 10, RoundingMode.HALF_UP).add(BigDecimal.ONE).add(FEE_RATE.movePointLeft(2));
				principal = amount.divide(factor, 2, RoundingMode.DOWN);
			}
			principal = principal.min(remaining);
			if (submit && principal.compareTo(remaining) >= 0) {
				return fail(1, "金额已足够全额提前还款，请申请全额提前还款");
			}
		}
		AdvanceRepay x = new AdvanceRepay();
		price(x, l, principal, date);
		if (!submit) {
			Map<String, Object> m = ok("成功");
			putAmounts(m, x);
			return m;
		}
		if (open(l) != null) {
			return fail(1, "您还有“待审批”或“审批通过待还款”的提前还款申请，不可重复申请");
		}
		if (applies(cur) >= MAX_APPLIES) {
			return fail(1, "当期申请次数已超5次，还完当期再申请下期的还款");
		}
		x.id = store.nextId("advanceRepay");
		x.userId = a.user.userId;
		x.loanId = l.id;
		x.phaseId = cur.id;
		x.type = type;
		x.createTime = store.now();
		x.advanceDate = date;
		store.borrowing.advanceRepays.add(x);
		return ok("申请成功");
	}

	/** 审批通过的申请按实际还款日（今天）重算的金额 {deviceId, sessionId, ostype, loanid} */
	private Object showCurrentApplyForAdvanceRepay(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a, req.str("loanid"));
		AdvanceRepay x = l == null ? null : open(l);
		if (x == null || x.status != 1) {
			return fail(1, "没有审批通过的提前还款申请");
		}
		price(x, l, x.type == 1 ? l.remaining() : x.principal, Math.max(today(), x.advanceDate));
		Map<String, Object> m = ok("成功");
		putAmounts(m, x);
		m.put("advanceType", String.valueOf(x.repayType()));
		m.put("advancetime", date(x.advanceDate));
		m.put("nowtime", date(today()));
		return m;
	}

	/**
	 * 提前还款 {deviceId, sessionId, ostype, loanid, advanceRepayType, prepayType}：约定日起可还，按今天重算。
	 * 还款记为一期“提前还款”；全额时未还的各期结清，部分时剩余本金在未还的各期重排。
	 */
	private Object jxAdvanceRepay(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a, req.str("loanid"));
		AdvanceRepay x = l == null ? null : open(l);
		if (x == null || x.status != 1) {
			return fail(1, "没有审批通过的提前还款申请");
		}
		if (today() < x.advanceDate) {
			return fail(1, "请在约定还款日" + date(x.advanceDate) + "还款");
		}
		BigDecimal remaining = l.remaining();
		price(x, l, x.type == 1 ? remaining : x.principal, today());
		Object failed = pay(a.user, x.total(), l.title + " 提前还款");
		if (failed != null) {
			return failed;
		}
		RepayPhase p = new RepayPhase();
		p.id = store.nextId("phase");
		p.dueDate = today();
		p.principal = x.principal;
		p.interest = x.interest;
		p.compensation = x.compensation;
		p.fee = x.fee;
		p.repaidTime = store.now();
		p.repaidAmount = x.total();
		l.phases.add(l.phases.indexOf(current(l)), p);
		if (x.type == 1) {
			l.phases.removeIf(y -> y.repaidTime == 0);
		} else {
			l.spread(remaining.subtract(x.principal));
		}
		x.status = 4;
		return ok("还款成功");
	}

	private static Map<String, Object> applyRow(AdvanceRepay x, Borrowing.Loan l) {
		RepayPhase cur = current(l);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", Integer.parseInt(x.id));
		r.put("loanid", Integer.parseInt(l.id));
		r.put("loantitle", l.title);
		r.put("createtime", time(x.createTime));
		r.put("advancetime", date(x.advanceDate));
		r.put("nextRepayDate", cur == null ? "" : date(cur.dueDate));
		r.put("advanceRepayType", x.repayType());
		return r;
	}

	/** 我的提前还款申请 {sessionId, type, deviceId, pageno, pagesize}，新的在前 */
	private Object getApplyForAdvanceRepayList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> all = new ArrayList<>();
		for (Borrowing.Loan l : store.borrowing.loans) {
			open(l);
		}
		for (AdvanceRepay x : store.borrowing.advanceRepays) {
			if (x.userId.equals(a.user.userId)) {
				Map<String, Object> r = applyRow(x, loan(a, x.loanId));
				r.put("advanceRepayStatus", x.status);
				all.add(0, r);
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("totalrows", all.size());
		m.put("advanceRepayList", HomeApi.page(all, req));
		return m;
	}

	/** 一份申请的详情 {deviceId, sessionId, id}：审批通过待还款的可去还款 */
	private Object getApplyForAdvanceRepayDetails(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		for (AdvanceRepay x : store.borrowing.advanceRepays) {
			if (x.id.equals(req.str("id")) && x.userId.equals(a.user.userId)) {
				Borrowing.Loan l = loan(a, x.loanId);
				open(l);
				Map<String, Object> m = ok("成功");
				m.putAll(applyRow(x, l));
				putAmounts(m, x);
				m.put("advanceStatus", AdvanceRepay.STATUS[x.status]);
				m.put("isShowButton", flag(x.status == 1));
				return m;
			}
		}
		return fail(1, "申请记录不存在");
	}

	// ---------------------------------------------------------------- 额度赠予

	/** 某借款产品（ptype）的可赠予额度：企业给的额度加七日内收到的该产品的额度，减去占用的借款额度和七日内赠出的额度，按百元取整 */
	private BigDecimal givable(User u, String ptype) {
		Borrowing.Borrower b = store.borrowing.borrowers.get(u.userId);
		Borrowing.Enterprise e = b == null || b.enterpriseId == null ? null : store.borrowing.enterprise(b.enterpriseId);
		if (e == null) {
			return null;
		}
		BigDecimal left = e.amount.add(store.borrowing.received(u.userId, ptype, store.now()));
		for (Borrowing.Loan l : store.borrowing.loans) {
			// 放弃的借款不占额度，放款后只占未还的本金
			if (l.userId.equals(u.userId) && !"2".equals(l.dealstatus)) {
				left = left.subtract(l.phases.isEmpty() ? l.amount : l.remaining());
			}
		}
		for (LimitGift g : store.borrowing.gifts) {
			if (g.giverId.equals(u.userId) && g.valid(store.now())) {
				left = left.subtract(g.amount);
			}
		}
		return left.max(BigDecimal.ZERO).divide(new BigDecimal("100"), 0, RoundingMode.DOWN).multiply(new BigDecimal("100"));
	}

	/** 各产品可赠出的最高额度 {deviceId, sessionId}：type 1 闪电贷，2 其它产品（按职员贷算） */
	private Object getMaxGivenAmount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		if (givable(a.user, "1") == null) {
			return fail(1, "您尚未开通借款权限");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (String type : new String[]{"1", "2"}) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("type", type);
			i.put("maxamount", plain(givable(a.user, type)));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("productidlist", out);
		return m;
	}

	/** 受赠人：用户名和实名都相符的另一位用户，否则 null */
	private User receiver(Request req, Store.Auth a) {
		User u = store.findUser(req.str("nickName"));
		return u == null || u == a.user || !req.str("realName").equals(u.realname) ? null : u;
	}

	/** 校验受赠人 {deviceId, sessionId, nickName, realName}：回打码的证件号 */
	private Object checkReceiverInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = receiver(req, a);
		if (u == null) {
			return fail(1, "受赠人的用户名与真实姓名不符");
		}
		Map<String, Object> m = ok("成功");
		String id = nz(u.idcardnumber);
		m.put("idcardnumber", id.length() > 10 ? id.substring(0, 6) + "********" + id.substring(id.length() - 4) : id);
		return m;
	}

	/** 赠予额度 {deviceId, sessionId, nickName, realName, amount, productid, type}：100 的整数倍，不超过可赠额度 */
	private Object addGivenAmount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = receiver(req, a);
		if (u == null) {
			return fail(1, "受赠人的用户名与真实姓名不符");
		}
		LimitGift g = new LimitGift();
		g.type = req.str("type");
		BigDecimal max = givable(a.user, g.ptype());
		int amount = req.num("amount", 0);
		if (max == null) {
			return fail(1, "您尚未开通借款权限");
		}
		if (amount < 100 || amount % 100 != 0 || !g.type.matches("[1-5]")) {
			return fail(1, "请输入正确的赠予额度");
		}
		if (max.compareTo(BigDecimal.valueOf(amount)) < 0) {
			return fail(1, "您最高可赠出" + plain(max) + "元");
		}
		g.id = store.nextId("gift");
		g.giverId = a.user.userId;
		g.receiverId = u.userId;
		g.amount = BigDecimal.valueOf(amount);
		g.time = store.now();
		store.borrowing.gifts.add(g);
		return ok("赠予成功");
	}

	/** 我的赠予记录 {deviceId, pageno, pagesize, sessionId}，新的在前 */
	private Object getListGivenAmount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> all = new ArrayList<>();
		for (LimitGift g : store.borrowing.gifts) {
			if (g.giverId.equals(a.user.userId)) {
				Map<String, Object> r = new LinkedHashMap<>();
				r.put("type", g.type);
				r.put("nickName", store.user(g.receiverId).loginname);
				r.put("amount", plain(g.amount));
				r.put("status", g.valid(store.now()) ? "有效" : "已失效");
				r.put("begintime", time(g.time));
				all.add(0, r);
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("givenAmountlist", HomeApi.page(all, req));
		return m;
	}
}
