package stubserver.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 借款项目（标的）。状态由阶段、时间和已投金额算出。
 */
public class Project {
	public String id;
	/** enterprise 企业贷，staff 员工贷，newbie 新手项目，student 学员贷 */
	public String kind;
	public String title;
	/** 产品类型编号：1 员工贷，2 供应链金融，3 企业融资，4 保理金融，5 物流金融，6 学员贷，7 其他 */
	public String producttype;
	public BigDecimal amount;
	public BigDecimal invested = BigDecimal.ZERO;
	/** 年化利率，百分数 */
	public BigDecimal rate;
	/** 期限：按月，或 termDays 按天 */
	public int termMonths;
	public int termDays;
	public String repaytype;
	public BigDecimal beginamount = new BigDecimal("100");
	public BigDecimal increaseamount = new BigDecimal("100");
	public String creditdegree;
	/** 担保方式 */
	public String guarantee;
	public String safetype;
	/** raising 募集中，lending 放款中，repaying 还款中，settled 已还清 */
	public String phase = "raising";
	/** 种子文件：开始募集相对服务启动的小时数、募集天数 */
	public int beginOffsetHours;
	public int raiseDays = 10;
	public long begintime;
	public long endtime;
	public String isuserHB = "1";
	public String isuserTYJ = "0";
	public String isuserJXJ = "0";
	public String isAdvance = "0";
	public String isTransfer = "0";
	public String borrowerId;
	public String loanpic;
	/** 单笔投资上限，0 为不限 */
	public BigDecimal limitmoney = BigDecimal.ZERO;
	/** 详情和子页面（项目详情、企业/借款人详情、安全保障、相关文件）的文字和图片，键名同 App 的字段名 */
	public Map<String, Object> info = new LinkedHashMap<>();

	public BigDecimal remaining() {
		return amount.subtract(invested).max(BigDecimal.ZERO);
	}

	/** 进度百分比，两位小数向下取 */
	public BigDecimal progress() {
		if (!"raising".equals(phase)) {
			return new BigDecimal("100");
		}
		return invested.multiply(new BigDecimal("100")).divide(amount, 2, RoundingMode.FLOOR).min(new BigDecimal("100"));
	}

	/** 列表页显示的状态文字 */
	public String statusText(long now) {
		switch (phase) {
			case "lending":
				return "放款中";
			case "repaying":
				return "还款中";
			case "settled":
				return "已还清";
			default:
				if (invested.compareTo(amount) >= 0) {
					return "已满标";
				}
				if (now < begintime) {
					return "未开始";
				}
				if (now > endtime) {
					return "募集结束";
				}
				return "可投资";
		}
	}

	/** 首页推荐的状态码：300 立即投资 301 即将开始 400 已满标 450 放款中 500 还款中 600 已还清 */
	public String statusCode(long now) {
		switch (statusText(now)) {
			case "可投资":
				return "300";
			case "未开始":
				return "301";
			case "放款中":
				return "450";
			case "还款中":
				return "500";
			case "已还清":
				return "600";
			default:
				return "400";
		}
	}

	public boolean open(long now) {
		return "可投资".equals(statusText(now));
	}

	/** 期限换算成月，按天的标不足一月算一月内 */
	public double months() {
		return termMonths > 0 ? termMonths : termDays / 30.0;
	}

	public String termText() {
		return termMonths > 0 ? termMonths + "个月" : termDays + "天";
	}

	/** 新手项目 1，员工贷 0，企业贷 3（与详情页的 classify 一致） */
	public String classify() {
		switch (kind) {
			case "newbie":
				return "1";
			case "enterprise":
				return "3";
			default:
				return "0";
		}
	}

	public String productName() {
		switch (producttype) {
			case "1":
				return "员工贷";
			case "2":
				return "供应链金融";
			case "3":
				return "企业融资";
			case "4":
				return "保理金融";
			case "5":
				return "物流金融";
			case "6":
				return "学员贷";
			default:
				return "其他";
		}
	}
}
