/*
 * Activity-list response: the status fields plus activitylist, a list of Entity_SingleAvtivity
 * entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 精彩活动列表
 */
public class Entity_GetListActivity extends Entity_Common {

	private List<Entity_SingleAvtivity> activitylist;

	public List<Entity_SingleAvtivity> getActivitylist() {
		return activitylist;
	}
}
