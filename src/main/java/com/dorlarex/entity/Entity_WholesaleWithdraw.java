/*
 * Batch withdraw reply carrying one read-only result string beside the Entity_Common status.
 */
package com.dorlarex.entity;

/**
 * 批量提现
 */
public class Entity_WholesaleWithdraw extends Entity_Common {

	private String result;

	public String getResult() {
		return result;
	}
}
