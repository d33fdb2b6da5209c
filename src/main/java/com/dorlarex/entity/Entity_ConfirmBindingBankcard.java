/*
 * Card-binding confirmation response that adds the bound card type and redmoneycount, both held as
 * text rather than numbers.
 */
package com.dorlarex.entity;

/**
 * 确认绑定银行卡
 */
public class Entity_ConfirmBindingBankcard extends Entity_Common {

	private String bindingbankcardtype;
	private String redmoneycount;

	public String getBindingbankcardtype() {
		return bindingbankcardtype;
	}

	public String getRedmoneycount() {
		return redmoneycount;
	}
}
