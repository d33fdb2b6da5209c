/*
 * Contact-info response: the status fields plus contactlist, a list of read-only
 * Entity_Contact_Base entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 获取联系人信息
 */
public class Entity_GetContactInfo_Base extends Entity_Common {

	private List<Entity_Contact_Base> contactlist;

	public List<Entity_Contact_Base> getContactlist() {
		return contactlist;
	}
}
