/*
 * Recipient-check response that adds only the idcardnumber string to the common status fields.
 */
package com.dorlarex.entity;

/**
 * 受赠人信息
 */
public class Entity_CheckReceiverInfo extends Entity_Common {

	private String idcardnumber;

	public String getIdcardnumber() {
		return idcardnumber;
	}
}
