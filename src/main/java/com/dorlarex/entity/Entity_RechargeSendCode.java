/*
 * Reply to a recharge code request, giving back smsno and orderno as read-only strings.
 */
package com.dorlarex.entity;

/**
 * 充值发送验证码
 */
public class Entity_RechargeSendCode extends Entity_Common {

	private String smsno;
	private String orderno;

	public String getSmsno() {
		return smsno;
	}

	public String getOrderno() {
		return orderno;
	}
}
