package stubserver.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Borrowing;

/**
 * 借款端：开通借款权限（合作企业 + 企业识别码）、借款资料（个人、工作、财务信息）。
 * 提交的资料按借款人存下，取资料时原样回给 App；“已完成”看该项是否提交过。
 */
public class BorrowApi extends Api {
	private static final String[] WORK_KEYS = {"officejoindate", "title"};
	private static final String[] FINANCIAL_KEYS = {"monthlyincome", "housestatus", "housingarea", "houseloanstatus",
			"carstatus", "carloanstatus", "bondstatus", "blueCardMaxMoney"};
	private static final String[] PERSON_KEYS = {"education", "maritalstatus", "hasChild", "nowaddress", "nowprovice",
			"nowcity", "nowcountry", "cityDate", "eduSchool", "eduStartYear", "qqno", "telephonePrefix", "telephone",
			"sesamePoints", "zfbPayNum", "weixinId"};

	public BorrowApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("getCooperateEnterprise", this::getCooperateEnterprise);
		server.message("borrowResourse", this::borrowResourse);
		server.message("getPersonData", this::getPersonData);
		server.message("getWorkInfo", this::getWorkInfo);
		server.message("submitWorkInfo", this::submitWorkInfo);
		server.message("getFinancialInfo", this::getFinancialInfo);
		server.message("submitFinancialInfo", this::submitFinancialInfo);
		server.message("getPersonInfo", this::getPersonInfo);
		server.message("submitPersonInfo", this::submitPersonInfo);
		server.message("getCooperateEnterpriseDetail", this::getCooperateEnterpriseDetail);
		server.message("openmyborrowpage", this::openmyborrowpage);
		server.message("getLoanUseList", this::getLoanUseList);
		server.message("getInterestLimitByType", this::getInterestLimitByType);
		server.message("submitSesamePoints", this::submitSesamePoints);
		server.message("borrowLoanOfStaff", this::borrowLoanOfStaff);
	}

	private Borrowing.Borrower borrower(Store.Auth a) {
		return store.borrowing.borrower(a.user.userId);
	}

	/** 合作企业列表 {deviceId, sessionId} */
	private Object getCooperateEnterprise(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Borrowing.Enterprise e : store.borrowing.enterprises) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("cooperateEnterpriseId", e.cooperateEnterpriseId);
			i.put("bizName", e.bizName);
			i.put("amount", plain(e.amount));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("cooperateEnterpriseList", out);
		return m;
	}

	/** 开通借款权限 {deviceId, sessionId, cooperateEnterpriseId, borrowCode, department, weixinId}：识别码要与企业的相符 */
	private Object borrowResourse(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Enterprise e = store.borrowing.enterprise(req.str("cooperateEnterpriseId"));
		if (e == null) {
			return fail(1, "合作企业不存在");
		}
		if (!e.borrowCode.equalsIgnoreCase(req.str("borrowCode"))) {
			return fail(1, "企业识别码错误");
		}
		if (req.str("department").isEmpty() || req.str("weixinId").isEmpty()) {
			return fail(1, "资料不完整");
		}
		Borrowing.Borrower b = borrower(a);
		b.enterpriseId = e.cooperateEnterpriseId;
		b.department = req.str("department");
		b.weixinId = req.str("weixinId");
		return ok("开通成功");
	}

	/** 借款资料各项是否完成 {deviceId, sessionId}：“2”已完成，“1”未完成 */
	private Object getPersonData(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		Map<String, Object> m = ok("成功");
		m.put("ishaveperinfo", done(b, "person"));
		m.put("ishaveworkinfo", done(b, "work"));
		m.put("ishavemoneyinfo", done(b, "financial"));
		m.put("ishaveconectinfo", done(b, "contact"));
		m.put("isuploadinfo", done(b, "upload"));
		return m;
	}

	private static String done(Borrowing.Borrower b, String section) {
		return b.info.containsKey(section) ? "2" : "1";
	}

	/** 回答里加上一项已提交的字段（没提交过时为 ""） */
	private static void putInfo(Map<String, Object> m, Borrowing.Borrower b, String section, String[] keys) {
		Map<String, String> info = b.info.get(section);
		for (String k : keys) {
			m.put(k, info == null ? "" : nz(info.get(k)));
		}
	}

	/** 存下一项资料的字段 */
	private static void saveInfo(Request req, Borrowing.Borrower b, String section, String[] keys) {
		Map<String, String> info = new LinkedHashMap<>();
		for (String k : keys) {
			info.put(k, req.str(k));
		}
		b.info.put(section, info);
	}

	/** 工作信息 {deviceId, sessionId}：公司、部门来自开通借款权限，邮箱为绑定的邮箱 */
	private Object getWorkInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		Borrowing.Enterprise e = b.enterpriseId == null ? null : store.borrowing.enterprise(b.enterpriseId);
		Map<String, Object> m = ok("成功");
		m.put("id", a.user.userId);
		m.put("corpname", e == null ? "" : e.bizName);
		m.put("department", nz(b.department));
		m.put("corporateEmail", nz(a.user.email));
		putInfo(m, b, "work", WORK_KEYS);
		return m;
	}

	/** 提交工作信息 {deviceId, sessionId, id, corpname, officejoindate, title, department, corporateEmail} */
	private Object submitWorkInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		if (!req.str("officejoindate").matches("\\d{4}-\\d{2}-\\d{2}") || req.str("title").isEmpty()) {
			return fail(1, "请填写入职时间和工作岗位");
		}
		saveInfo(req, borrower(a), "work", WORK_KEYS);
		return ok("提交成功");
	}

	/** 财务信息 {deviceId, sessionId} */
	private Object getFinancialInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		Map<String, Object> m = ok("成功");
		m.put("id", a.user.userId);
		m.put("infostatus", done(b, "financial"));
		putInfo(m, b, "financial", FINANCIAL_KEYS);
		return m;
	}

	/** 提交财务信息 {deviceId, sessionId, id, monthlyincome, housestatus, ...} */
	private Object submitFinancialInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		if (req.str("monthlyincome").isEmpty()) {
			return fail(1, "请选择月收入");
		}
		saveInfo(req, borrower(a), "financial", FINANCIAL_KEYS);
		return ok("提交成功");
	}

	/** 个人信息 {deviceId, sessionId}：实名信息来自账户 */
	private Object getPersonInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		Map<String, Object> m = ok("成功");
		m.put("id", a.user.userId);
		m.put("realname", nz(a.user.realname));
		m.put("idcardnumber", nz(a.user.idcardnumber));
		m.put("phonenumber", nz(a.user.phonenumber));
		putInfo(m, b, "person", PERSON_KEYS);
		return m;
	}

	/** 提交个人信息 {deviceId, sessionId, id, education, maritalstatus, ...} */
	private Object submitPersonInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		if (req.str("education").isEmpty() || req.str("nowaddress").isEmpty()) {
			return fail(1, "请填写完整的个人信息");
		}
		saveInfo(req, borrower(a), "person", PERSON_KEYS);
		return ok("提交成功");
	}

	/** 借款人所属企业，未开通借款权限时 null */
	private Borrowing.Enterprise enterprise(Borrowing.Borrower b) {
		return b.enterpriseId == null ? null : store.borrowing.enterprise(b.enterpriseId);
	}

	/** 所属企业和借款额度 {deviceId, sessionId, ptype[, productId]}：企业给的额度 */
	private Object getCooperateEnterpriseDetail(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		Borrowing.Enterprise e = enterprise(b);
		if (e == null) {
			return fail(1, "您尚未开通借款权限");
		}
		Map<String, Object> m = ok("成功");
		m.put("bizName", e.bizName);
		m.put("amonut", plain(e.amount));
		Map<String, String> person = b.info.get("person");
		m.put("sesamePoints", person == null ? "" : nz(person.get("sesamePoints")));
		return m;
	}

	/** 我的借款 {deviceId, sessionId}：可申请的产品、资料是否填全、是否绑定邮箱 */
	private Object openmyborrowpage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		boolean complete = true;
		for (String section : new String[]{"person", "work", "financial", "contact", "upload"}) {
			complete &= b.info.containsKey(section);
		}
		boolean access = enterprise(b) != null;
		Map<String, Object> m = ok("成功");
		m.put("fldIsPermission", flag(access));
		m.put("ggdIsPermission", flag(access));
		m.put("zddIsPermission", flag(access));
		m.put("dataIsComplete", flag(complete));
		m.put("isbindEmail", flag(a.user.email != null && !a.user.email.isEmpty()));
		m.put("saasProductCount", 0);
		m.put("saaslist", new ArrayList<>());
		return m;
	}

	private static final String[][] LOAN_USES = {{"1", "消费", "1"}, {"2", "装修", "1"}, {"3", "教育", "1"}, {"4", "其他", "0"}};
	/** 期限（月）→ 最低、最高年利率 */
	private static final int[] TERMS = {3, 6, 12};
	private static final double[][] RATES = {{8, 9}, {8.5, 10}, {9, 11}};

	/** 借款用途 {deviceId, sessionId}：valstring 为 1 的可选 */
	private Object getLoanUseList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (String[] u : LOAN_USES) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", u[0]);
			i.put("name", u[1]);
			i.put("valstring", u[2]);
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("loanUseList", out);
		return m;
	}

	/** 各期限的利率范围和还款方式 {deviceId, sessionId, productId, ptype} */
	private Object getInterestLimitByType(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		StringBuilder terms = new StringBuilder();
		for (int i = 0; i < TERMS.length; i++) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("monthnum", TERMS[i]);
			r.put("mininterestrate", RATES[i][0]);
			r.put("maxinterestrate", RATES[i][1]);
			r.put("yrytype", "1_等额本息;2_按月付息到期还本");
			out.add(r);
			terms.append(i == 0 ? "" : ",").append(TERMS[i]);
		}
		Map<String, Object> m = ok("成功");
		m.put("terms", terms.toString());
		m.put("isshowIsAdvance", "0");
		m.put("interestratelist", out);
		return m;
	}

	/** 修改芝麻分 {deviceId, sessionId, sesamePoints}：350-950 */
	private Object submitSesamePoints(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String points = req.str("sesamePoints");
		if (!points.matches("\\d{3}") || Integer.parseInt(points) < 350 || Integer.parseInt(points) > 950) {
			return fail(1, "芝麻分应为350-950");
		}
		borrower(a).info.computeIfAbsent("person", k -> new LinkedHashMap<>()).put("sesamePoints", points);
		return ok("修改成功");
	}

	/**
	 * 申请借款 {deviceId, sessionId, companyName, repayType, title, borrowType, amount, annualinterestrate, termCount,
	 * isAdvance, description, productId, ptype}：金额不超过企业给的额度减去未结的借款，期限和利率在该期限的范围内
	 */
	private Object borrowLoanOfStaff(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Enterprise e = enterprise(borrower(a));
		if (e == null) {
			return fail(1, "您尚未开通借款权限");
		}
		BigDecimal amount;
		BigDecimal rate;
		int term;
		try {
			amount = new BigDecimal(req.str("amount"));
			rate = new BigDecimal(req.str("annualinterestrate"));
			term = Integer.parseInt(req.str("termCount"));
		} catch (NumberFormatException ex) {
			return fail(1, "借款信息有误");
		}
		int t = java.util.Arrays.stream(TERMS).boxed().collect(java.util.stream.Collectors.toList()).indexOf(term);
		if (t < 0 || rate.doubleValue() < RATES[t][0] || rate.doubleValue() > RATES[t][1]) {
			return fail(1, "借款期限或利率不在可选范围内");
		}
		BigDecimal used = BigDecimal.ZERO;
		for (Borrowing.Loan l : store.borrowing.loans) {
			if (l.userId.equals(a.user.userId)) {
				used = used.add(l.amount);
			}
		}
		if (amount.add(used).compareTo(e.amount) > 0) {
			return fail(1, "申请金额超过了您的可用借款额度" + plain(e.amount.subtract(used)) + "元");
		}
		Borrowing.Loan l = new Borrowing.Loan();
		l.id = store.nextId("loan");
		l.userId = a.user.userId;
		l.ptype = req.str("ptype");
		l.title = req.str("title");
		l.borrowType = req.str("borrowType");
		l.amount = amount;
		l.annualinterestrate = rate;
		l.termCount = term;
		l.repayType = req.str("repayType");
		l.isAdvance = req.str("isAdvance");
		l.description = req.str("description");
		l.applyTime = store.now();
		store.borrowing.loans.add(l);
		return ok("申请成功");
	}
}
