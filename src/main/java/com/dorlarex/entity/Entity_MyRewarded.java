/*
 * Pairs a public list of Entity_Rewarded items with a public totalrows count over Entity_Common;
 * totalrows is an int and reads 0 until set.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_MyRewarded extends Entity_Common {
	public List<Entity_Rewarded> list;
	public int totalrows;

	public int getTotalrows() {
		return totalrows;
	}

	public void setTotalrows(int totalrows) {
		this.totalrows = totalrows;
	}

	public List<Entity_Rewarded> getList() {
		return list;
	}

	public void setList(List<Entity_Rewarded> list) {
		this.list = list;
	}

}
