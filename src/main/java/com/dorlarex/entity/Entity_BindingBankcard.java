/*
 * Bank-card binding response that adds the read-only smsno and orderno strings to the common
 * status fields.
 */
package com.dorlarex.entity;

/**
 * 绑定银行卡
 */
public class Entity_BindingBankcard extends Entity_Common {

	private String smsno;
	private String orderno;

	public String getSmsno() {
		return smsno;
	}

	public String getOrderno() {
		return orderno;
	}
}
