/*
 * Rate-limit response with a terms string, an isshowIsAdvance flag and interestratelist. No
 * parsing happens here, so a terms value such as "3,6,12" must be split on commas by the caller.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 利率上下限
 */
public class Entity_GetInterestLimitByType extends Entity_Common {

	private String terms;// 期限，逗号分隔
	private String isshowIsAdvance;// 是否显示提前偿还选项
	private List<Entity_InterestRate> interestratelist;

	public String getTerms() {
		return terms;
	}

	public String getIsshowIsAdvance() {
		return isshowIsAdvance;
	}

	public List<Entity_InterestRate> getInterestratelist() {
		return interestratelist;
	}
}
