/*
 * Exchange response giving the prize type, name and amount as read-only strings, with a
 * jcaptchaKey value returned alongside them.
 */
package com.dorlarex.entity;

/**
 * 兑换
 */
public class Entity_Exchange extends Entity_Common {

	private String prizeType;
	private String name;
	private String amount;
	private String jcaptchaKey;

	public String getPrizeType() {
		return prizeType;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getJcaptchaKey() {
		return jcaptchaKey;
	}
}
