/*
 * Gift record reply: the Entity_Common status plus a read-only list of Entity_EachPresent entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 额度赠予记录
 */
public class Entity_PresentRecord extends Entity_Common {

	private List<Entity_EachPresent> givenAmountlist;

	public List<Entity_EachPresent> getGivenAmountlist() {
		return givenAmountlist;
	}
}
