/*
 * Profile-completeness response with five string flags for personal, work, money, contact and
 * upload information. Each flag must be compared as text, and an unset flag reads as null rather
 * than as a false value.
 */
package com.dorlarex.entity;

/**
 * 资料填写情况
 */
public class Entity_GetPersonData extends Entity_Common {

	private String ishaveperinfo;
	private String ishaveworkinfo;
	private String ishavemoneyinfo;
	private String ishaveconectinfo;
	private String isuploadinfo;

	public String getIshaveperinfo() {
		return ishaveperinfo;
	}

	public String getIshaveworkinfo() {
		return ishaveworkinfo;
	}

	public String getIshavemoneyinfo() {
		return ishavemoneyinfo;
	}

	public String getIshaveconectinfo() {
		return ishaveconectinfo;
	}

	public String getIsuploadinfo() {
		return isuploadinfo;
	}
}
