package stubserver.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Account;
import stubserver.model.TrusteeRecord;
import stubserver.model.User;

/**
 * 旧的快付通托管账户：实名认证（submitRealname）、绑卡和代扣协议（bindingBankcard）、解绑（removeBankCard）、
 * 充值（rechargeSendCode）、提现（withdrawcash）、资金流水（searchMoneyRecordList）。
 * 实名认证的状态是 User.realname / idcardnumber / realnamecount（提交的次数，失败满 2 次不能再提交）。
 * 支付密码只以安全控件的密文（output + transferkey）上送；本替身没有解密的私钥，无从核验密码，
 * 所以要支付密码的业务在账户状态和金额都检查过后一律以密码不通过回答，短信确认那一步（confirmBindingBankcard、
 * recharge）也就到不了，不设。
 */
public class TrusteeApi extends Api {
	private static final BigDecimal MIN_RECHARGE = new BigDecimal("100");
	private static final BigDecimal MAX_SINGLE = new BigDecimal("100000");

	public TrusteeApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("submitRealname", this::submitRealname);
		server.message("bindingBankcard", this::bindingBankcard);
		server.message("removeBankCard", this::removeBankCard);
		server.message("rechargeSendCode", this::rechargeSendCode);
		server.message("withdrawcash", this::withdrawcash);
		server.message("searchMoneyRecordList", this::searchMoneyRecordList);
	}

	/** 18 位身份证号的校验码（GB 11643），或 15 位老号码 */
	static boolean idCard(String id) {
		if (!id.matches("\\d{17}[\\dX]")) {
			return id.matches("\\d{15}");
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}

	/** 支付密码：密文为空是没输入；有密文也无法解密核验，都不通过 */
	private static Object payPasswordRefused(Request req) {
		return fail(1, req.str("output").isEmpty() ? "托管账户支付密码不能为空" : "托管账户支付密码错误");
	}

	private static BigDecimal amount(Request req) {
		try {
			return new BigDecimal(req.str("amount"));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 实名认证 {deviceId, sessionId, realname, idcardno}：每次提交记一次，姓名、身份证号有误或已被别人用过都算失败 */
	private Object submitRealname(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		String name = req.str("realname");
		String id = req.str("idcardno").toUpperCase();
		if (!nz(u.realname).isEmpty()) {
			return fail(1, "您已完成实名认证");
		}
		if (u.realnamecount >= 2) {
			return fail(1, "实名认证失败次数已达上限，请联系客服");
		}
		u.realnamecount++;
		if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
			return fail(1, "姓名有误，实名认证失败");
		}
		if (!idCard(id)) {
			return fail(1, "身份证号有误，实名认证失败");
		}
		for (User o : store.users.values()) {
			if (id.equals(o.idcardnumber)) {
				return fail(1, "该身份证号已被其他账户认证");
			}
		}
		u.realname = name;
		u.idcardnumber = id;
		return ok("实名认证成功");
	}

	/**
	 * 绑卡或给已绑的卡开代扣协议，发短信验证码 {bankcardno, mobile, bankcode, output, transferkey}：
	 * 须已实名、开了快付通账户；已绑卡时只能是那张卡（开代扣协议）。
	 */
	private Object bindingBankcard(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		String card = req.str("bankcardno");
		if (nz(a.user.realname).isEmpty()) {
			return fail(1, "请先完成实名认证");
		}
		if (!acc.payOpened) {
			return fail(1, "请先开通快付通资金托管账户");
		}
		if (acc.cardBound && !card.equals(acc.bankcardid)) {
			return fail(1, "您已绑定银行卡，如需更换请先解绑");
		}
		if (acc.cardBound && acc.treatyNo != null) {
			return fail(1, "此卡已开通代扣协议");
		}
		if (!card.matches("\\d{12,19}") || req.str("bankcode").isEmpty()) {
			return fail(1, "请输入正确的银行卡号");
		}
		if (!req.str("mobile").matches("1\\d{10}")) {
			return fail(1, "请输入正确的银行预留手机号");
		}
		return payPasswordRefused(req);
	}

	/** 解绑 {bankCardId, output, transferkey}：开了代扣协议的卡要先找客服解除协议 */
	private Object removeBankCard(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		if (!acc.cardBound || !req.str("bankCardId").equals(acc.bankcardid)) {
			return fail(1, "未找到该银行卡");
		}
		if (acc.treatyNo != null) {
			return fail(1, "此卡已开通代扣协议，请先联系客服解除");
		}
		return payPasswordRefused(req);
	}

	/** 充值发验证码 {amount, output, transferkey}：从开了代扣协议的卡扣款，单笔 100 元到 10 万元 */
	private Object rechargeSendCode(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		BigDecimal amount = amount(req);
		if (!acc.payOpened || !acc.cardBound) {
			return fail(1, "请先开通快付通资金托管账户并绑定银行卡");
		}
		if (acc.treatyNo == null) {
			return fail(1, "请先开通代扣协议");
		}
		if (amount == null || amount.compareTo(MIN_RECHARGE) < 0 || amount.compareTo(MAX_SINGLE) > 0) {
			return fail(1, "单笔充值金额应在100元至10万元之间");
		}
		return payPasswordRefused(req);
	}

	/** 提现 {amount, output, transferkey}：提到绑定的卡，不超过可用余额和单笔 10 万元 */
	private Object withdrawcash(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Account acc = a.user.account;
		BigDecimal amount = amount(req);
		if (!acc.cardBound) {
			return fail(1, "请先绑定银行卡");
		}
		if (amount == null || amount.signum() <= 0) {
			return fail(1, "提现金额不能为空");
		}
		if (amount.compareTo(acc.available) > 0) {
			return fail(1, "可提现金额不足，当前可提现" + money(acc.available) + "元");
		}
		if (amount.compareTo(MAX_SINGLE) > 0) {
			return fail(1, "单笔提现金额不能超过10万");
		}
		return payPasswordRefused(req);
	}

	/** 资金流水 {recordtype（0 全部，-1 其他类型）, timetype, pageno, pagesize}，新的在前 */
	private Object searchMoneyRecordList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		int type = req.num("recordtype", 0);
		List<TrusteeRecord> all = new ArrayList<>();
		for (TrusteeRecord r : a.user.account.records) {
			if (type == 0 || r.type == type || type == -1 && !TrusteeRecord.LABELS.containsKey(r.type)) {
				all.add(r);
			}
		}
		all.sort((x, y) -> Long.compare(y.time, x.time));
		int size = Math.max(1, req.num("pagesize", 10));
		int from = Math.min(all.size(), Math.max(0, req.num("pageno", 1) - 1) * size);
		List<Map<String, Object>> list = new ArrayList<>();
		for (TrusteeRecord r : all.subList(from, Math.min(all.size(), from + size))) {
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("recordtype", String.valueOf(r.type));
			e.put("recordtypename", r.label());
			e.put("loantitle", r.title);
			e.put("createtime", time(r.time));
			e.put("amount", (r.amount.signum() > 0 ? "+" : "") + money(r.amount));
			list.add(e);
		}
		Map<String, Object> m = ok("成功");
		m.put("moneyRecordList", list);
		return m;
	}
}
