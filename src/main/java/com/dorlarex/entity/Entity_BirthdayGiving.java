/*
 * Birthday-gift response holding a grade name, a begin and end time kept as strings, and a list of
 * Entity_BirthdayGiving_List items. getList returns the stored list reference, or null if none was
 * set.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 生日礼包
 */
public class Entity_BirthdayGiving extends Entity_Common {

	private String gradeName;
	private String beginTime;
	private String endTime;
	private List<Entity_BirthdayGiving_List> list;

	public String getGradeName() {
		return gradeName;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<Entity_BirthdayGiving_List> getList() {
		return list;
	}
}
