/*
 * Pairs a list of Entity_BirthdayGift items with a totalrows count; both fields are public, so
 * they can be read directly or through the accessors.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_ListBirthdayGift extends Entity_Common {

	public List<Entity_BirthdayGift> list;
	public int totalrows;

	public List<Entity_BirthdayGift> getList() {
		return list;
	}

	public void setList(List<Entity_BirthdayGift> list) {
		this.list = list;
	}

	public int getTotalrows() {
		return totalrows;
	}

	public void setTotalrows(int totalrows) {
		this.totalrows = totalrows;
	}

}
