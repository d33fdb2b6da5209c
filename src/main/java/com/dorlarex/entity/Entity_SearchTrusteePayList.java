/*
 * Trustee payment list reply holding a read-only list of Entity_SearchTrusteePayList_list items in
 * borrowList.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 受托支付列表
 */
public class Entity_SearchTrusteePayList extends Entity_Common {

	private List<Entity_SearchTrusteePayList_list> borrowList;

	public List<Entity_SearchTrusteePayList_list> getBorrowList() {
		return borrowList;
	}
}
