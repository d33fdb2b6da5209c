/*
 * Wage fund record reply: the Entity_Common status plus a read-only fundList of
 * Entity_Wages_Detail.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 工资宝记录
 */
public class Entity_Wages_DetailList extends Entity_Common {

	private List<Entity_Wages_Detail> fundList;

	public List<Entity_Wages_Detail> getFundList() {
		return fundList;
	}
}
