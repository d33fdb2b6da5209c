package stubserver.api;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Debt;
import stubserver.model.Project;
import stubserver.model.User;

/**
 * 我要理财的列表和首页推荐：searchEnterpriseInvestList（企业贷）、searchInvestList（员工贷 / 新手项目）、
 * searchStudentInvestList（学员贷）、searchDebtList（债权转让）、getRecommendList（首页推荐）。
 * 筛选参数：searchstatus 0 全部 / 2 可投资 / 5 还款中 / 6 已还清；searchdate 0 全部 / 1 一月内 / 2 三月内 /
 * 3 六月内 / 4 十二月内 / 5 十二月以上；searchname 排序 0 默认 / 20 收益最高 / 30 信用最好 / 50 规模最小 / 60 进度最快。
 */
public class ProjectApi extends Api {
	private static final List<String> CREDIT = Arrays.asList("AAA", "AA", "A", "BBB", "BB", "B", "C");
	private static final List<String> STATUS_ORDER = Arrays.asList("300", "301", "400", "450", "500", "600");

	public ProjectApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("searchEnterpriseInvestList", req -> list(req, "enterprise"));
		server.message("searchInvestList", req -> list(req, "1".equals(req.str("searchtype")) ? "newbie" : "staff"));
		server.message("searchStudentInvestList", req -> list(req, "student"));
		server.message("searchDebtList", this::searchDebtList);
		server.message("getRecommendList", this::getRecommendList);
	}

	private Object list(Request req, String kind) {
		long now = store.now();
		List<Project> found = new ArrayList<>();
		for (Project p : store.projects) {
			if (p.kind.equals(kind) && (!"enterprise".equals(kind) || typeMatches(p, req.str("searchtype")))
					&& statusMatches(p.statusText(now), req.str("searchstatus")) && termMatches(p, req.str("searchdate"))) {
				found.add(p);
			}
		}
		found.sort(order(req.str("searchname"), now));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Project p : HomeApi.page(found, req)) {
			out.add(item(p, req, now));
		}
		Map<String, Object> m = ok("成功");
		m.put("investList", out);
		return m;
	}

	/** 企业贷的产品筛选：2 供应链，3 企业融资，4 保理，5 物流，6 其他 */
	private static boolean typeMatches(Project p, String type) {
		switch (type) {
			case "2":
			case "3":
			case "4":
			case "5":
				return p.producttype.equals(type);
			case "6":
				return !Arrays.asList("2", "3", "4", "5").contains(p.producttype);
			default:
				return true;
		}
	}

	private static boolean statusMatches(String status, String filter) {
		switch (filter) {
			case "2":
				return "可投资".equals(status);
			case "5":
				return "还款中".equals(status);
			case "6":
				return "已还清".equals(status);
			default:
				return true;
		}
	}

	private static boolean termMatches(Project p, String filter) {
		double m = p.months();
		switch (filter) {
			case "1":
				return m <= 1;
			case "2":
				return m > 1 && m <= 3;
			case "3":
				return m > 3 && m <= 6;
			case "4":
				return m > 6 && m <= 12;
			case "5":
				return m > 12;
			default:
				return true;
		}
	}

	/** 默认：可投资、未开始、已满标、放款中、还款中、已还清，同状态新开始的在前 */
	private static Comparator<Project> order(String sort, long now) {
		Comparator<Project> byStatus = Comparator.comparingInt(p -> STATUS_ORDER.indexOf(p.statusCode(now)));
		Comparator<Project> base = byStatus.thenComparing(p -> -p.begintime);
		switch (sort) {
			case "20":
				return Comparator.comparing((Project p) -> p.rate).reversed().thenComparing(base);
			case "30":
				return Comparator.comparingInt((Project p) -> creditRank(p.creditdegree)).thenComparing(base);
			case "50":
				return Comparator.comparing((Project p) -> p.amount).thenComparing(base);
			case "60":
				return Comparator.comparing(Project::progress).reversed().thenComparing(base);
			default:
				return base;
		}
	}

	private static int creditRank(String degree) {
		int i = CREDIT.indexOf(degree);
		return i < 0 ? CREDIT.size() : i;
	}

	/** 列表一项（Entity_SearchInvest） */
	private Map<String, Object> item(Project p, Request req, long now) {
		String status = p.statusText(now);
		Map<String, Object> i = new LinkedHashMap<>();
		i.put("id", p.id);
		i.put("loanid", p.id);
		i.put("title", p.title);
		i.put("producttype", p.productName());
		i.put("amount", plain(p.amount));
		i.put("subjectamount", money(p.remaining()));
		i.put("progress", p.progress().floatValue());
		i.put("interest", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
		i.put("term", p.termText());
		i.put("status", status);
		i.put("repaytype", p.repaytype);
		i.put("beginamount", plain(p.beginamount));
		i.put("increaseamount", plain(p.increaseamount));
		i.put("creditdegree", nz(p.creditdegree));
		i.put("type", nz(p.guarantee));
		i.put("safetype", nz(p.safetype));
		i.put("borrowid", nz(p.borrowerId));
		i.put("loanpic", p.loanpic == null ? "" : req.url(p.loanpic));
		i.put("endtime", time(p.endtime));
		i.put("monthlyamount", money(monthly(p)));
		i.put("prepayment", "0");
		i.put("nextamount", "");
		i.put("use", "");
		i.put("isAdvance", p.isAdvance);
		i.put("isEnter", flag(!"募集结束".equals(status)));
		i.put("thirdPayType", "1");
		i.put("isuserHB", p.isuserHB);
		i.put("isuserTYJ", p.isuserTYJ);
		i.put("isuserJXJ", p.isuserJXJ);
		i.put("isTransfer", p.isTransfer);
		return i;
	}

	/** 月还款额：等额本息按年金算，其余按每月利息算 */
	static BigDecimal monthly(Project p) {
		BigDecimal r = p.rate.divide(new BigDecimal("1200"), MathContext.DECIMAL64);
		if ("等额本息".equals(p.repaytype) && p.termMonths > 0) {
			BigDecimal pow = BigDecimal.ONE.add(r).pow(p.termMonths, MathContext.DECIMAL64);
			return p.amount.multiply(r).multiply(pow).divide(pow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
		}
		return p.amount.multiply(r).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * 首页推荐 {deviceId, sessionId}：没投资过（或未登录）时先放一个新手项目，其余按默认顺序取，最多 3 个。
	 * 每项带 loanid / id 供打开详情。
	 */
	private Object getRecommendList(Request req) {
		long now = store.now();
		User u = store.peekUser(req.str("deviceId"), req.str("sessionId"));
		boolean newbie = u == null || !u.account.invested;
		List<Project> sorted = new ArrayList<>(store.projects);
		sorted.sort(order("0", now));
		List<Project> picked = new ArrayList<>();
		if (newbie) {
			for (Project p : sorted) {
				if ("newbie".equals(p.kind)) {
					picked.add(p);
					break;
				}
			}
		}
		for (Project p : sorted) {
			if (picked.size() < 3 && !"newbie".equals(p.kind)) {
				picked.add(p);
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Project p : picked) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", p.id);
			i.put("loanid", p.id);
			i.put("title", p.title);
			i.put("producttype", p.producttype);
			i.put("classify", p.classify());
			i.put("isDebt", "0");
			i.put("isuserJXJ", p.isuserJXJ);
			i.put("amount", plain(p.amount));
			i.put("interest", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
			i.put("termcount", p.termText());
			i.put("status", p.statusCode(now));
			i.put("progressCircle", p.progress().doubleValue());
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("recommendList", out);
		return m;
	}

	/** 债权状态码：1 转让中，6 已投满，3 已转让，2 已撤销，5 已结束 */
	static String debtStatus(Debt d) {
		switch (d.phase) {
			case "selling":
				return d.sold.compareTo(d.value) >= 0 ? "6" : "1";
			case "sold":
				return "3";
			case "revoked":
				return "2";
			default:
				return "5";
		}
	}

	/** 债权转让列表 {searchstatus 0 全部 / 1 可买 / 2 已投满 / 3 已转让 / 4 已结束, searchdate, searchname, pageno, pagesize} */
	private Object searchDebtList(Request req) {
		ClaimsApi.refresh(store);
		String filter = req.str("searchstatus");
		List<Debt> found = new ArrayList<>();
		for (Debt d : store.debts) {
			String s = debtStatus(d);
			boolean match;
			switch (filter) {
				case "1":
					match = "1".equals(s);
					break;
				case "2":
					match = "6".equals(s);
					break;
				case "3":
					match = "3".equals(s);
					break;
				case "4":
					match = "2".equals(s) || "5".equals(s);
					break;
				default:
					match = true;
			}
			Project p = store.project(d.loanid);
			if (match && p != null && termMatches(p, req.str("searchdate"))) {
				found.add(d);
			}
		}
		found.sort(Comparator.comparing((Debt d) -> !"1".equals(debtStatus(d))).thenComparing(d -> -d.created));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Debt d : HomeApi.page(found, req)) {
			Project p = store.project(d.loanid);
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("debtid", Integer.parseInt(d.debtid));
			i.put("loanid", Integer.parseInt(p.id));
			i.put("title", p.title);
			i.put("value", money(d.value));
			i.put("progress", d.sold.multiply(new BigDecimal("100")).divide(d.value, 2, RoundingMode.FLOOR).doubleValue());
			i.put("status", debtStatus(d));
			i.put("type", nz(p.guarantee));
			i.put("repaytype", p.repaytype);
			i.put("fee", money(d.fee));
			i.put("borrowid", p.borrowerId == null ? 0 : Integer.parseInt(p.borrowerId));
			i.put("annualinterestrate", p.rate.setScale(2, RoundingMode.HALF_UP).toPlainString());
			i.put("lefttermcount", d.lefttermcount + "期");
			i.put("nextrepaydate", date(d.nextrepaydate));
			i.put("soldDiscountRate", d.soldDiscountRate.setScale(2, RoundingMode.HALF_UP).toPlainString());
			i.put("beginamount", plain(p.beginamount));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("debtList", out);
		return m;
	}
}
