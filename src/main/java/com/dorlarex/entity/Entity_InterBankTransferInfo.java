/*
 * Inter-bank transfer payee response with the receiver name, account and bank name, all read-only
 * strings.
 */
package com.dorlarex.entity;

/**
 * 跨行转账收款信息
 */
public class Entity_InterBankTransferInfo extends Entity_Common {

	private String receiverName;
	private String receiverAcount;
	private String receiverBankName;

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverAcount() {
		return receiverAcount;
	}

	public String getReceiverBankName() {
		return receiverBankName;
	}
}
