package stubserver.api;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Account;
import stubserver.model.Message;
import stubserver.model.Session;
import stubserver.model.User;

/**
 * 登录、会话、注册和账户信息：login（手动和自动）、getVfcode、register、临时用户激活、getMyAccount、firstVisit。
 */
public class SessionApi extends Api {
	private static final String USER_NAME = "^[A-Za-z0-9\\u4e00-\\u9fa5]{4,18}$";
	private static final String PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
	private static final String PHONE = "^1\\d{10}$";

	public SessionApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("login", this::login);
		server.message("getVfcode", this::getVfcode);
		server.message("register", this::registerUser);
		server.message("getVfcodeForTempRegister", this::getVfcodeForTempRegister);
		server.message("tempUserRegister", this::tempUserRegister);
		server.message("getMyAccount", this::getMyAccount);
		server.message("firstVisit", this::firstVisit);
	}

	/**
	 * 登录。isauto 为 1 是手动登录，0 是 App 用存下的密码自动登录。
	 * 失败过一次后，手动登录要带上图形验证码（jcaptchaKey + vfcode）；每次失败的回答都带新的 jcaptchaKey。
	 * 成功：status 0 和 sessionId；冻结账户 status 2，临时用户 status 1（都不开会话）；企业用户 statusCode 200。
	 */
	private Object login(Request req) {
		User u = store.findUser(req.str("loginname"));
		if (u == null) {
			return fail(1, "用户名不存在");
		}
		boolean manual = !"0".equals(req.str("isauto"));
		if (manual && u.failedLogins > 0) {
			String key = req.str("jcaptchaKey");
			if (key.isEmpty() || req.str("vfcode").isEmpty()) {
				return withCaptcha(fail(1, "请输入验证码"));
			}
			if (!store.useCaptcha(key, req.str("vfcode"))) {
				return withCaptcha(fail(1, "验证码错误"));
			}
		}
		if (!u.checkPassword(req.str("password"))) {
			u.failedLogins++;
			return withCaptcha(fail(1, "密码错误，请重新输入"));
		}
		u.failedLogins = 0;
		if ("enterprise".equals(u.kind)) {
			return fail(200, "企业用户暂不支持登录");
		}
		Map<String, Object> m = ok("登录成功");
		m.put("userId", u.userId);
		if (u.frozen) {
			m.put("status", "2");
		} else if ("temp".equals(u.kind)) {
			m.put("status", "1");
		} else {
			Session s = store.openSession(u, req.str("deviceId"));
			m.put("status", "0");
			m.put("sessionId", s.id);
		}
		return m;
	}

	private Map<String, Object> withCaptcha(Map<String, Object> m) {
		m.put("jcaptchaKey", store.newCaptcha().key);
		return m;
	}

	/**
	 * 短信验证码。type：1 注册（手机号未注册），3 绑定新手机（已登录，手机号未被使用），
	 * 4 找回/修改登录密码（手机号已注册；已登录时须是本人的）。同一号码同一类型 60 秒内只发一次。
	 */
	private Object getVfcode(Request req) {
		String phone = req.str("phonenumber");
		String type = req.str("type");
		if (!phone.matches(PHONE)) {
			return fail(1, "请输入正确的手机号");
		}
		User owner = store.userByPhone(phone);
		switch (type) {
			case "1":
				if (owner != null) {
					return fail(1, "该手机号已注册");
				}
				break;
			case "3": {
				Store.Auth a = auth(req);
				if (!a.ok()) {
					return fail(a);
				}
				if (owner != null) {
					return fail(1, "该手机号已被绑定");
				}
				break;
			}
			case "4":
				if (owner == null) {
					return fail(1, "该手机号未注册");
				}
				if (!req.str("sessionId").isEmpty()) {
					Store.Auth a = auth(req);
					if (!a.ok()) {
						return fail(a);
					}
					if (a.user != owner) {
						return fail(1, "手机号与当前账户不符");
					}
				}
				break;
			default:
				return fail(1, "验证码类型不正确");
		}
		if (store.issueCode(phone, type) == null) {
			return fail(1, "验证码发送过于频繁，请稍后再试");
		}
		return ok("验证码已发送");
	}

	/**
	 * 注册：{deviceId, loginname, password, phonenumber, vfcode(type 1 的短信验证码), type, phonemodel, osversion,
	 * appversion, hannels}。成功后发注册红包和一封站内信，回红包设置（Entity_Register）。
	 */
	private Object registerUser(Request req) {
		String phone = req.str("phonenumber");
		String name = req.str("loginname");
		String password = req.str("password");
		if (!phone.matches(PHONE)) {
			return fail(1, "请输入正确的手机号");
		}
		if (!name.matches(USER_NAME)) {
			return fail(1, "用户名请输入4-18位字符，可使用字母、数字或中文");
		}
		if (name.matches("\\d+")) {
			return fail(1, "用户名不能是纯数字");
		}
		if (!password.matches(PASSWORD)) {
			return fail(1, "密码应为8-16位，数字字母组合");
		}
		if (store.userByPhone(phone) != null) {
			return fail(1, "该手机号已注册");
		}
		if (store.findUser(name) != null) {
			return fail(1, "该用户名已被使用");
		}
		if (!store.useCode(phone, "1", req.str("vfcode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		User u = store.createUser(name, phone, password, req.str("hannels"));
		Message welcome = welcome(u);
		Map<String, Object> m = ok("注册成功");
		m.put("messageId", welcome.id);
		putRedMoney(m);
		return m;
	}

	/** 临时用户激活前的短信验证码，发到账户的手机号 */
	private Object getVfcodeForTempRegister(Request req) {
		User u = store.findUser(req.str("loginname"));
		if (u == null || !"temp".equals(u.kind)) {
			return fail(1, "该用户无需激活");
		}
		if (!u.checkPassword(req.str("password"))) {
			return fail(1, "密码错误，请重新输入");
		}
		if (store.issueCode(u.phonenumber, "temp") == null) {
			return fail(1, "验证码发送过于频繁，请稍后再试");
		}
		return ok("验证码已发送至" + u.phonenumber.substring(0, 3) + "****" + u.phonenumber.substring(7));
	}

	/** 激活临时用户，之后 App 重新登录 */
	private Object tempUserRegister(Request req) {
		User u = store.findUser(req.str("loginname"));
		if (u == null || !"temp".equals(u.kind)) {
			return fail(1, "该用户无需激活");
		}
		if (!u.checkPassword(req.str("password"))) {
			return fail(1, "密码错误，请重新输入");
		}
		if (!store.useCode(u.phonenumber, "temp", req.str("vfcode"))) {
			return fail(1, "短信验证码错误或已失效");
		}
		u.kind = "person";
		welcome(u);
		Map<String, Object> m = ok("激活成功");
		putRedMoney(m);
		return m;
	}

	private Message welcome(User u) {
		BigDecimal red = store.promotion.registerRedMoney;
		if (red.signum() > 0) {
			store.giveRedPacket(u, red, "注册红包");
		}
		return store.sendMessage(u, "注册成功", red.signum() > 0
				? "欢迎加入！注册红包" + plain(red) + "元已放入您的账户，开通存管账户后即可投资使用。"
				: "欢迎加入！开通存管账户后即可投资。");
	}

	private void putRedMoney(Map<String, Object> m) {
		Store.Promotion p = store.promotion;
		m.put("registertype", p.registertype);
		m.put("registerredmoneyamount", plain(p.registerRedMoney));
		m.put("openredmoneyway", p.openRedMoneyWay);
		m.put("openredmoneyamount", plain(p.openRedMoney));
		m.put("firstredmoneyway", p.firstRedMoneyWay);
		m.put("firstredmoneyamount", plain(p.firstRedMoney));
	}

	/** 账户信息（Entity_UserInfo），全部由用户和账户的当前状态算出 */
	private Object getMyAccount(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		Account acc = u.account;
		Map<String, Object> m = ok("成功");
		m.put("userid", u.userId);
		m.put("loginname", u.loginname);
		m.put("petName", nz(u.petName));
		m.put("realname", nz(u.realname));
		m.put("isrealname", flag(u.realname != null && !u.realname.isEmpty()));
		m.put("realnamecount", String.valueOf(u.realnamecount));
		m.put("idcardnumber", nz(u.idcardnumber));
		m.put("phonenumber", u.phonenumber);
		m.put("mobilePhone", u.phonenumber);
		m.put("email", nz(u.email));
		m.put("userpicurl", nz(req.url(u.userpicurl)));
		m.put("userCode", u.userId);
		m.put("gradeId", u.gradeId);
		m.put("gradeName", nz(u.gradeName));
		m.put("birthdayMonthstatus", birthdayMonth(u) ? 1 : 0);
		m.put("visitCount", String.valueOf(u.visitCount));
		m.put("isfirst", flag(acc.invested));
		// 金额
		// 净资产 = 账户余额 + 待收本息 - 待还本息（待还为借款未还各期的本息）
		BigDecimal repayDue = store.borrowing.repayDue(u.userId);
		m.put("netamount", money(acc.netAmount().subtract(repayDue)));
		m.put("principal", money(acc.duePrincipal));
		m.put("interest", money(acc.dueInterest));
		m.put("collectinterest", money(acc.dueInterest));
		m.put("earnedincome", money(acc.earnedIncome));
		m.put("investamount", money(acc.investTotal));
		m.put("rechargeAmount", money(acc.rechargeTotal));
		m.put("withdrawAmount", money(acc.withdrawTotal));
		m.put("borrowamount", money(acc.borrowTotal));
		m.put("actualloanamount", money(acc.borrowTotal));
		m.put("repayamount", money(repayDue));
		// 存管账户
		m.put("jxIsAccount", flag(acc.jxOpened));
		m.put("jxIsPassword", flag(acc.jxPassword));
		m.put("jxIsMoblie", flag(acc.jxMobileBound));
		m.put("jxIsCard", flag(acc.jxCardBound));
		m.put("jxUserCode", nz(acc.jxUserCode));
		m.put("jxMobile", nz(acc.jxMobile));
		m.put("jxCard", nz(acc.jxCard));
		m.put("jxbankid", nz(acc.jxbankid));
		m.put("jxbankcardid", nz(acc.jxbankcardid));
		m.put("jxaccountbankname", nz(acc.jxaccountbankname));
		m.put("jxAvailableBalance", money(acc.jxAvailable));
		m.put("jxBalance", money(acc.jxBalance()));
		m.put("isJxAutoBidAuth", flag(acc.autoBidAuth));
		m.put("isJxAutoCreditInvestAuth", flag(acc.autoCreditInvestAuth));
		// 快付通托管账户
		m.put("authstat", nz(u.realname).isEmpty() ? "未认证" : "已认证");
		m.put("payaccountstat", acc.payOpened ? "已注册" : "未注册");
		m.put("payaccountname", acc.payOpened ? nz(u.realname) : "");
		m.put("treatyNo", acc.cardBound && acc.treatyNo == null ? "未开通代扣协议" : nz(acc.treatyNo));
		m.put("availablebalance", money(acc.available));
		m.put("frozenamount", money(acc.frozen));
		m.put("acctbal", money(acc.available));
		m.put("balamount", money(acc.available.add(acc.frozen)));
		m.put("isbinded", flag(acc.cardBound));
		m.put("bankid", nz(acc.bankid));
		m.put("bankcardid", nz(acc.bankcardid));
		m.put("accountbankname", nz(acc.accountbankname));
		m.put("cardno", nz(acc.bankcardid));
		m.put("isshowKftAlert", flag(acc.available.add(acc.frozen).signum() > 0));
		// 借款、转让、系统状态
		m.put("borrowResourse", nz(acc.borrowResourse));
		m.put("isShowTrusteepayButton", flag(acc.trusteePay));
		m.put("transferSign", store.debtTransferClosed ? "2" : "1");
		// 是否可转出（1 是，0 否：存管银行暂停了债权转让）
		m.put("transferSell", flag(!store.debtTransferClosed));
		m.put("tgyc", flag(store.trusteeDown));
		m.put("cgyc", flag(store.depositoryDown));
		m.put("boserastatus", store.wageFund.holdings.containsKey(u.userId) ? "已注册" : "未注册");
		m.put("fxcpScore", u.riskScore == null ? "-1" : String.valueOf(u.riskScore));
		return m;
	}

	/** 身份证上的出生月份是本月 */
	private boolean birthdayMonth(User u) {
		if (u.idcardnumber == null || u.idcardnumber.length() != 18) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(store.now());
		return u.idcardnumber.substring(10, 12).equals(String.format("%02d", c.get(Calendar.MONTH) + 1));
	}

	/** 第一次进个人中心：记一次访问（visitCount） */
	private Object firstVisit(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		a.user.visitCount++;
		return ok("成功");
	}
}
