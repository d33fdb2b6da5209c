/*
 * Maximum-gift-amount response: the status fields plus productidlist, a list of Entity_MaxGiven
 * entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 可赠予的最大金额
 */
public class Entity_GetMaxGivenAmount extends Entity_Common {

	private List<Entity_MaxGiven> productidlist;

	public List<Entity_MaxGiven> getProductidlist() {
		return productidlist;
	}
}
