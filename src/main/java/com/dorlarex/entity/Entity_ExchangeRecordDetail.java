/*
 * One exchange-history row. Unlike Entity_ExchangeCoinsDetail, it extends Entity_Common, so each
 * row also carries statusCode and statusMessage, which stay at 0 and null unless filled.
 */
package com.dorlarex.entity;

/**
 * 兑换记录
 */
public class Entity_ExchangeRecordDetail extends Entity_Common {

	private String id;
	private String type;
	private String goodsname;
	private String status;
	private String content;
	private String recordinfo;
	/**
	 * createtime and srsendtime are both times kept as text; ordering them needs parsing.
	 */
	private String createtime;
	private String srsendtime;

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

	public String getContent() {
		return content;
	}

	public String getRecordinfo() {
		return recordinfo;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getSrsendtime() {
		return srsendtime;
	}
}
