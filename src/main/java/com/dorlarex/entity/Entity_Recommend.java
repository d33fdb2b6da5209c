/*
 * One recommended project on the home page; Fragment_Home parses each recommendList element into
 * this with Gson. Its item click tests isDebt before producttype, so a debt-transfer item opens
 * the invest tab even when producttype is "1". Flags and codes are strings compared by value;
 * progressCircle alone is numeric. The loan id is not a field here: Fragment_Home reads loanid
 * from the same JSON into a parallel list.
 */
package com.dorlarex.entity;

/**
 * 首页推荐项目
 */
public class Entity_Recommend {

	private String title;
	private String producttype;// 产品类型
	private String classify;// 0为新手标
	private String isDebt;// 1为债转标
	private String isuserJXJ;// 1=用加息券，0=不用加息券
	private String amount;
	private String interest;
	private String termcount;
	private String status;// 300 立即投资 301 即将开始 400 已满标 450 放款中 500 还款中 600 已还清
	private double progressCircle;

	public String getTitle() {
		return title;
	}

	public String getProducttype() {
		return producttype;
	}

	public String getClassify() {
		return classify;
	}

	public String getIsDebt() {
		return isDebt;
	}

	public String getIsuserJXJ() {
		return isuserJXJ;
	}

	public String getAmount() {
		return amount;
	}

	public String getInterest() {
		return interest;
	}

	public String getTermcount() {
		return termcount;
	}

	public String getStatus() {
		return status;
	}

	public double getProgressCircle() {
		return progressCircle;
	}
}
