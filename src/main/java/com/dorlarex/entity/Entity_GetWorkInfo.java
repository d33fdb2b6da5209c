/*
 * Work-info response carrying just corpname, one of the fields that Entity_GetWorkInfo_Base also
 * holds.
 */
package com.dorlarex.entity;

/**
 * 工作信息
 */
public class Entity_GetWorkInfo extends Entity_Common {

	private String corpname;

	public String getCorpname() {
		return corpname;
	}
}
