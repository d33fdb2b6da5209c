/*
 * Full work-info response with id, company name, join date, title, department and email, all
 * read-only strings. Entity_GetWorkInfo carries only the corpname part of this set.
 */
package com.dorlarex.entity;

/**
 * 工作信息
 */
public class Entity_GetWorkInfo_Base extends Entity_Common {

	private String id;
	private String corpname;
	private String officejoindate;
	private String title;
	private String department;
	private String corporateEmail;

	public String getId() {
		return id;
	}

	public String getCorpname() {
		return corpname;
	}

	public String getOfficejoindate() {
		return officejoindate;
	}

	public String getTitle() {
		return title;
	}

	public String getDepartment() {
		return department;
	}

	public String getCorporateEmail() {
		return corporateEmail;
	}
}
