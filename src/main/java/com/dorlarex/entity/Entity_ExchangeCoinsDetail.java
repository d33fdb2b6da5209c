/*
 * One item that can be redeemed for coins, with no status fields. id, type, status and points are
 * all strings, so a check on type compares text such as "0" rather than an int.
 */
package com.dorlarex.entity;

/**
 * 久金币兑换商品
 */
public class Entity_ExchangeCoinsDetail {

	private String id;
	private String type;// 0、5卡券 1礼品 2、3、4奖励
	private String goodsname;
	private String status;
	private String points;
	private String picpath;
	private String remark;
	private String remark2;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getStatus() {
		return status;
	}

	public String getPoints() {
		return points;
	}

	public String getPicpath() {
		return picpath;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemark2() {
		return remark2;
	}
}
