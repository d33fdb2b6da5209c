package stubserver.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Borrowing;
import stubserver.model.Upload;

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
	private static final String[] CONTACT_KEYS = {"id", "name", "relation", "tel", "provice", "city", "country", "address",
			"prefix", "telephone"};
	private static final String LOAN_PIC = "/upload/loanpic/";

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
		server.message("getContactInfo", this::getContactInfo);
		server.message("submitContactInfo", this::submitContactInfo);
		server.message("getUploadPic", this::getUploadPic);
		server.message("submitUploadPic", this::submitUploadPic);
		server.message("deleteLoanCreditMateria", this::deleteLoanCreditMateria);
		server.page(LOAN_PIC, this::loanPic);
		server.message("getCooperateEnterpriseDetail", this::getCooperateEnterpriseDetail);
		server.message("openmyborrowpage", this::openmyborrowpage);
		server.message("getLoanUseList", this::getLoanUseList);
		server.message("getInterestLimitByType", this::getInterestLimitByType);
		server.message("submitSesamePoints", this::submitSesamePoints);
		server.message("borrowLoanOfStaff", this::borrowLoanOfStaff);
		server.message("getMyDefaultBorrowInfo", this::getMyDefaultBorrowInfo);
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
		a.user.account.borrowResourse = "1";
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
		Map<String, String> info = b.info.get(section);
		// 个人信息只存过选填项或芝麻分时还不算完成
		boolean partial = info != null && "person".equals(section) && !info.isEmpty() && nz(info.get("education")).isEmpty();
		return info != null && !partial ? "2" : "1";
	}

	/** 回答里加上一项已提交的字段（没提交过时为 ""） */
	private static void putInfo(Map<String, Object> m, Borrowing.Borrower b, String section, String[] keys) {
		Map<String, String> info = b.info.get(section);
		for (String k : keys) {
			m.put(k, info == null ? "" : nz(info.get(k)));
		}
	}

	/** 存下一项资料里请求带来的字段（分页提交时只改这一页的） */
	private static void saveInfo(Request req, Borrowing.Borrower b, String section, String[] keys) {
		Map<String, String> info = b.info.computeIfAbsent(section, k -> new LinkedHashMap<>());
		for (String k : keys) {
			if (req.body.has(k)) {
				info.put(k, req.str(k));
			}
		}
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
		if (nz((String) m.get("weixinId")).isEmpty()) {
			m.put("weixinId", nz(b.weixinId));
		}
		return m;
	}

	/**
	 * 提交个人信息 {deviceId, sessionId, id, 必填项 education, maritalstatus, ... 或选填项 eduSchool, ...}：
	 * 来到居住地时间 “2020年03月” 存为 “2020-03”
	 */
	private Object submitPersonInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		boolean required = req.body.has("education");
		String cityDate = req.str("cityDate").replaceAll("^(\\d{4})年(\\d{2})月$", "$1-$2");
		if (required) {
			for (String k : new String[]{"education", "maritalstatus", "hasChild", "nowprovice", "nowaddress"}) {
				if (req.str(k).isEmpty()) {
					return fail(1, "请填写完整的个人信息");
				}
			}
			if (!cityDate.matches("\\d{4}-\\d{2}")) {
				return fail(1, "请选择来到居住地时间");
			}
		} else if (!req.str("sesamePoints").isEmpty() && !req.str("sesamePoints").matches("3[5-9]\\d|[4-8]\\d{2}|9[0-4]\\d|950")) {
			return fail(1, "芝麻分应为350-950");
		}
		Borrowing.Borrower b = borrower(a);
		saveInfo(req, b, "person", PERSON_KEYS);
		if (required) {
			b.info.get("person").put("cityDate", cityDate);
		}
		return ok("提交成功");
	}

	private static String contactSection(int type) {
		return type == 1 ? "contact" : "contact" + type;
	}

	/** 联系人 {deviceId, sessionId}：依次为第一（type 1）、第二（2）、其他联系人（3），没填过的字段为 "" */
	private Object getContactInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (int t = 1; t <= 3; t++) {
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("type", String.valueOf(t));
			putInfo(c, borrower(a), contactSection(t), CONTACT_KEYS);
			out.add(c);
		}
		Map<String, Object> m = ok("成功");
		m.put("contactlist", out);
		return m;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/**
	 * 提交联系人 {deviceId, sessionId, contactlist: [{type, name, relation, tel, provice, city, country, address, prefix,
	 * telephone}]}：第一联系人各项必填，手机号填了就要正确；先全部校验再保存
	 */
	private Object submitContactInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<JsonObject> list = new ArrayList<>();
		if (req.body.has("contactlist") && req.body.get("contactlist").isJsonArray()) {
			for (JsonElement e : req.body.getAsJsonArray("contactlist")) {
				list.add(e.getAsJsonObject());
			}
		}
		if (list.isEmpty()) {
			return fail(1, "请填写联系人信息");
		}
		for (JsonObject c : list) {
			if (!str(c, "type").matches("[123]")) {
				return fail(1, "联系人类型有误");
			}
			if ("1".equals(str(c, "type"))) {
				for (String k : new String[]{"name", "relation", "tel", "provice", "address"}) {
					if (str(c, k).isEmpty()) {
						return fail(1, "请填写完整的第一联系人信息");
					}
				}
			}
			if (!str(c, "tel").isEmpty() && !str(c, "tel").matches("1\\d{10}")) {
				return fail(1, "请输入正确的手机号");
			}
		}
		Borrowing.Borrower b = borrower(a);
		for (JsonObject c : list) {
			Map<String, String> info = b.info.computeIfAbsent(contactSection(Integer.parseInt(str(c, "type"))),
					k -> new LinkedHashMap<>());
			info.putIfAbsent("id", store.nextId("contact"));
			for (String k : CONTACT_KEYS) {
				if (!"id".equals(k)) {
					info.put(k, str(c, k));
				}
			}
		}
		return ok("提交成功");
	}

	/** 借款人已上传的资料图片 {deviceId, sessionId}：picList [{id, bigpic, pictype}] */
	private Object getUploadPic(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Borrowing.Material mt : store.borrowing.materials) {
			if (mt.userId.equals(a.user.userId)) {
				Map<String, Object> i = new LinkedHashMap<>();
				i.put("id", mt.id);
				i.put("bigpic", req.url(LOAN_PIC + mt.uploadId + ("image/png".equals(store.uploads.get(mt.uploadId).type) ? ".png" : ".jpg")));
				i.put("pictype", mt.pictype);
				out.add(i);
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("picList", out);
		return m;
	}

	/** 记下上传的资料图片 {deviceId, sessionId, picname, pictype}：picname 是 /fileupload/png 回的编号，回新记录的 id */
	private Object submitUploadPic(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Upload up = store.uploads.get(req.str("picname"));
		if (up == null) {
			return fail(1, "图片上传失败，请重新选择图片");
		}
		if (!req.str("pictype").matches("[0-8]")) {
			return fail(1, "资料类型有误");
		}
		if (up.userId != null || material(up.id) != null) {
			return fail(1, "图片已被使用，请重新上传");
		}
		Borrowing.Material mt = new Borrowing.Material();
		mt.id = Integer.parseInt(store.nextId("material"));
		mt.userId = a.user.userId;
		mt.uploadId = up.id;
		mt.pictype = req.str("pictype");
		store.borrowing.materials.add(mt);
		identityDone(borrower(a));
		Map<String, Object> m = ok("上传成功");
		m.put("id", mt.id);
		return m;
	}

	/** 删除自己的一张资料图片 {deviceId, sessionId, id} */
	private Object deleteLoanCreditMateria(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Material mt = null;
		for (Borrowing.Material i : store.borrowing.materials) {
			if (String.valueOf(i.id).equals(req.str("id")) && i.userId.equals(a.user.userId)) {
				mt = i;
			}
		}
		if (mt == null) {
			return fail(1, "资料不存在或已删除");
		}
		store.borrowing.materials.remove(mt);
		identityDone(borrower(a));
		return ok("删除成功");
	}

	private Borrowing.Material material(String uploadId) {
		for (Borrowing.Material mt : store.borrowing.materials) {
			if (mt.uploadId.equals(uploadId)) {
				return mt;
			}
		}
		return null;
	}

	/** 上传资料算完成：身份证正、反两面（身份证明至少两张） */
	private void identityDone(Borrowing.Borrower b) {
		long identity = store.borrowing.materials.stream().filter(mt -> mt.userId.equals(b.userId) && "0".equals(mt.pictype)).count();
		if (identity >= 2) {
			b.info.put("upload", new LinkedHashMap<>(Map.of("identity", String.valueOf(identity))));
		} else {
			b.info.remove("upload");
		}
	}

	/** 资料图片：上传的原文件 */
	private Object loanPic(Request req) {
		String name = req.path.substring(LOAN_PIC.length());
		Borrowing.Material mt = material(name.replaceAll("\\..*", ""));
		if (mt == null) {
			return PageApi.notFound(req);
		}
		Upload up = store.uploads.get(mt.uploadId);
		return Response.bytes(up.type, up.data);
	}

	/** 借款人所属企业，未开通借款权限时 null */
	private Borrowing.Enterprise enterprise(Borrowing.Borrower b) {
		return b.enterpriseId == null ? null : store.borrowing.enterprise(b.enterpriseId);
	}

	/** 所属企业和借款额度 {deviceId, sessionId, ptype[, productId]}：企业给的额度加收到的该产品的赠予额度（闪电贷的芝麻分加额由 App 算） */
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
		m.put("amonut", plain(e.amount.add(store.borrowing.received(b.userId, req.str("ptype"), store.now()))));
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
			complete &= "2".equals(done(b, section));
		}
		boolean access = enterprise(b) != null;
		Map<String, Object> m = ok("成功");
		m.put("fldIsPermission", flag(access));
		m.put("ggdIsPermission", flag(access));
		m.put("zddIsPermission", flag(access));
		m.put("dataIsComplete", flag(complete));
		m.put("isbindEmail", flag(a.user.email != null && !a.user.email.isEmpty()));
		List<Borrowing.Product> products = access ? enterprise(b).products : new ArrayList<>();
		m.put("saasProductCount", products.size());
		m.put("saaslist", products);
		return m;
	}

	private static final String[][] LOAN_USES = {{"1", "消费", "1"}, {"2", "装修", "1"}, {"3", "教育", "1"}, {"4", "其他", "0"}};
	/** 产品 {productId, ptype} 的期限和利率（ptype 6 按 productId 找）；没有这个产品时 null */
	private double[][] interestLimits(Request req) {
		String ptype = req.str("ptype");
		return store.borrowing.interestLimits.get("6".equals(ptype) ? ptype + "-" + req.str("productId") : ptype);
	}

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
		double[][] limits = interestLimits(req);
		if (limits == null) {
			return fail(1, "借款产品不存在");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		StringBuilder terms = new StringBuilder();
		for (int i = 0; i < limits.length; i++) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("monthnum", (int) limits[i][0]);
			r.put("mininterestrate", limits[i][1]);
			r.put("maxinterestrate", limits[i][2]);
			r.put("yrytype", "1_等额本息;2_按月付息到期还本");
			out.add(r);
			terms.append(i == 0 ? "" : ",").append((int) limits[i][0]);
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
	 * isAdvance, description, productId, ptype}：金额不超过企业给的额度（闪电贷按芝麻分加）加收到的该产品的赠予额度减去未结的借款，
	 * 期限和利率在该期限的范围内；闪电贷和其他产品要是企业开通了的
	 */
	private Object borrowLoanOfStaff(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Borrower b = borrower(a);
		Borrowing.Enterprise e = enterprise(b);
		if (e == null) {
			return fail(1, "您尚未开通借款权限");
		}
		Borrowing.Product p = product(e, req);
		if (p == null && req.str("ptype").matches("[16]")) {
			return fail(1, "您所在的企业未开通该借款产品");
		}
		BigDecimal limit = ("1".equals(req.str("ptype")) ? lightningLimit(b, e) : e.amount)
				.add(store.borrowing.received(b.userId, req.str("ptype"), store.now()));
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
		double[][] limits = interestLimits(req);
		double[] t = null;
		for (int i = 0; limits != null && i < limits.length; i++) {
			t = limits[i][0] == term ? limits[i] : t;
		}
		if (t == null || rate.doubleValue() < t[1] || rate.doubleValue() > t[2]) {
			return fail(1, "借款期限或利率不在可选范围内");
		}
		BigDecimal used = BigDecimal.ZERO;
		for (Borrowing.Loan l : store.borrowing.loans) {
			// 放弃的借款不占额度
			if (l.userId.equals(a.user.userId) && !"2".equals(l.dealstatus)) {
				used = used.add(l.amount);
			}
		}
		if (amount.add(used).compareTo(limit) > 0) {
			return fail(1, "申请金额超过了您的可用借款额度" + plain(limit.subtract(used)) + "元");
		}
		Borrowing.Loan l = new Borrowing.Loan();
		l.id = store.nextId("loan");
		l.userId = a.user.userId;
		l.ptype = req.str("ptype");
		// 自动贷和其他产品的申请页不填标题，以产品名为标题
		l.title = req.str("title").isEmpty() ? (p == null ? "自动贷" : p.childName) : req.str("title");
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

	/** 企业开通的产品：ptype 1 为名为闪电贷的产品，6 按 productId（childId）找，其他 ptype 为 null */
	private static Borrowing.Product product(Borrowing.Enterprise e, Request req) {
		for (Borrowing.Product p : e.products) {
			if ("1".equals(req.str("ptype")) ? "闪电贷".equals(p.childName)
					: "6".equals(req.str("ptype")) && String.valueOf(p.childId).equals(req.str("productId"))) {
				return p;
			}
		}
		return null;
	}

	/** 闪电贷额度：企业给的额度，芝麻分 650、700、750 起各加 1 万、1.5 万、2 万（与额度试算相同） */
	private static BigDecimal lightningLimit(Borrowing.Borrower b, Borrowing.Enterprise e) {
		Map<String, String> person = b.info.get("person");
		String points = person == null ? "" : nz(person.get("sesamePoints"));
		int p = points.matches("\\d+") ? Integer.parseInt(points) : 0;
		return e.amount.add(new BigDecimal(p >= 750 ? 20000 : p >= 700 ? 15000 : p >= 650 ? 10000 : 0));
	}

	/** 闪电贷的默认借款信息 {deviceId, sessionId}：最高可借额度含收到的闪电贷赠予额度（没有借款标初稿，tempId、amount 为空） */
	private Object getMyDefaultBorrowInfo(Request req) {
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
		m.put("maxAmonut", plain(lightningLimit(b, e).add(store.borrowing.received(b.userId, "1", store.now()))));
		m.put("tempId", "");
		m.put("amount", "");
		return m;
	}
}
