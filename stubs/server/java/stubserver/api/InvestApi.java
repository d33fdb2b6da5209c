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
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.CoinRecord;
import stubserver.model.FundRecord;
import stubserver.model.Investment;
import stubserver.model.Project;
import stubserver.model.RedPacket;
import stubserver.model.Session;
import stubserver.model.User;

/**
 * 投资（出借人）：项目详情和子页面、投标（存管页 /loan/jxbankBid）、项目的投资记录、我的投资记录和详情、
 * 回款日历、风险测评（页面 /question/*）。
 * 回款计划由项目的期限、还款方式和募集结束时间（起息）算出：还款中的项目到期的期数算已回，已还清的全部已回。
 */
public class InvestApi extends Api {
	private static final long DAY = TimeUnit.DAYS.toMillis(1);
	/** 风险测评满这么多天须重测 */
	private static final long RISK_VALID = 180 * DAY;
	/** 未登录时项目的投资记录只给这么多条 */
	private static final int GUEST_RECORDS = 5;
	/** 风险测评的题目：每题四个选项，依次得 5、10、15、20 分 */
	private static final String[][] QUESTIONS = {
			{"您的年龄", "60岁以上", "46-60岁", "31-45岁", "30岁以下"},
			{"您的投资经验", "没有", "1年以内", "1-3年", "3年以上"},
			{"可用于投资的资金占家庭资产的比例", "10%以下", "10%-25%", "25%-50%", "50%以上"},
			{"您能承受的最大本金损失", "不能有损失", "5%以内", "5%-20%", "20%以上"},
			{"您的投资目标", "保本", "稳定收益", "较高收益", "高收益"}};

	public InvestApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("searchEnterpriseLoanDetail", this::loanDetail);
		server.message("searchStudentLoanDetail", this::loanDetail);
		server.message("searchLoanDetail", this::loanDetail);
		server.message("getBorrowInfoOfEnterprise", this::projectInfo);
		server.message("getBorrowerInfoOfEnterprise", this::projectInfo);
		server.message("getBorrowInfoOfStaff", this::projectInfo);
		server.message("getBorrowerInfoOfStaff", this::projectInfo);
		server.message("searchLoanSafeByLoanid", this::projectInfo);
		server.message("getEnterpriseLoanImage", this::getEnterpriseLoanImage);
		server.message("investorQueryLoanphaseList", this::investorQueryLoanphaseList);
		server.message("searchInvestListByLoanid", this::searchInvestListByLoanid);
		server.message("getRedMoneyListByLoanId", this::getRedMoneyListByLoanId);
		server.message("searchMyInvestList", this::searchMyInvestList);
		server.message("searchMyInvestListCashCount", this::searchMyInvestListCashCount);
		server.message("investmentRecordDetails", this::investmentRecordDetails);
		server.message("getCollectionPlan", this::getCollectionPlan);
		server.message("getRiskDetection", this::getRiskDetection);
		server.message("getInvestSuccessInfo", this::getInvestSuccessInfo);
		server.page("/loan/jxbankBid", this::bid);
		server.page("/question/toQuestionScorePage", this::scorePage);
		server.page("/question/toQuestionPage", this::questionPage);
		server.page("/question/submit", this::submitQuestions);
	}

	// ---------------------------------------------------------------- 回款计划

	/** 回款计划的一期 */
	public static final class Period {
		public int no;
		public long due;
		public BigDecimal principal;
		public BigDecimal interest;
		public boolean paid;

		public BigDecimal total() {
			return principal.add(interest);
		}
	}

	/**
	 * 本金 amount 投在项目 p 上的回款计划。按天的项目一期；按月的：等额本息、等额本金按月还本，
	 * 一次性还本付息到期一期，其余（按月付息，到期还本）每月付息、最后一期还本。
	 */
	public static List<Period> plan(Project p, BigDecimal amount, long now) {
		List<Period> out = new ArrayList<>();
		if (p.termMonths <= 0) {
			BigDecimal interest = amount.multiply(p.rate).multiply(BigDecimal.valueOf(p.termDays))
					.divide(new BigDecimal("36000"), 2, RoundingMode.HALF_UP);
			out.add(period(p, 1, p.endtime + p.termDays * DAY, amount, interest, now));
			return out;
		}
		int n = p.termMonths;
		BigDecimal r = p.rate.divide(new BigDecimal("1200"), MathContext.DECIMAL64);
		BigDecimal annuity = BigDecimal.ZERO;
		if (p.repaytype.contains("等额本息")) {
			BigDecimal pow = BigDecimal.ONE.add(r).pow(n, MathContext.DECIMAL64);
			annuity = amount.multiply(r).multiply(pow).divide(pow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
		}
		BigDecimal left = amount;
		for (int i = 1; i <= n; i++) {
			BigDecimal principal;
			BigDecimal interest;
			if (p.repaytype.contains("一次性还本付息")) {
				if (i < n) {
					continue;
				}
				principal = amount;
				interest = amount.multiply(r).multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP);
			} else if (p.repaytype.contains("等额本息")) {
				interest = left.multiply(r).setScale(2, RoundingMode.HALF_UP);
				principal = i == n ? left : annuity.subtract(interest);
			} else if (p.repaytype.contains("等额本金")) {
				interest = left.multiply(r).setScale(2, RoundingMode.HALF_UP);
				principal = i == n ? left : amount.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
			} else {
				interest = amount.multiply(r).setScale(2, RoundingMode.HALF_UP);
				principal = i == n ? amount : BigDecimal.ZERO;
			}
			left = left.subtract(principal);
			out.add(period(p, out.size() + 1, addMonths(p.endtime, i), principal, interest, now));
		}
		return out;
	}

	private static Period period(Project p, int no, long due, BigDecimal principal, BigDecimal interest, long now) {
		Period x = new Period();
		x.no = no;
		x.due = due;
		x.principal = principal;
		x.interest = interest;
		x.paid = "settled".equals(p.phase) || "repaying".equals(p.phase) && due <= now;
		return x;
	}

	private static long addMonths(long millis, int months) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.add(Calendar.MONTH, months);
		return c.getTimeInMillis();
	}

	/** 投资还持有的本金（转让出去的不算） */
	private static BigDecimal held(Investment i) {
		return i.amount.subtract(i.transferred);
	}

	private static BigDecimal sum(List<Period> plan, Boolean paid, boolean interestOnly) {
		BigDecimal s = BigDecimal.ZERO;
		for (Period x : plan) {
			if (paid == null || x.paid == paid) {
				s = s.add(interestOnly ? x.interest : x.total());
			}
		}
		return s;
	}

	/** 投资记录的分类：1 投标中（募集、放款中），2 回款中，3 已结清，4 全部转让出去了；买来的债权不在投资记录里（0） */
	private static String recordType(Investment i, Project p) {
		if (i.debtId != null) {
			return "0";
		}
		if (held(i).signum() <= 0) {
			return "4";
		}
		switch (p.phase) {
			case "repaying":
				return "2";
			case "settled":
				return "3";
			default:
				return "1";
		}
	}

	private List<Investment> investmentsOf(User u) {
		List<Investment> out = new ArrayList<>();
		for (Investment i : store.investments) {
			if (i.userId.equals(u.userId)) {
				out.add(i);
			}
		}
		out.sort(Comparator.comparingLong((Investment i) -> -i.time));
		return out;
	}

	private Investment investment(String id) {
		for (Investment i : store.investments) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	private RedPacket redPacket(String id) {
		for (RedPacket r : store.redPackets) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 项目详情和子页面

	/** 风险测评状态：0 有效，1 已超过半年，2 未测评 */
	private int riskState(User u) {
		if (u.riskTestTime == 0) {
			return 2;
		}
		return store.now() - u.riskTestTime > RISK_VALID ? 1 : 0;
	}

	private static String progress(Project p) {
		return plain(p.progress());
	}

	/**
	 * 项目详情 {deviceId, loanid, sessionId}（企业贷、学员贷、员工贷/新手项目共用）。isFxcp 按登录用户的风险测评算，
	 * 未登录为 0。
	 */
	private Object loanDetail(Request req) {
		Project p = store.project(req.str("loanid"));
		if (p == null) {
			return fail(1, "项目不存在");
		}
		long now = store.now();
		User u = store.peekUser(req.str("deviceId"), req.str("sessionId"));
		Map<String, Object> m = ok("成功");
		m.putAll(p.info);
		m.put("id", p.id);
		m.put("loanid", p.id);
		m.put("title", p.title);
		m.put("classify", p.classify());
		m.put("status", p.statusText(now));
		m.put("progress", progress(p));
		m.put("amount", plain(p.amount));
		m.put("subjectamount", money(p.remaining()));
		m.put("repayedamount", money(BigDecimal.ZERO));
		m.put("interest", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
		m.put("term", p.termText());
		m.put("repaytype", p.repaytype);
		m.put("beginamount", plain(p.beginamount));
		m.put("increaseamount", plain(p.increaseamount));
		m.put("limitmoney", plain(p.limitmoney));
		m.put("producttype", p.productName());
		m.put("creditdegree", nz(p.creditdegree));
		m.put("type", nz(p.guarantee));
		m.put("safetype", nz(p.safetype));
		m.put("borrowid", nz(p.borrowerId));
		m.put("loanpic", p.loanpic == null ? "" : req.url(p.loanpic));
		m.put("begintime", time(p.begintime));
		m.put("endtime", time(p.endtime));
		m.put("systemtime", time(now));
		m.put("monthlyamount", money(ProjectApi.monthly(p)));
		m.put("nextamount", "");
		m.put("prepayment", "0");
		m.put("isAdvance", p.isAdvance);
		m.put("isTransfer", p.isTransfer);
		m.put("isuserHB", p.isuserHB);
		m.put("isuserJXJ", p.isuserJXJ);
		m.put("isuserTYJ", p.isuserTYJ);
		m.put("thirdPayType", "2");
		m.put("isFxcp", u == null ? 0 : riskState(u));
		return m;
	}

	/**
	 * 项目的说明页 {deviceId, loanId 或 loanid}：项目详情、企业详情、借款人信息、安全保障。
	 * 内容是项目的 info，App 各取所需的字段。
	 */
	private Object projectInfo(Request req) {
		Project p = store.project(req.str("loanId").isEmpty() ? req.str("loanid") : req.str("loanId"));
		if (p == null) {
			return fail(1, "项目不存在");
		}
		Map<String, Object> m = ok("成功");
		m.putAll(p.info);
		m.put("loanid", Integer.parseInt(p.id));
		m.put("creditdegree", nz(p.creditdegree));
		if (!m.containsKey("imagesList")) {
			m.put("imagesList", new ArrayList<>());
		}
		return m;
	}

	/** 相关文件 {deviceId, loanid}：info.images 里的每张图给出大图和小图地址 */
	@SuppressWarnings("unchecked")
	private Object getEnterpriseLoanImage(Request req) {
		Project p = store.project(req.str("loanid"));
		if (p == null) {
			return fail(1, "项目不存在");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		Object images = p.info.get("images");
		if (images instanceof List) {
			for (Map<String, Object> img : (List<Map<String, Object>>) images) {
				String path = String.valueOf(img.get("path"));
				Map<String, Object> i = new LinkedHashMap<>();
				i.put("materialType", img.get("materialType"));
				i.put("bigurl", req.url(path));
				i.put("smallurl", req.url(path.replaceAll("_\\d+x\\d+\\.png$", "_160x120.png")));
				out.add(i);
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("imagesList", out);
		return m;
	}

	/** 项目的还款计划 {deviceId, loanid}：借款全额的每期应还本息；还在募集的项目没有计划 */
	private Object investorQueryLoanphaseList(Request req) {
		Project p = store.project(req.str("loanid"));
		if (p == null) {
			return fail(1, "项目不存在");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		if (!"raising".equals(p.phase)) {
			List<Period> plan = plan(p, p.amount, store.now());
			for (Period x : plan) {
				Map<String, Object> i = new LinkedHashMap<>();
				i.put("phaseNumber", x.no + "/" + plan.size());
				i.put("dueDate", date(x.due));
				i.put("allAmount", money(x.total()));
				out.add(i);
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("loanid", p.id);
		m.put("count", String.valueOf(out.size()));
		m.put("loanphaseList", out);
		return m;
	}

	/** 项目的投资记录 {deviceId, [sessionId], loanid}：新投的在前，投资人用户名打码；未登录只给前几条，size 是全部的条数 */
	private Object searchInvestListByLoanid(Request req) {
		Project p = store.project(req.str("loanid"));
		if (p == null) {
			return fail(1, "项目不存在");
		}
		List<Investment> list = new ArrayList<>();
		for (Investment i : store.investments) {
			if (i.loanId.equals(p.id)) {
				list.add(i);
			}
		}
		list.sort(Comparator.comparingLong((Investment i) -> -i.time));
		boolean all = store.peekUser(req.str("deviceId"), req.str("sessionId")) != null;
		List<Map<String, Object>> out = new ArrayList<>();
		for (Investment i : all ? list : list.subList(0, Math.min(list.size(), GUEST_RECORDS))) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("investor", mask(store.user(i.userId).loginname));
			r.put("amount", money(i.amount));
			r.put("createtime", time(i.time));
			out.add(r);
		}
		Map<String, Object> m = ok("成功");
		m.put("size", String.valueOf(list.size()));
		m.put("investList", out);
		return m;
	}

	private static String mask(String name) {
		return name.length() <= 2 ? name.charAt(0) + "*" : name.substring(0, 2) + "****" + name.substring(name.length() - 1);
	}

	// ---------------------------------------------------------------- 投资

	/** 项目允许用这种奖励（0 红包，1 加息券，2 体验金） */
	private static boolean allows(Project p, String ways) {
		switch (ways) {
			case "0":
				return "1".equals(p.isuserHB);
			case "1":
				return "1".equals(p.isuserJXJ);
			default:
				return "1".equals(p.isuserTYJ);
		}
	}

	private boolean usable(RedPacket r, User u) {
		return r.userId.equals(u.userId) && "0".equals(r.status) && store.now() <= r.endTime;
	}

	/** 本次投资可用的奖励 {deviceId, sessionId, loanid}：未使用、未过期、项目允许的，快到期的在前 */
	private Object getRedMoneyListByLoanId(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Project p = store.project(req.str("loanid"));
		if (p == null) {
			return fail(1, "项目不存在");
		}
		List<RedPacket> list = new ArrayList<>();
		for (RedPacket r : store.redPackets) {
			if (usable(r, a.user) && allows(p, r.ways)) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparingLong((RedPacket r) -> r.endTime));
		List<Map<String, Object>> out = new ArrayList<>();
		for (RedPacket r : list) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", r.id);
			i.put("name", r.source);
			i.put("amount", "1".equals(r.ways) ? plain(r.amount) : money(r.amount));
			i.put("ways", r.ways);
			i.put("status", "20");
			i.put("enddate", "有效期至" + date(r.endTime));
			i.put("userange", RewardApi.userange(r));
			i.put("requirement", plain(r.minInvest));
			i.put("usertype", "1");
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("redMoneyList", out);
		return m;
	}

	/**
	 * 存管投标页 POST /loan/jxbankBid（表单 sessionId, ostype, amount, couponsId, loanId）。用户已做投标免密授权，
	 * 银行直接办理：核对金额规则、奖励和余额，冻结投资款（红包部分由平台垫付），记投资和资金流水。
	 * 页面最后调 App 的 jjs.invest_success / invest_fail(msg, orderNo)。
	 */
	private Object bid(Request req) {
		Session s = store.sessions.get(req.str("sessionId"));
		Store.Auth a = s == null ? null : store.auth(s.deviceId, s.id);
		if (a == null || !a.ok()) {
			return bidResult(false, "登录已失效，请重新登录", "");
		}
		User u = a.user;
		Project p = store.project(req.str("loanId"));
		long now = store.now();
		if (p == null || !p.open(now)) {
			return bidResult(false, "该项目当前不可投资", "");
		}
		if ("newbie".equals(p.kind) && u.account.invested) {
			return bidResult(false, "新手项目仅限未投资过的用户", "");
		}
		if (u.userId.equals(p.borrowerId)) {
			return bidResult(false, "不能投资自己的借款项目", "");
		}
		if (!u.account.jxOpened || !u.account.jxPassword) {
			return bidResult(false, "请先开通银行存管账户并设置交易密码", "");
		}
		if (!u.account.autoBidAuth) {
			return bidResult(false, "请先完成投标免密授权", "");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.str("amount"));
		} catch (NumberFormatException e) {
			return bidResult(false, "请输入投资金额", "");
		}
		if (amount.compareTo(p.beginamount) < 0) {
			return bidResult(false, "投资金额不能少于" + plain(p.beginamount) + "元", "");
		}
		if (amount.subtract(p.beginamount).remainder(p.increaseamount).signum() != 0) {
			return bidResult(false, "投资金额需按" + plain(p.increaseamount) + "元递增", "");
		}
		if (amount.compareTo(p.remaining()) > 0) {
			return bidResult(false, "投资金额不能超过剩余可投金额" + money(p.remaining()) + "元", "");
		}
		if (p.limitmoney.signum() > 0 && amount.compareTo(p.limitmoney) > 0) {
			return bidResult(false, "该项目单笔投资金额不能超过" + plain(p.limitmoney) + "元", "");
		}
		RedPacket red = null;
		if (!req.str("couponsId").isEmpty()) {
			red = redPacket(req.str("couponsId"));
			if (red == null || !usable(red, u) || !allows(p, red.ways) || amount.compareTo(red.minInvest) < 0) {
				return bidResult(false, "所选奖励不可用", "");
			}
		}
		BigDecimal redAmount = red != null && "0".equals(red.ways) ? red.amount : BigDecimal.ZERO;
		BigDecimal pay = amount.subtract(redAmount);
		if (u.account.jxAvailable.compareTo(pay) < 0) {
			return bidResult(false, "存管账户可用余额不足", "");
		}
		Investment i = new Investment();
		i.id = store.nextId("investment");
		i.userId = u.userId;
		i.loanId = p.id;
		i.amount = amount;
		i.time = now;
		i.orderNo = "JX" + date(now).replace("-", "") + i.id;
		if (red != null) {
			red.status = "1";
			i.redPacketId = red.id;
			i.redAmount = red.amount;
		}
		store.investments.add(i);
		p.invested = p.invested.add(amount);
		u.account.jxAvailable = u.account.jxAvailable.subtract(pay);
		u.account.jxFrozen = u.account.jxFrozen.add(amount);
		u.account.investTotal = u.account.investTotal.add(amount);
		u.account.invested = true;
		if (redAmount.signum() > 0) {
			store.fundRecord(u, FundRecord.RED_PACKET_IN, redAmount, red.source);
		}
		store.fundRecord(u, FundRecord.INVEST, amount.negate(), "投资 " + p.title);
		// 按实付金额每 100 元得 1 个平台币
		i.coins = pay.divide(new BigDecimal(100), 0, RoundingMode.FLOOR).intValue();
		if (i.coins > 0) {
			CoinRecord c = new CoinRecord();
			c.userId = u.userId;
			c.name = "投资";
			c.points = i.coins;
			c.time = now;
			store.coinRecords.add(c);
		}
		return bidResult(true, "投资成功", i.orderNo);
	}

	/**
	 * 投资成功页的奖励 {deviceId, sessionId, orderNo}：这笔投资得的平台币（biNumber）；有注册红包可送时
	 * 可分享红包（redMoneyShareType 1）。抽奖次数、领现金入口平台没有配置，为 0。
	 */
	private Object getInvestSuccessInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		for (Investment i : store.investments) {
			if (i.userId.equals(a.user.userId) && req.str("orderNo").equals(i.orderNo)) {
				Map<String, Object> m = ok("成功");
				m.put("biNumber", String.valueOf(i.coins));
				m.put("lotteryTime", "0");
				m.put("isShow", "0");
				m.put("redMoneyShareType", store.promotion.registerRedMoney.signum() > 0 ? "1" : "0");
				return m;
			}
		}
		return fail(1, "订单不存在");
	}

	private static Response bidResult(boolean ok, String msg, String orderNo) {
		String call = "jjs." + (ok ? "invest_success" : "invest_fail") + "(\"" + PageApi.esc(msg) + "\",\"" + orderNo + "\")";
		return Response.html(200, PageApi.html("江西银行存管", "<p>" + PageApi.esc(msg) + "</p>"
				+ (orderNo.isEmpty() ? "" : "<p>订单号：" + orderNo + "</p>") + "<script>" + call + ";</script>"));
	}

	// ---------------------------------------------------------------- 我的投资

	/** 投资记录一行（Entity_InvestRecord） */
	private Map<String, Object> record(Investment i, Project p, long now) {
		List<Period> plan = plan(p, held(i), now);
		Period next = null;
		int left = 0;
		for (Period x : plan) {
			if (!x.paid) {
				left++;
				if (next == null) {
					next = x;
				}
			}
		}
		RedPacket red = i.redPacketId == null ? null : redPacket(i.redPacketId);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", i.id);
		r.put("loanid", p.id);
		r.put("title", p.title);
		r.put("amount", plain(p.amount));
		r.put("type", nz(p.guarantee));
		r.put("interest", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
		r.put("repaytype", p.repaytype);
		r.put("term", p.termText());
		r.put("lefttermcount", String.valueOf(left));
		r.put("status", p.statusText(now));
		r.put("producttype", p.productName());
		r.put("classify", p.classify());
		r.put("investamount", money(i.amount));
		r.put("investdate", time(i.time));
		r.put("repayedamount", money(sum(plan, true, false)));
		r.put("nextamount", money(sum(plan, false, false)));
		r.put("nextrepaydate", next == null ? "" : date(next.due));
		r.put("nextrepayamount", next == null ? "0.00" : money(next.total()));
		r.put("netincome", money(sum(plan, true, true)));
		r.put("endtime", plan.isEmpty() ? "" : date(plan.get(plan.size() - 1).due));
		r.put("progress", progress(p));
		r.put("redMoneyType", red == null ? "-1" : red.ways);
		r.put("thirdPayType", "2");
		return r;
	}

	/** 我的投资记录 {deviceId, sessionId, searchtype 1 投标中 / 2 回款中 / 3 已结清, pageno, pagesize}，新投的在前 */
	private Object searchMyInvestList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		long now = store.now();
		List<Investment> list = new ArrayList<>();
		for (Investment i : investmentsOf(a.user)) {
			if (recordType(i, store.project(i.loanId)).equals(req.str("searchtype"))) {
				list.add(i);
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Investment i : HomeApi.page(list, req)) {
			out.add(record(i, store.project(i.loanId), now));
		}
		Map<String, Object> m = ok("成功");
		m.put("investList", out);
		return m;
	}

	/**
	 * 投资记录各栏的合计 {deviceId, sessionId, searchtype}：investCash 投标中的投资额，dueinCash 回款中的待收本息，
	 * skillInterest / gainCash 已结清（或已转让，searchtype 120：转让过的投资，本金含转让收回的）的已收利息和已收本金。
	 */
	private Object searchMyInvestListCashCount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		long now = store.now();
		BigDecimal invest = BigDecimal.ZERO, duein = BigDecimal.ZERO, interest = BigDecimal.ZERO, gain = BigDecimal.ZERO;
		for (Investment i : investmentsOf(a.user)) {
			Project p = store.project(i.loanId);
			if ("120".equals(req.str("searchtype")) ? i.debtId != null || i.transferred.signum() == 0 : !recordType(i, p).equals(req.str("searchtype"))) {
				continue;
			}
			List<Period> plan = plan(p, held(i), now);
			invest = invest.add(i.amount);
			duein = duein.add(sum(plan, false, false));
			interest = interest.add(sum(plan, true, true));
			gain = gain.add(sum(plan, true, false).subtract(sum(plan, true, true))).add(i.transferred);
		}
		Map<String, Object> m = ok("成功");
		m.put("investCash", money(invest));
		m.put("dueinCash", money(duein));
		m.put("skillCash", money(gain.add(interest)));
		m.put("skillInterest", money(interest));
		m.put("gainCash", money(gain));
		return m;
	}

	/** 一笔投资的详情 {deviceId, sessionId, loanInvestorId, loanId}：只给本人看 */
	private Object investmentRecordDetails(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Investment i = investment(req.str("loanInvestorId"));
		if (i == null || !i.userId.equals(a.user.userId) || !i.loanId.equals(req.str("loanId"))) {
			return fail(1, "投资记录不存在");
		}
		Project p = store.project(i.loanId);
		List<Period> plan = plan(p, held(i), store.now());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Period x : plan) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("listamount", x.total().doubleValue());
			r.put("listduedate", date(x.due));
			r.put("phasetitle", "第" + x.no + "期");
			r.put("phasestatus", x.paid ? "已回款" : "待回款");
			r.put("ifcanrepay", 0);
			r.put("phasetype", 0);
			r.put("pid", x.no);
			rows.add(r);
		}
		RedPacket red = i.redPacketId == null ? null : redPacket(i.redPacketId);
		Map<String, Object> m = ok("成功");
		m.put("loanId", p.id);
		m.put("title", p.title);
		m.put("amount", plain(p.amount) + "元");
		m.put("repaytype", p.repaytype);
		m.put("termCount", p.termText());
		m.put("interest", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString() + "%");
		m.put("investtime", time(i.time));
		m.put("investAmount", money(i.amount));
		m.put("useAwardType", red == null ? "-1" : red.ways);
		m.put("awardAmount", red == null ? "" : "1".equals(red.ways) ? plain(red.amount) + "%" : plain(red.amount) + "元");
		m.put("sumReceivableAmount", money(sum(plan, null, false)));
		m.put("sumRepaidAmount", money(sum(plan, true, false)));
		m.put("sumWaitRepaidAmount", money(sum(plan, false, false)));
		m.put("isTransfer", flag(i.transferred.signum() > 0));
		m.put("creditSoldAmount", money(i.transferred));
		m.put("isAdvance", p.isAdvance);
		m.put("investmentDetailList", rows);
		m.put("totalrows", rows.size());
		return m;
	}

	/**
	 * 回款日历 {deviceId, sessionId, begindate(yyyy-M), pageno, pagesize}：这个月每天的回款（按日期分组、分页），
	 * colourstatus 1 有待回、0 都已回，每笔的 status 1 已回、0 待回；collectAmount / notCollectAmount 是这个月已回和待回的本息。
	 */
	private Object getCollectionPlan(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String[] ym = req.str("begindate").split("-");
		int year, month;
		try {
			year = Integer.parseInt(ym[0]);
			month = Integer.parseInt(ym[1]);
		} catch (RuntimeException e) {
			return fail(1, "日期格式不正确");
		}
		long now = store.now();
		TreeMap<String, List<Map<String, Object>>> days = new TreeMap<>();
		Map<String, Boolean> dayPaid = new LinkedHashMap<>();
		BigDecimal collected = BigDecimal.ZERO, waiting = BigDecimal.ZERO;
		for (Investment i : investmentsOf(a.user)) {
			Project p = store.project(i.loanId);
			if (held(i).signum() <= 0) {
				continue;
			}
			for (Period x : plan(p, held(i), now)) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(x.due);
				if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) + 1 != month) {
					continue;
				}
				String day = date(x.due);
				Map<String, Object> r = new LinkedHashMap<>();
				r.put("loanId", p.id);
				r.put("investorId", i.id);
				r.put("loantitle", p.title);
				r.put("principal", money(x.principal));
				r.put("interest", money(x.interest));
				r.put("status", flag(x.paid));
				r.put("advancerepaytype", "0");
				days.computeIfAbsent(day, k -> new ArrayList<>()).add(r);
				dayPaid.merge(day, x.paid, Boolean::logicalAnd);
				if (x.paid) {
					collected = collected.add(x.total());
				} else {
					waiting = waiting.add(x.total());
				}
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
			BigDecimal principal = BigDecimal.ZERO, interest = BigDecimal.ZERO;
			for (Map<String, Object> r : e.getValue()) {
				principal = principal.add(new BigDecimal((String) r.get("principal")));
				interest = interest.add(new BigDecimal((String) r.get("interest")));
			}
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("date", e.getKey());
			d.put("colourstatus", dayPaid.get(e.getKey()) ? "0" : "1");
			d.put("dayprincipal", money(principal));
			d.put("dayinterest", money(interest));
			d.put("dayplanlist", e.getValue());
			out.add(d);
		}
		Map<String, Object> m = ok("成功");
		m.put("collectAmount", money(collected));
		m.put("notCollectAmount", money(waiting));
		m.put("planlist", HomeApi.page(out, req));
		return m;
	}

	// ---------------------------------------------------------------- 风险测评

	/** 风险测评状态 {deviceId, sessionId}：isFxcp 1 已测评（半年内），0 未测评或已过期 */
	private Object getRiskDetection(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> m = ok("成功");
		m.put("isFxcp", riskState(a.user) == 0 ? "1" : "0");
		m.put("fxcpScore", a.user.riskScore == null ? "-1" : String.valueOf(a.user.riskScore));
		return m;
	}

	private static String riskLevel(int score) {
		return score < 40 ? "保守型" : score < 60 ? "稳健型" : score < 80 ? "平衡型" : "进取型";
	}

	/** 测评结果页 GET /question/toQuestionScorePage?userId=：没测过或已过期时引到测评页 */
	private Object scorePage(Request req) {
		User u = store.user(req.str("userId"));
		if (u == null) {
			return PageApi.notFound(req);
		}
		String test = "<p><a href=\"/question/toQuestionPage?userId=" + u.userId + "\">开始测评</a></p>";
		switch (riskState(u)) {
			case 2:
				return Response.html(200, PageApi.html("风险测评", "<p>您还未进行风险承受能力测评。</p>" + test));
			case 1:
				return Response.html(200, PageApi.html("风险测评", "<p>您的风险测评已超过半年，请重新测评。</p>" + test));
			default:
				return Response.html(200, PageApi.html("风险测评", "<p>测评得分：" + u.riskScore + "</p><p>风险承受能力：" + riskLevel(u.riskScore)
						+ "</p><p>测评时间：" + date(u.riskTestTime) + "</p>" + test.replace("开始测评", "重新测评")));
		}
	}

	/** 测评页 GET /question/toQuestionPage?userId=：题目表单，提交到 /question/submit */
	private Object questionPage(Request req) {
		User u = store.user(req.str("userId"));
		if (u == null) {
			return PageApi.notFound(req);
		}
		return Response.html(200, PageApi.html("风险测评", questionForm(u, "")));
	}

	private static String questionForm(User u, String error) {
		StringBuilder sb = new StringBuilder();
		if (!error.isEmpty()) {
			sb.append("<p class=\"error\">").append(PageApi.esc(error)).append("</p>");
		}
		sb.append("<form method=\"post\" action=\"/question/submit\"><input type=\"hidden\" name=\"userId\" value=\"").append(u.userId).append("\">");
		for (int q = 0; q < QUESTIONS.length; q++) {
			sb.append("<p>").append(q + 1).append(". ").append(QUESTIONS[q][0]).append("</p>");
			for (int o = 1; o < QUESTIONS[q].length; o++) {
				sb.append("<label><input type=\"radio\" name=\"q").append(q + 1).append("\" value=\"").append(o).append("\">")
						.append(QUESTIONS[q][o]).append("</label>");
			}
		}
		return sb.append("<button type=\"submit\">提交</button></form>").toString();
	}

	/** 提交测评 POST /question/submit {userId, q1..q5 = 选项 1-4}：记下得分和时间，结果页的按钮调 jjs.finish() */
	private Object submitQuestions(Request req) {
		User u = store.user(req.str("userId"));
		if (u == null) {
			return PageApi.notFound(req);
		}
		int score = 0;
		for (int q = 1; q <= QUESTIONS.length; q++) {
			int o = req.num("q" + q, 0);
			if (o < 1 || o >= QUESTIONS[q - 1].length) {
				return Response.html(200, PageApi.html("风险测评", questionForm(u, "请回答全部题目")));
			}
			score += o * 5;
		}
		u.riskScore = score;
		u.riskTestTime = store.now();
		return Response.html(200, PageApi.html("风险测评", "<p>测评得分：" + score + "</p><p>风险承受能力：" + riskLevel(score)
				+ "</p><button onclick=\"jjs.finish()\">完成</button>"));
	}
}
