/*
 * Imitates the depository bank's account interface and its hosted pages inside the stub server.
 * Register maps message names and page paths to handlers, and the message handlers check the
 * session through auth before reading or editing the user's Account held in Store. SMS codes from
 * sendSmsCode come with an authorization code that opening an account, binding a card, changing
 * the phone and the authorization pages must send back. Bank pages work in two steps: openPage
 * checks conditions, stores a BankOrder under a random token valid for ten minutes and renders a
 * form. Confirm then looks that token up, checks the trade password and SMS code, and only then
 * changes balances, flags or the password.
 */
package stubserver.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Account;
import stubserver.model.Bank;
import stubserver.model.BankOrder;
import stubserver.model.Depository;
import stubserver.model.FundRecord;
import stubserver.model.Session;
import stubserver.model.User;
import stubserver.model.VerifyCode;

/**
 * 江西银行存管账户：存管短信（jxSendSMSCode）、开户（jxOpenAccount）、银行列表、绑卡、解绑、改存管手机、
 * 跨行转账的收款方、提现手续费（getVipGradeList）、大额提现时间、资金流水（jxMoneyRecordList），
 * 以及存管银行自己的页面：设置/重置交易密码、快捷充值、提现、投标免密授权、购买债权免密授权。
 * 银行页面：App 的 WebView 把 sessionId 等表单 POST 给页面地址，页面出表单，用户在页面上输交易密码
 * （和短信验证码）提交到 /jxbank/page/confirm，办好后结果页的“完成”调 App 的 JS 接口 jjs.finish()。
 */
public class DepositoryApi extends Api {
	private static final String PHONE = "^1\\d{10}$";
	private static final String CARD = "^\\d{16,19}$";
	private static final String ID_CARD = "^(\\d{15}|\\d{17}[\\dXx])$";
	private static final String TRADE_PASSWORD = "^\\d{6}$";
	private static final String CONFIRM = "/jxbank/page/confirm";
	/** 银行页面上的业务要在这段时间内确认 */
	private static final long ORDER_TTL = TimeUnit.MINUTES.toMillis(10);
	/** 今日明细每次查的条数 */
	private static final int TODAY_PAGE = 10;

	public DepositoryApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("getBankList", this::getBankList);
		server.message("jxSendSMSCode", this::sendSmsCode);
		server.message("jxOpenAccount", this::openAccount);
		server.message("jxBindCard", this::bindCard);
		server.message("jxUnbindCardJudge", this::unbindCardJudge);
		server.message("jxUnbindCard", this::unbindCard);
		server.message("jxBindMobile", this::bindMobile);
		server.message("interBankTransferInfo", this::transferInfo);
		server.message("getVipGradeList", this::vipGradeList);
		server.message("isWholesaleWithdraw", this::isWholesaleWithdraw);
		server.message("jxMoneyRecordList", this::moneyRecordList);
		server.page("/jxbank/account/password/set", req -> openPage(req, "password"));
		server.page("/jxbank/account/balance/cardBindRecharge", req -> openPage(req, "recharge"));
		server.page("/jxbank/account/balance/cash", req -> openPage(req, "cash"));
		server.page("/jxbank/account/loan/autoBidAuthPlus", req -> openPage(req, "bidAuth"));
		server.page("/jxbank/account/loan/autoCreditInvestAuthPlus", req -> openPage(req, "creditAuth"));
		server.page(CONFIRM, this::confirm);
	}

	// ---------------------------------------------------------------- 银行列表和存管短信

	/** 可绑卡的银行和各自的限额（Entity_JXBankList） */
	private Object getBankList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> m = ok("成功");
		m.put("banklist", store.depository.banks);
		return m;
	}

	/**
	 * 存管银行发短信验证码 {mobile, srvTxCode, bankCard}。交易代码：1 开户（发到填写的预留手机），2 绑卡，
	 * 4 投标免密授权，6 购买债权免密授权（发到存管手机），3 改存管手机（发到新手机）。
	 * 回答带授权码 srvAuthCode，办理时和验证码一起带回（lastSrvAuthCode）。
	 */
	private Object sendSmsCode(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		String mobile = req.str("mobile");
		String tx = req.str("srvTxCode");
		if (!mobile.matches(PHONE)) {
			return fail(1, "请输入正确的手机号");
		}
		switch (tx) {
			case "1":
				if (acc.jxOpened) {
					return fail(1, "您已开立银行存管账户");
				}
				if (!req.str("bankCard").matches(CARD)) {
					return fail(1, "请正确输入银行卡号");
				}
				break;
			case "3":
				if (!acc.jxOpened) {
					return fail(1, "请先开立银行存管账户");
				}
				if (mobile.equals(acc.jxMobile)) {
					return fail(1, "新手机号与原手机号相同");
				}
				break;
			case "2":
			case "4":
			case "6":
				if (!acc.jxOpened) {
					return fail(1, "请先开立银行存管账户");
				}
				if (!mobile.equals(acc.jxMobile)) {
					return fail(1, "手机号与存管账户绑定的手机号不符");
				}
				break;
			default:
				return fail(1, "交易代码不正确");
		}
		VerifyCode c = store.issueCode(mobile, "jx" + tx);
		if (c == null) {
			return fail(1, "验证码发送过于频繁，请稍后再试");
		}
		c.authCode = store.randomHex(8);
		Map<String, Object> m = ok("短信验证码已发送至" + masked(mobile) + "，请注意查收。");
		m.put("srvAuthCode", c.authCode);
		m.put("smsSeq", store.nextId("smsSeq"));
		return m;
	}

	/** 核对并用掉存管短信验证码；授权码须是发这条短信时给的 */
	private boolean useSmsCode(String mobile, String tx, String authCode, String code) {
		VerifyCode c = store.code(mobile, "jx" + tx);
		return c != null && authCode.equals(c.authCode) && store.useCode(mobile, "jx" + tx, code);
	}

	// ---------------------------------------------------------------- 开户、绑卡、解绑、改手机

	/**
	 * 开户 {name, idNo, cardNo, bankCode, mobile, lastSrvAuthCode, smsCode}：开存管户并绑卡、绑手机，
	 * 没实名的同时实名；发开户红包。身份证已开过存管户、银行卡已绑在别人的存管户上时银行拒绝（-20）。
	 */
	private Object openAccount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		Account acc = u.account;
		String name = req.str("name");
		String idNo = req.str("idNo").toUpperCase();
		String cardNo = req.str("cardNo");
		String mobile = req.str("mobile");
		Bank bank = store.depository.bank(req.str("bankCode"));
		if (acc.jxOpened) {
			return fail(1, "您已开立银行存管账户");
		}
		if (name.isEmpty()) {
			return fail(1, "姓名不能为空");
		}
		if (!idNo.matches(ID_CARD)) {
			return fail(1, "请正确输入身份证号");
		}
		if (u.idcardnumber != null && !u.idcardnumber.isEmpty() && !(idNo.equalsIgnoreCase(u.idcardnumber) && name.equals(u.realname))) {
			return fail(1, "姓名、身份证号与您的实名信息不符");
		}
		if (bank == null || !"1".equals(bank.isBankCard)) {
			return fail(1, "请选择可绑卡的银行");
		}
		if (!cardNo.matches(CARD)) {
			return fail(1, "请正确输入银行卡号");
		}
		if (!mobile.matches(PHONE)) {
			return fail(1, "请正确填写银行预留手机号");
		}
		if (!useSmsCode(mobile, "1", req.str("lastSrvAuthCode"), req.str("smsCode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		for (User other : store.users.values()) {
			if (other != u && other.account.jxOpened && idNo.equalsIgnoreCase(other.idcardnumber)) {
				return fail(-20, "该身份证号已开立过银行存管账户，开户失败");
			}
		}
		String refusal = cardTaken(u, cardNo);
		if (refusal != null) {
			return fail(-20, refusal + "，开户失败");
		}
		if (u.realname == null || u.realname.isEmpty()) {
			u.realname = name;
			u.idcardnumber = idNo;
			u.realnamecount++;
		}
		acc.jxOpened = true;
		acc.jxUserCode = "JX60000000" + u.userId;
		acc.jxMobileBound = true;
		acc.jxMobile = mobile;
		putCard(acc, bank, cardNo);
		Store.Promotion p = store.promotion;
		if (p.openRedMoney.signum() > 0) {
			store.giveRedPacket(u, p.openRedMoney, "开户红包");
		}
		Map<String, Object> m = ok("开户成功");
		m.put("openredmoneyamount", plain(p.openRedMoney));
		m.put("openredmoneyway", p.openRedMoneyWay);
		m.put("firstredmoneyamount", plain(p.firstRedMoney));
		m.put("firstredmoneyway", p.firstRedMoneyWay);
		m.put("registeraccounttype", "2");
		return m;
	}

	/** 银行卡已绑在别人的存管户上时的说明 */
	private String cardTaken(User u, String cardNo) {
		for (User other : store.users.values()) {
			if (other != u && other.account.jxCardBound && cardNo.equals(other.account.jxCard)) {
				return "该银行卡已绑定其他银行存管账户";
			}
		}
		return null;
	}

	private static void putCard(Account acc, Bank bank, String cardNo) {
		acc.jxCardBound = true;
		acc.jxCard = cardNo;
		acc.jxbankcardid = cardNo;
		acc.jxbankid = bank.bankid;
		acc.jxaccountbankname = bank.bankname;
	}

	/** 绑卡 {lastSrvAuthCode, smsCode(发到存管手机), cardNo, bankCode}；卡已绑在别人的存管户上时银行拒绝（-20） */
	private Object bindCard(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		String cardNo = req.str("cardNo");
		Bank bank = store.depository.bank(req.str("bankCode"));
		if (!acc.jxOpened) {
			return fail(1, "请先开立银行存管账户");
		}
		if (acc.jxCardBound) {
			return fail(1, "您已绑定银行卡，如需更换请先解绑");
		}
		if (bank == null || !"1".equals(bank.isBankCard)) {
			return fail(1, "请选择可绑卡的银行");
		}
		if (!cardNo.matches(CARD)) {
			return fail(1, "请正确输入银行卡号");
		}
		if (!useSmsCode(acc.jxMobile, "2", req.str("lastSrvAuthCode"), req.str("smsCode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		String refusal = cardTaken(a.user, cardNo);
		if (refusal != null) {
			return fail(-20, refusal + "，绑卡失败");
		}
		putCard(acc, bank, cardNo);
		return ok("绑卡成功");
	}

	/** 不能解绑的原因：存管账户余额为零、标的全部结清时才可解绑 */
	private String unbindRefusal(User u) {
		Account acc = u.account;
		if (!acc.jxCardBound) {
			return "您尚未绑定银行卡";
		}
		if (acc.jxBalance().signum() != 0) {
			return "您的银行存管账户余额不为零，暂不能解绑银行卡";
		}
		if (acc.duePrincipal.signum() != 0 || store.borrowing.repayDue(u.userId).signum() != 0) {
			return "您有尚未结清的标的，暂不能解绑银行卡";
		}
		return null;
	}

	private Object unbindCardJudge(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String refusal = unbindRefusal(a.user);
		if (refusal != null) {
			Map<String, Object> m = fail(1, refusal);
			m.put("isunbind", "hasGurantee");
			return m;
		}
		Map<String, Object> m = ok("可以解绑");
		m.put("isunbind", "isValid");
		return m;
	}

	private Object unbindCard(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		String refusal = unbindRefusal(a.user);
		if (refusal != null) {
			return fail(1, refusal);
		}
		acc.jxCardBound = false;
		acc.jxCard = null;
		acc.jxbankcardid = null;
		acc.jxbankid = null;
		acc.jxaccountbankname = null;
		return ok("解绑成功");
	}

	/** 改存管手机 {mobile(新手机), lastSrvAuthCode, smsCode(发到新手机)} */
	private Object bindMobile(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		String mobile = req.str("mobile");
		if (!acc.jxOpened) {
			return fail(1, "请先开立银行存管账户");
		}
		if (!mobile.matches(PHONE)) {
			return fail(1, "请输入正确的手机号");
		}
		if (mobile.equals(acc.jxMobile)) {
			return fail(1, "新手机号与原手机号相同");
		}
		if (!useSmsCode(mobile, "3", req.str("lastSrvAuthCode"), req.str("smsCode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		acc.jxMobile = mobile;
		acc.jxMobileBound = true;
		return ok("修改成功");
	}

	// ---------------------------------------------------------------- 充值、提现用到的信息

	/** 跨行转账充值的收款方：平台在存管银行的客户交易资金汇总账户 */
	private Object transferInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Depository d = store.depository;
		Map<String, Object> m = ok("成功");
		m.put("receiverName", d.receiverName);
		m.put("receiverAcount", d.receiverAcount);
		m.put("receiverBankName", d.receiverBankName);
		return m;
	}

	private Depository.VipGrade grade(User u) {
		Depository.VipGrade first = null;
		for (Depository.VipGrade g : store.depository.vipGrades) {
			if (g.gradeId == u.gradeId) {
				return g;
			}
			first = first == null ? g : first;
		}
		return first;
	}

	/** 用户每笔提现的手续费：平台服务费按会员等级的折扣算 */
	private BigDecimal fee(User u) {
		Depository.VipGrade g = grade(u);
		BigDecimal discount = g == null ? new BigDecimal(100) : BigDecimal.valueOf(g.diccount);
		return store.depository.withdrawFee.multiply(discount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
	}

	/** 提现手续费和会员等级（Entity_GetVipGradeList）：poundage 服务费，the_diccount 本等级的折扣（%） */
	private Object vipGradeList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		Depository.VipGrade g = grade(u);
		Map<String, Object> m = ok("成功");
		m.put("poundage", store.depository.withdrawFee.doubleValue());
		m.put("czhjjb", u.account.rechargeTotal.intValue());
		m.put("the_vip_name", g == null ? nz(u.gradeName) : g.vip_name);
		m.put("the_diccount", g == null ? 100 : g.diccount);
		m.put("vipList", store.depository.vipGrades);
		return m;
	}

	/** 大额支付系统开着：工作日的规定时间内 */
	private boolean wholesaleOpen() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(store.now());
		int day = c.get(Calendar.DAY_OF_WEEK);
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return day != Calendar.SATURDAY && day != Calendar.SUNDAY
				&& minute >= store.depository.wholesaleFrom && minute < store.depository.wholesaleTo;
	}

	/** 现在能否办大额提现：result 1 能，0 不能 */
	private Object isWholesaleWithdraw(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> m = ok("成功");
		m.put("result", flag(wholesaleOpen()));
		return m;
	}

	// ---------------------------------------------------------------- 资金流水

	private long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(store.now());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** dealtype：0 全部，-1 其他（筛选列表里没有的类型），否则是交易类型码 */
	private static boolean dealMatches(FundRecord r, String dealtype) {
		if (dealtype.isEmpty() || "0".equals(dealtype)) {
			return true;
		}
		if ("-1".equals(dealtype)) {
			return !FundRecord.LABELS.containsKey(r.code);
		}
		return dealtype.equals(String.valueOf(r.code));
	}

	/** ietype：0 全部，1 收入，2 支出 */
	private static boolean ieMatches(FundRecord r, String ietype) {
		return "1".equals(ietype) ? r.amount.signum() > 0 : !"2".equals(ietype) || r.amount.signum() < 0;
	}

	/**
	 * 资金流水 {timetype, ietype, dealtype, selectTimetype, ...}：timetype 1 今日明细（按银行的方式翻页：rtnInd 0 第一页，
	 * 1 接着 traceNo 那条往后查；回答的 rtnInd 1 还有，2 没有了），2 历史明细（今天以前的，pageno / pagesize）。新的在前。
	 */
	private Object moneyRecordList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		boolean today = "1".equals(req.str("timetype"));
		long start = startOfToday();
		List<FundRecord> rs = new ArrayList<>();
		for (FundRecord r : store.fundRecords) {
			if (r.userId.equals(a.user.userId) && (r.time >= start) == today
					&& ieMatches(r, req.str("ietype")) && dealMatches(r, req.str("dealtype"))) {
				rs.add(r);
			}
		}
		rs.sort(Comparator.comparingLong((FundRecord r) -> r.time).thenComparing(r -> r.traceNo).reversed());
		Map<String, Object> m = ok("成功");
		List<FundRecord> page;
		if (today) {
			int from = 0;
			if ("1".equals(req.str("rtnInd"))) {
				for (int i = 0; i < rs.size(); i++) {
					if (rs.get(i).traceNo.equals(req.str("traceNo"))) {
						from = i + 1;
					}
				}
			}
			int to = Math.min(rs.size(), from + TODAY_PAGE);
			page = rs.subList(Math.min(from, to), to);
			FundRecord last = page.isEmpty() ? null : page.get(page.size() - 1);
			m.put("rtnInd", to < rs.size() ? "1" : "2");
			m.put("inpDate", last == null ? req.str("inpDate") : stamp("yyyyMMdd", last.time));
			m.put("inpTime", last == null ? req.str("inpTime") : stamp("HHmmss", last.time));
			m.put("relDate", last == null ? req.str("relDate") : stamp("yyyyMMdd", last.time));
			m.put("traceNo", last == null ? req.str("traceNo") : last.traceNo);
		} else {
			int size = Math.max(1, req.num("pagesize", 10));
			int from = Math.max(0, req.num("pageno", 1) - 1) * size;
			page = rs.subList(Math.min(from, rs.size()), Math.min(rs.size(), from + size));
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundRecord r : page) {
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("dealtime", time(r.time));
			e.put("dealtype", r.label());
			e.put("dealsn", r.traceNo);
			e.put("dealamount", (r.amount.signum() > 0 ? "+" : "") + money(r.amount));
			e.put("dealremark", nz(r.remark));
			list.add(e);
		}
		m.put("dealList", list);
		return m;
	}

	private static String stamp(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	// ---------------------------------------------------------------- 存管银行的页面

	private static String masked(String phone) {
		return phone == null || phone.length() < 11 ? nz(phone) : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	private static String title(String kind) {
		switch (kind) {
			case "password":
				return "设置交易密码";
			case "recharge":
				return "快捷充值";
			case "cash":
				return "提现";
			case "bidAuth":
				return "投标免密授权";
			case "creditAuth":
				return "购买债权免密授权";
			default:
				return "江西银行存管";
		}
	}

	/** 页面表单里的 sessionId 对应的用户（页面请求不带 deviceId），会话无效时 null */
	private User pageUser(Request req) {
		Session s = store.sessions.get(req.str("sessionId"));
		long now = store.now();
		if (s == null || s.replaced || now - s.lastSeen > store.sessionTimeout) {
			return null;
		}
		s.lastSeen = now;
		return store.user(s.userId);
	}

	private static BigDecimal amount(String text) {
		try {
			BigDecimal v = new BigDecimal(text);
			return v.signum() > 0 && v.scale() <= 2 ? v : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** App POST 来打开的页面：查过条件后记下待确认的业务，出表单；条件不符时出说明页 */
	private Object openPage(Request req, String kind) {
		User u = pageUser(req);
		if (u == null) {
			return result(title(kind), "登录已失效，请返回后重新登录。", false);
		}
		Account acc = u.account;
		BankOrder o = new BankOrder();
		o.token = store.randomHex(16);
		o.userId = u.userId;
		o.kind = kind;
		o.expires = store.now() + ORDER_TTL;
		String refusal = null;
		if (!acc.jxOpened) {
			refusal = "请先开立银行存管账户";
		} else if ("password".equals(kind)) {
			// 重置交易密码要核对存管手机收到的短信验证码
			o.smsType = acc.jxPassword ? "jxPassword" : null;
		} else if (!acc.jxPassword) {
			refusal = "请先设置交易密码";
		} else if ("recharge".equals(kind)) {
			refusal = rechargeRefusal(u, o, req.str("amount"));
			o.smsType = "jxRecharge";
		} else if ("cash".equals(kind)) {
			refusal = cashRefusal(u, o, req.str("amount"), req.str("cardBankCnaps"));
		} else if (!useSmsCode(acc.jxMobile, "bidAuth".equals(kind) ? "4" : "6", req.str("lastSrvAuthCode"), req.str("smsCode"))) {
			refusal = "短信验证码错误或已失效，请返回重新获取";
		}
		if (refusal != null) {
			return result(title(kind), refusal, false);
		}
		if (o.smsType != null) {
			// 60 秒内已发过时沿用那条验证码
			store.issueCode(acc.jxMobile, o.smsType);
		}
		store.bankOrders.put(o.token, o);
		return form(o, null);
	}

	private String rechargeRefusal(User u, BankOrder o, String text) {
		Account acc = u.account;
		Bank bank = acc.jxCardBound ? store.depository.bank(acc.jxbankid) : null;
		o.amount = amount(text);
		if (!acc.jxCardBound) {
			return "请先绑定银行卡";
		}
		if (o.amount == null) {
			return "充值金额需大于0，最多两位小数";
		}
		if (bank == null || "0".equals(bank.rechargeOnce)) {
			return "您的绑卡银行不支持快捷充值，请使用跨行转账";
		}
		if (o.amount.compareTo(new BigDecimal(bank.rechargeOnce)) > 0) {
			return bank.bankname + "快捷充值单笔限额" + bank.rechargeOnce + "元";
		}
		BigDecimal today = o.amount;
		long start = startOfToday();
		for (FundRecord r : store.fundRecords) {
			if (r.userId.equals(u.userId) && r.code == FundRecord.RECHARGE && r.time >= start) {
				today = today.add(r.amount);
			}
		}
		if (today.compareTo(new BigDecimal(bank.rechargeOneDay)) > 0) {
			return bank.bankname + "快捷充值单日限额" + bank.rechargeOneDay + "元，今日已超限";
		}
		return null;
	}

	private String cashRefusal(User u, BankOrder o, String text, String cnaps) {
		Account acc = u.account;
		Bank bank = acc.jxCardBound ? store.depository.bank(acc.jxbankid) : null;
		o.amount = amount(text);
		o.fee = fee(u);
		o.cnaps = cnaps;
		if (!acc.jxCardBound) {
			return "请先绑定银行卡";
		}
		if (o.amount == null) {
			return "提现金额需大于0，最多两位小数";
		}
		if (o.amount.compareTo(acc.jxAvailable) > 0) {
			return "您的可提现金额不足";
		}
		if (o.amount.compareTo(o.fee) <= 0) {
			return "提现金额应大于提现手续费" + money(o.fee) + "元";
		}
		if (bank != null && o.amount.compareTo(new BigDecimal(bank.toPBOOC)) > 0) {
			if (cnaps == null || cnaps.isEmpty() || "null".equals(cnaps)) {
				return "大额提现请填写开户行联行行号";
			}
			if (!wholesaleOpen()) {
				return "当前时间无法办理大额提现，大额提现仅在工作日9:30-17:00办理";
			}
		}
		return null;
	}

	private String summary(BankOrder o, Account acc) {
		String card = acc.jxaccountbankname + "（尾号" + (acc.jxCard == null ? "" : acc.jxCard.substring(acc.jxCard.length() - 4)) + "）";
		switch (o.kind) {
			case "password":
				return (acc.jxPassword ? "重置" : "设置") + "银行存管账户交易密码（6位数字）";
			case "recharge":
				return "充值金额：" + money(o.amount) + "元，付款银行卡：" + card;
			case "cash":
				return "提现金额：" + money(o.amount) + "元，手续费：" + money(o.fee) + "元，到账金额："
						+ money(o.amount.subtract(o.fee)) + "元，收款银行卡：" + card;
			case "bidAuth":
				return "授权平台在您投标时无需再输入交易密码";
			default:
				return "授权平台在您购买债权时无需再输入交易密码";
		}
	}

	/** 待确认业务的表单：token 隐藏字段，交易密码（设置时两遍），需要时短信验证码 */
	private Response form(BankOrder o, String error) {
		Account acc = store.user(o.userId).account;
		StringBuilder b = new StringBuilder();
		b.append("<p>").append(PageApi.esc(summary(o, acc))).append("</p>\n");
		if (error != null) {
			b.append("<p class=\"error\">").append(PageApi.esc(error)).append("</p>\n");
		}
		b.append("<form method=\"post\" action=\"").append(CONFIRM).append("\">\n");
		b.append("<input type=\"hidden\" name=\"token\" value=\"").append(o.token).append("\">\n");
		if (o.smsType != null) {
			b.append("<p>短信验证码已发送至").append(masked(acc.jxMobile)).append("</p>\n");
			b.append("<p><label>短信验证码 <input type=\"text\" name=\"smsCode\" maxlength=\"6\"></label></p>\n");
		}
		if ("password".equals(o.kind)) {
			b.append("<p><label>交易密码 <input type=\"password\" name=\"password\" maxlength=\"6\"></label></p>\n");
			b.append("<p><label>确认交易密码 <input type=\"password\" name=\"confirm\" maxlength=\"6\"></label></p>\n");
		} else {
			b.append("<p><label>交易密码 <input type=\"password\" name=\"password\" maxlength=\"6\"></label></p>\n");
		}
		b.append("<p><button type=\"submit\">确认</button></p>\n</form>");
		return Response.html(200, PageApi.html(title(o.kind), b.toString()));
	}

	/** 结果页：说明文字和回到 App 的按钮（jjs.finish()） */
	private static Response result(String title, String text, boolean ok) {
		String body = "<p class=\"" + (ok ? "success" : "error") + "\">" + PageApi.esc(text) + "</p>\n"
				+ "<p><button type=\"button\" onclick=\"jjs.finish()\">" + (ok ? "完成" : "返回") + "</button></p>";
		return Response.html(200, PageApi.html(title, body));
	}

	/** 用户在银行页面上提交 {token, password, confirm, smsCode}：核对后办理 */
	private Object confirm(Request req) {
		BankOrder o = store.bankOrders.get(req.str("token"));
		if (o == null || store.now() > o.expires) {
			store.bankOrders.remove(req.str("token"));
			return result("江西银行存管", "页面已过期，请返回后重新办理。", false);
		}
		User u = store.user(o.userId);
		Account acc = u.account;
		String password = req.str("password");
		if ("password".equals(o.kind)) {
			if (!password.matches(TRADE_PASSWORD)) {
				return form(o, "交易密码须为6位数字");
			}
			if (!password.equals(req.str("confirm"))) {
				return form(o, "两次输入的交易密码不一致");
			}
		} else if (!acc.checkTradePassword(password)) {
			return form(o, "交易密码错误");
		}
		if (o.smsType != null && !store.useCode(acc.jxMobile, o.smsType, req.str("smsCode"))) {
			return form(o, "短信验证码错误或已失效");
		}
		store.bankOrders.remove(o.token);
		String done;
		switch (o.kind) {
			case "password":
				done = acc.jxPassword ? "交易密码重置成功" : "交易密码设置成功";
				acc.setTradePassword(password);
				break;
			case "recharge":
				// Quick recharge here only adds the amount to the in-memory available balance and
				// recharge total and writes a fund record; no bank card is debited, unlike a real
				// quick recharge.
				acc.jxAvailable = acc.jxAvailable.add(o.amount);
				acc.rechargeTotal = acc.rechargeTotal.add(o.amount);
				store.fundRecord(u, FundRecord.RECHARGE, o.amount, "快捷充值 " + nz(acc.jxaccountbankname));
				done = "充值成功，" + money(o.amount) + "元已存入您的银行存管账户";
				break;
			case "cash": {
				if (o.amount.compareTo(acc.jxAvailable) > 0) {
					return result(title(o.kind), "您的可提现金额不足", false);
				}
				BigDecimal arrival = o.amount.subtract(o.fee);
				// Withdrawal here only lowers the in-memory balance and writes fund records;
				// nothing is paid out to the bound card, unlike a real bank withdrawal.
				acc.jxAvailable = acc.jxAvailable.subtract(o.amount);
				acc.withdrawTotal = acc.withdrawTotal.add(arrival);
				store.fundRecord(u, FundRecord.WITHDRAW, arrival.negate(), "提现到" + nz(acc.jxaccountbankname));
				if (o.fee.signum() > 0) {
					store.fundRecord(u, FundRecord.WITHDRAW_FEE, o.fee.negate(), "提现手续费");
				}
				done = "提现成功，" + money(arrival) + "元将转入您的银行卡";
				break;
			}
			case "bidAuth":
				acc.autoBidAuth = true;
				done = "投标免密授权成功";
				break;
			default:
				acc.autoCreditInvestAuth = true;
				done = "购买债权免密授权成功";
				break;
		}
		return result(title(o.kind), done, true);
	}
}
