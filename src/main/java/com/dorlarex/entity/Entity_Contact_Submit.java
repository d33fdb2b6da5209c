/*
 * Outgoing form of one contact, used as the element type of Entity_ContactList_Submit's list. It
 * has setters only, and its field names match Entity_Contact_Base, so a received contact can be
 * copied over field by field before sending.
 */
package com.dorlarex.entity;

/**
 * 提交的联系人信息
 */
public class Entity_Contact_Submit {

	private String id;
	private String type;
	private String name;
	private String relation;
	private String tel;
	private String provice;
	private String city;
	private String country;
	private String address;
	/**
	 * prefix and telephone correspond to the area-code and landline pair in Entity_Contact_Base.
	 */
	private String prefix;
	private String telephone;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
