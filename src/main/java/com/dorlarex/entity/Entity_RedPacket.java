/*
 * One red packet, trial fund or rate coupon, told apart by the ways code. All ten fields are
 * read-only strings; amount, enddate and the comma-separated userange arrive as raw text, so
 * filters must split and parse them.
 */
package com.dorlarex.entity;

/**
 * 红包
 */
public class Entity_RedPacket {

	private String id;
	private String name;
	private String amount;
	private String ways;// 0红包 2体验金 其他为加息券
	private String status;
	private String status2;
	private String enddate;
	private String userange;// 使用范围，逗号分隔
	private String requirement;
	private String usertype;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getWays() {
		return ways;
	}

	public String getStatus() {
		return status;
	}

	public String getStatus2() {
		return status2;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getUserange() {
		return userange;
	}

	public String getRequirement() {
		return requirement;
	}

	public String getUsertype() {
		return usertype;
	}
}
