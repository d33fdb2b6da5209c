/*
 * Red-packet response with three string totals (usable, used and expired) plus redMoneyList.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 红包列表
 */
public class Entity_CommonRedPacket extends Entity_Common {

	private String unusedredmoneyamount;// 可用
	private String usedredmoneyamount;// 已用
	private String overredmoneyamount;// 过期
	/**
	 * The three totals are kept exactly as received; none of them is recomputed from
	 * redMoneyList's entries.
	 */
	private List<Entity_RedPacket> redMoneyList;

	public String getUnusedredmoneyamount() {
		return unusedredmoneyamount;
	}

	public String getUsedredmoneyamount() {
		return usedredmoneyamount;
	}

	public String getOverredmoneyamount() {
		return overredmoneyamount;
	}

	public List<Entity_RedPacket> getRedMoneyList() {
		return redMoneyList;
	}
}
