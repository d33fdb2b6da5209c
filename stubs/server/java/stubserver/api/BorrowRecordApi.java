package stubserver.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Borrowing;
import stubserver.model.Project;
import stubserver.model.RepayPhase;
import stubserver.model.Session;
import stubserver.model.User;

/**
 * 借款记录和受托支付：借款人的借款按状态分四栏（审核中、筹款中、偿还中、已结清）。审核通过（285）的借款由借款人
 * 确认：同意则发标筹款，放弃则作废。有受托支付收款人的借款在筹款中要由借款人签受托支付协议（存管的同步回调页）。
 * 收款人在“受托支付”里看放款给自己的借款。借款放款后有还款计划（phases），有未还的期为偿还中，都还了为已结清。
 */
public class BorrowRecordApi extends Api {
	/** 平台服务费率、担保费率（%，按借款金额，放款时扣除） */
	private static final BigDecimal PLATFORM_FEE = new BigDecimal("2");
	private static final BigDecimal ASSURE_FEE = new BigDecimal("1");

	public BorrowRecordApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("searchBorrowList", this::searchBorrowList);
		server.message("getLoanAgreementByLoanid", this::getLoanAgreementByLoanid);
		server.message("agreeBorrow", req -> decide(req, true));
		server.message("rejectBorrow", req -> decide(req, false));
		server.message("searchTrusteePayList", this::searchTrusteePayList);
		server.page("/borrowRecorde", this::agreementPage);
		server.page("/jxbank/callback/syn/loan/trusteePay", this::trusteePay);
	}

	/** 借款所在的栏（App 的 searchtype）：3 审核中，2 筹款中，1 偿还中，4 已结清，0 已放弃 */
	static int tab(Borrowing.Loan l) {
		if (!l.phases.isEmpty()) {
			return l.phases.stream().anyMatch(p -> p.number > 0 && p.repaidTime == 0) ? 1 : 4;
		}
		return "1".equals(l.dealstatus) ? 2 : "0".equals(l.dealstatus) ? 3 : 0;
	}

	/** 审核通过、等借款人确认 */
	private static boolean pending(Borrowing.Loan l) {
		return tab(l) == 3 && "285".equals(l.status);
	}

	/** 筹款中、受托支付协议还没签 */
	private static boolean unsigned(Borrowing.Loan l) {
		return tab(l) == 2 && l.trusteePayUserId != null && !l.trusteePaySigned;
	}

	private Borrowing.Loan loan(String userId, String id) {
		for (Borrowing.Loan l : store.borrowing.loans) {
			if (l.id.equals(id) && l.userId.equals(userId)) {
				return l;
			}
		}
		return null;
	}

	private static BigDecimal fee(Borrowing.Loan l, BigDecimal rate) {
		return l.amount.multiply(rate).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
	}

	private static String repayType(Borrowing.Loan l) {
		return "1".equals(l.repayType) ? "等额本息" : "按月付息到期还本";
	}

	/** 本月底（下月 1 日 0 点） */
	private long monthEnd() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(store.now());
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.MONTH, 1);
		return c.getTimeInMillis();
	}

	/**
	 * 借款记录 {deviceId, sessionId, searchtype, pageno, pagesize[, maxPushId]}：该栏的借款，新申请的在前；
	 * 提醒（有待确认的借款、有待签受托支付的借款）和待还本息（本月到期含已逾期的、全部）不分栏
	 */
	private Object searchBorrowList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		int type = req.num("searchtype", 0);
		long monthEnd = monthEnd();
		List<Borrowing.Loan> found = new ArrayList<>();
		boolean agreements = false;
		boolean trustee = false;
		BigDecimal month = BigDecimal.ZERO;
		BigDecimal total = BigDecimal.ZERO;
		for (Borrowing.Loan l : store.borrowing.loans) {
			if (!l.userId.equals(a.user.userId)) {
				continue;
			}
			agreements |= pending(l);
			trustee |= unsigned(l);
			if (tab(l) == type) {
				found.add(l);
			}
			for (RepayPhase p : l.phases) {
				if (p.number > 0 && p.repaidTime == 0) {
					total = total.add(p.total());
					month = p.dueDate < monthEnd ? month.add(p.total()) : month;
				}
			}
		}
		found.sort(Comparator.comparingLong((Borrowing.Loan l) -> l.applyTime).reversed());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Borrowing.Loan l : HomeApi.page(found, req)) {
			// 签约前才有受托支付角色，行上出“受托支付签约”按钮
			User payee = unsigned(l) ? store.user(l.trusteePayUserId) : null;
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("loanid", l.id);
			r.put("title", l.title);
			// 这些产品在投资端都是员工贷
			r.put("productType", "员工贷");
			r.put("amount", plain(l.amount));
			r.put("status", l.status);
			r.put("dealstatus", l.dealstatus);
			r.put("trusteePayRole", payee == null ? "" : "受托支付收款人");
			r.put("trusteePayNickName", payee == null ? "" : nz(payee.petName));
			r.put("trusteePayRealName", payee == null ? "" : nz(payee.realname));
			out.add(r);
		}
		Map<String, Object> m = ok("成功");
		m.put("loanAgreementsReminder", flag(agreements));
		m.put("trusteePayReminder", flag(trustee));
		m.put("theMonthWHAmount", money(month));
		m.put("totalWHAmount", money(total));
		m.put("borrowList", out);
		return m;
	}

	/** 待确认借款的协议要点 {sessionId, deviceId, loanid}：金额、利率、期限、还款方式、费用和实际放款金额 */
	private Object getLoanAgreementByLoanid(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a.user.userId, req.str("loanid"));
		if (l == null || !pending(l)) {
			return fail(1, l == null ? "借款不存在" : "该借款当前无需签订协议");
		}
		Map<String, Object> m = ok("成功");
		m.put("loanid", l.id);
		m.put("borrowAmount", money(l.amount));
		m.put("interest", plain(l.annualinterestrate));
		m.put("term", l.termCount + "个月");
		m.put("repayType", repayType(l));
		m.put("platformFee", money(fee(l, PLATFORM_FEE)));
		m.put("assureFee", money(fee(l, ASSURE_FEE)));
		m.put("loanAmount", money(l.amount.subtract(fee(l, PLATFORM_FEE)).subtract(fee(l, ASSURE_FEE))));
		return m;
	}

	/** 同意（发标筹款）或放弃借款 {deviceId, loanid, sessionId}：只对待确认的借款 */
	private Object decide(Request req, boolean agree) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Borrowing.Loan l = loan(a.user.userId, req.str("loanid"));
		if (l == null || !pending(l)) {
			return fail(1, l == null ? "借款不存在" : "该借款已处理，请刷新借款记录");
		}
		l.dealstatus = agree ? "1" : "2";
		l.openTime = agree ? store.now() : 0;
		if (agree) {
			store.publish(l);
		}
		return ok(agree ? "融资服务协议签订成功" : "已放弃借款");
	}

	/** 收款人的受托支付记录 {sessionId, searchtype, deviceId, pageno, pagesize}：2 筹款中，1 还款中，4 已还清 */
	private Object searchTrusteePayList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		int type = req.num("searchtype", 0);
		List<Borrowing.Loan> found = new ArrayList<>();
		for (Borrowing.Loan l : store.borrowing.loans) {
			if (a.user.userId.equals(l.trusteePayUserId) && tab(l) == type) {
				found.add(l);
			}
		}
		found.sort(Comparator.comparingLong((Borrowing.Loan l) -> l.openTime).reversed());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Borrowing.Loan l : HomeApi.page(found, req)) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", l.id);
			r.put("loanid", l.id);
			r.put("title", l.title);
			r.put("productType", "员工贷");
			r.put("openTime", date(l.openTime));
			r.put("intrest", plain(l.annualinterestrate));
			r.put("term", l.termCount + "个月");
			r.put("borrowerRealName", nz(store.user(l.userId).realname));
			r.put("amount", plain(l.amount));
			// 筹款中的进度是所发项目的，放款后为 100%
			Project p = store.project(l.id);
			r.put("progress", (p == null ? new BigDecimal("100.00") : p.progress()) + "%");
			r.put("trusteePayStatus", l.trusteePaySigned ? "2" : "1");
			r.put("status", type == 2 ? "筹款中" : type == 1 ? "还款中" : "已还清");
			out.add(r);
		}
		Map<String, Object> m = ok("成功");
		m.put("borrowList", out);
		return m;
	}

	/** 融资服务协议页 GET ?loanId=&userId=：这笔借款的条款 */
	private Object agreementPage(Request req) {
		Borrowing.Loan l = loan(req.str("userId"), req.str("loanId"));
		if (l == null) {
			return Response.html(404, PageApi.html("融资服务协议", "<p>借款不存在</p>"));
		}
		String body = "<p>借款人：" + PageApi.esc(store.user(l.userId).realname) + "</p>\n<p>借款金额：" + money(l.amount)
				+ "元，年化利率：" + plain(l.annualinterestrate) + "%，借款期限：" + l.termCount + "个月，还款方式："
				+ repayType(l) + "</p>\n<p>平台服务费：" + money(fee(l, PLATFORM_FEE)) + "元，担保费：" + money(fee(l, ASSURE_FEE))
				+ "元，从借款中扣除。</p>";
		return Response.html(200, PageApi.html("融资服务协议", body));
	}

	/**
	 * 受托支付签约（存管的同步回调页）：App POST {sessionId, loanId}，借款人的筹款中借款签约，放款后付给收款人；
	 * 结果页的按钮调 App 的 jjs.finish()
	 */
	private Object trusteePay(Request req) {
		Session s = store.sessions.get(req.str("sessionId"));
		boolean valid = s != null && !s.replaced && store.now() - s.lastSeen <= store.sessionTimeout;
		Borrowing.Loan l = valid ? loan(s.userId, req.str("loanId")) : null;
		String text;
		if (!valid) {
			text = "登录已失效，请返回后重新登录。";
		} else if (l == null || l.trusteePayUserId == null || tab(l) != 2) {
			text = "该借款无需签订受托支付协议";
		} else if (l.trusteePaySigned) {
			text = "该借款已签订受托支付协议";
		} else {
			l.trusteePaySigned = true;
			User payee = store.user(l.trusteePayUserId);
			text = "受托支付签约成功，借款放款后将支付给" + payee.realname + "（" + payee.petName + "）";
		}
		boolean done = text.startsWith("受托支付签约成功");
		String body = "<p class=\"" + (done ? "success" : "error") + "\">" + PageApi.esc(text) + "</p>\n"
				+ "<p><button type=\"button\" onclick=\"jjs.finish()\">" + (done ? "完成" : "返回") + "</button></p>";
		return Response.html(200, PageApi.html("受托支付签约", body));
	}
}
