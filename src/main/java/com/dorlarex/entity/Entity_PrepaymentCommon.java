/*
 * Wraps a list of Entity_Prepayment rows and a total count over Entity_Common.
 */
package com.dorlarex.entity;

import java.util.List;

//共同的返回值
public class Entity_PrepaymentCommon extends Entity_Common{
	

	/**
	 * This is an Integer, so it is null until set, rather than 0 as an int would be.
	 */
	private Integer totalrows;
	private List<Entity_Prepayment> advanceRepayList;//返回参数
	
	public Integer getTotalrows() {
		return totalrows;
	}
	public void setTotalrows(Integer totalrows) {
		this.totalrows = totalrows;
	}
	
	public List<Entity_Prepayment> getAdvanceRepayList() {
		return advanceRepayList;
	}
	public void setAdvanceRepayList(List<Entity_Prepayment> advanceRepayList) {
		this.advanceRepayList = advanceRepayList;
	}
	
}
