package stubserver.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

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
		/** 企业开通的其他借款产品（我的借款页的产品卡片） */
		public final List<Product> products = new ArrayList<>();

		public Enterprise(String id, String name, String code, BigDecimal amount) {
			this.cooperateEnterpriseId = id;
			this.bizName = name;
			this.borrowCode = code;
			this.amount = amount;
		}
	}

	/** 服务器配置的借款产品：childId 为产品 id，名为“闪电贷”的打开闪电贷申请页 */
	public static class Product {
		public int childId;
		public String childName;
		public String childRemark1;
		public String childRemark2;

		public Product(int childId, String childName, String childRemark1, String childRemark2) {
			this.childId = childId;
			this.childName = childName;
			this.childRemark1 = childRemark1;
			this.childRemark2 = childRemark2;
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
		/** 产品类型 ptype：1 闪电贷，2 职员贷，3 福利贷，4 高管贷，5 自动贷，6 其他产品（productId） */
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
		/** 审核（App 的 status）：281 审核中，285 审核通过待借款人确认；dealstatus：0 未处理，1 同意借款（发标筹款），2 放弃借款 */
		public String status = "281";
		public String dealstatus = "0";
		/** 受托支付收款人（用户编号，没有时 null）、借款人是否已签受托支付协议；发标时间（已筹金额是所发项目的已投金额） */
		public String trusteePayUserId;
		public boolean trusteePaySigned;
		public long openTime;
		/** 仅种子文件：筹款中的借款已筹的金额，载入时记为所发项目的已投金额 */
		public BigDecimal raised = BigDecimal.ZERO;
		/** 仅种子文件：申请、开始还款（放款）相对服务启动的天数，0 为还没放款 */
		public int applyOffsetDays;
		public int repayOffsetDays;
		/** 还款计划：放款时由 schedule 排出，提前还款后未还的各期由 spread 重算 */
		public final List<RepayPhase> phases = new ArrayList<>();

		/** 按放款日 start 排出 termCount 期（每月同日到期），ids 给各期编号 */
		public void schedule(long start, Supplier<String> ids) {
			phases.clear();
			for (int i = 1; i <= termCount; i++) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(start);
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				c.add(Calendar.MONTH, i);
				RepayPhase p = new RepayPhase();
				p.id = ids.get();
				p.number = i;
				p.dueDate = c.getTimeInMillis();
				phases.add(p);
			}
			spread(amount);
		}

		/** 未还的各期分摊本金 principal：repayType 1 等额本息，其余按月付息、到期还本 */
		public void spread(BigDecimal principal) {
			List<RepayPhase> open = new ArrayList<>();
			for (RepayPhase p : phases) {
				if (p.number > 0 && p.repaidTime == 0) {
					open.add(p);
				}
			}
			int n = open.size();
			BigDecimal r = annualinterestrate.divide(new BigDecimal("1200"), MathContext.DECIMAL64);
			BigDecimal pow = BigDecimal.ONE.add(r).pow(n, MathContext.DECIMAL64);
			BigDecimal annuity = principal.multiply(r).multiply(pow).divide(pow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
			BigDecimal left = principal;
			for (int i = 0; i < n; i++) {
				RepayPhase p = open.get(i);
				p.interest = left.multiply(r).setScale(2, RoundingMode.HALF_UP);
				p.principal = i == n - 1 ? left : "1".equals(repayType) ? annuity.subtract(p.interest) : BigDecimal.ZERO;
				left = left.subtract(p.principal);
			}
		}

		/** 未还本金 */
		public BigDecimal remaining() {
			BigDecimal s = BigDecimal.ZERO;
			for (RepayPhase p : phases) {
				if (p.number > 0 && p.repaidTime == 0) {
					s = s.add(p.principal);
				}
			}
			return s;
		}
	}

	/** 借款资料图片：pictype 0-8（0 身份证明，1 信用报告，2 收入证明，3-8 选填的各类证明） */
	public static class Material {
		public int id;
		public String userId;
		/** 上传的文件（/fileupload/png 回的编号） */
		public String uploadId;
		public String pictype;
	}

	public final List<Enterprise> enterprises = new ArrayList<>();
	public final List<Material> materials = new ArrayList<>();
	public final List<Loan> loans = new ArrayList<>();
	public final Map<String, Borrower> borrowers = new LinkedHashMap<>();
	/** 各借款产品的期限（月）和该期限的最低、最高年利率 {期限, 最低, 最高}：键为 ptype 1-5，其他产品（ptype 6）为 "6-" + childId */
	public final Map<String, double[][]> interestLimits = new HashMap<>();
	/** 提前还款申请和额度赠予 */
	public final List<AdvanceRepay> advanceRepays = new ArrayList<>();
	public final List<LimitGift> gifts = new ArrayList<>();

	public Borrowing() {
		enterprises.add(new Enterprise("1", "江北精密制造有限公司", "JB2024", new BigDecimal("50000")));
		enterprises.get(0).products.add(new Product(1, "闪电贷", "芝麻分越高", "额度越高"));
		enterprises.get(0).products.add(new Product(7, "安居贷", "租房装修", "按月还款"));
		enterprises.add(new Enterprise("2", "南湖物流集团股份有限公司华东区分公司", "NH8866", new BigDecimal("30000")));
		interestLimits.put("1", new double[][]{{3, 8, 9}, {6, 8.5, 9.5}});
		interestLimits.put("2", new double[][]{{3, 8, 9}, {6, 8.5, 10}, {12, 9, 11}});
		interestLimits.put("3", new double[][]{{3, 7.5, 8.5}, {6, 8.5, 9.5}, {12, 8.5, 10}});
		interestLimits.put("4", new double[][]{{3, 8, 9.5}, {6, 8.5, 10.5}, {12, 9.5, 12}});
		interestLimits.put("5", new double[][]{{3, 8, 9}, {6, 8.5, 10}, {9, 9, 10.5}});
		interestLimits.put("6-7", new double[][]{{6, 8, 9}, {9, 8.5, 9.5}, {12, 9, 10}, {24, 9.5, 11}});
	}

	public Enterprise enterprise(String id) {
		for (Enterprise e : enterprises) {
			if (e.cooperateEnterpriseId.equals(id)) {
				return e;
			}
		}
		return null;
	}

	/** 用户收到的、此刻有效的、借款产品为 ptype 的赠予额度 */
	public BigDecimal received(String userId, String ptype, long now) {
		BigDecimal s = BigDecimal.ZERO;
		for (LimitGift g : gifts) {
			if (g.receiverId.equals(userId) && g.valid(now) && g.ptype().equals(ptype)) {
				s = s.add(g.amount);
			}
		}
		return s;
	}

	/** 借款人待还本息：各笔借款未还各期的本息合计 */
	public BigDecimal repayDue(String userId) {
		BigDecimal s = BigDecimal.ZERO;
		for (Loan l : loans) {
			for (RepayPhase p : l.phases) {
				if (l.userId.equals(userId) && p.number > 0 && p.repaidTime == 0) {
					s = s.add(p.total());
				}
			}
		}
		return s;
	}

	public Borrower borrower(String userId) {
		return borrowers.computeIfAbsent(userId, k -> {
			Borrower b = new Borrower();
			b.userId = k;
			return b;
		});
	}
}
