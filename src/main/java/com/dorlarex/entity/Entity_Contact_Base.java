/*
 * One contact as received, with every field read-only. Entity_Contact_Submit repeats these same
 * eleven field names with setters only, so sending an edited contact means copying each value
 * across.
 */
package com.dorlarex.entity;

/**
 * 联系人信息
 */
public class Entity_Contact_Base {

	private String id;
	private String type;// 1第一联系人 2第二联系人 3其他联系人
	private String name;
	private String relation;
	/**
	 * tel is kept separately from the landline values, which are split into prefix and telephone
	 * below.
	 */
	private String tel;
	private String provice;
	private String city;
	private String country;
	private String address;
	private String prefix;// 区号
	private String telephone;// 固定电话

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getRelation() {
		return relation;
	}

	public String getTel() {
		return tel;
	}

	public String getProvice() {
		return provice;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getAddress() {
		return address;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getTelephone() {
		return telephone;
	}
}
