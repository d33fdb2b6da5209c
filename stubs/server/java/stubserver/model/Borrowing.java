package stubserver.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 借款端的状态：合作企业、各借款人开通的借款权限和填写的借款资料。
 */
public class Borrowing {

	/** 合作企业：员工凭企业识别码开通借款权限 */
	public static class Enterprise {
		public String cooperateEnterpriseId;
		public String bizName;
		public String borrowCode;
		/** 员工的基础借款额度 */
		public BigDecimal amount;

		public Enterprise(String id, String name, String code, BigDecimal amount) {
			this.cooperateEnterpriseId = id;
			this.bizName = name;
			this.borrowCode = code;
			this.amount = amount;
		}
	}

	public static class Borrower {
		public String userId;
		/** 已开通借款权限时为所属企业 */
		public String enterpriseId;
		public String department;
		public String weixinId;
		/** 借款资料：person / work / financial / contact / upload → 提交的字段 */
		public final Map<String, Map<String, String>> info = new HashMap<>();
	}

	/** 一笔借款申请 */
	public static class Loan {
		public String id;
		public String userId;
		/** 产品类型 ptype：2 职员贷，3 福利贷，4 高管贷，5 自动贷 */
		public String ptype;
		public String title;
		public String borrowType;
		public BigDecimal amount;
		public BigDecimal annualinterestrate;
		public int termCount;
		public String repayType;
		public String isAdvance;
		public String description;
		public long applyTime;
	}

	public final List<Enterprise> enterprises = new ArrayList<>();
	public final List<Loan> loans = new ArrayList<>();
	public final Map<String, Borrower> borrowers = new LinkedHashMap<>();

	public Borrowing() {
		enterprises.add(new Enterprise("1", "江北精密制造有限公司", "JB2024", new BigDecimal("50000")));
		enterprises.add(new Enterprise("2", "南湖物流集团股份有限公司华东区分公司", "NH8866", new BigDecimal("30000")));
	}

	public Enterprise enterprise(String id) {
		for (Enterprise e : enterprises) {
			if (e.cooperateEnterpriseId.equals(id)) {
				return e;
			}
		}
		return null;
	}

	public Borrower borrower(String userId) {
		return borrowers.computeIfAbsent(userId, k -> {
			Borrower b = new Borrower();
			b.userId = k;
			return b;
		});
	}
}
