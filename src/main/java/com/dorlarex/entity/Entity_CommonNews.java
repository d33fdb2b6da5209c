/*
 * News and notice response: the status fields plus commonNewList, a list of Entity_News items.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 公告、动态列表
 */
public class Entity_CommonNews extends Entity_Common {

	private List<Entity_News> commonNewList;

	public List<Entity_News> getCommonNewList() {
		return commonNewList;
	}
}
