/*
 * Read-only loan use entry with an id, a name and a value string; none of the fields has a setter.
 */
package com.dorlarex.entity;

/**
 * 借款用途
 */
public class Entity_LoanUseList {

	private String id;
	private String name;
	private String valstring;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValstring() {
		return valstring;
	}
}
