/*
 * Mutable holder for one loan type: each field has a setter, and all but one also have a matching
 * getter. Fields start as null or zero and the class does no checking, so whatever a caller sets
 * is returned unchanged. iconid and childId are plain ints, so an unset one reads as 0 rather than
 * null.
 */
package com.dorlarex.entity;

/**
 * 借款类型
 */
public class Entity_LoanType {

	private int iconid;
	private String fullPath;
	private String name;
	private String clickName;
	private String description;
	private String calculate;
	private String apply;
	private String tip;
	private int childId;

	public int getIconid() {
		return iconid;
	}

	public void setIconid(int iconid) {
		this.iconid = iconid;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClickName() {
		return clickName;
	}

	public void setClickName(String clickName) {
		this.clickName = clickName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCalculate() {
		return calculate;
	}

	public void setCalculate(String calculate) {
		this.calculate = calculate;
	}

	public String getApply() {
		return apply;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getChildId() {
		return childId;
	}

	public void setChildId(int childId) {
		this.childId = childId;
	}
}
