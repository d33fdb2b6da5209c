/*
 * Repayment-calendar response with collected and not-yet-collected totals as strings, plus a
 * planlist of Entity_DayPayment entries. The totals are stored as given and are not computed from
 * the list.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 回款日历
 */
public class Entity_CommonPayment extends Entity_Common {

	private String collectAmount;
	private String notCollectAmount;
	private List<Entity_DayPayment> planlist;

	public String getCollectAmount() {
		return collectAmount;
	}

	public String getNotCollectAmount() {
		return notCollectAmount;
	}

	public List<Entity_DayPayment> getPlanlist() {
		return planlist;
	}
}
