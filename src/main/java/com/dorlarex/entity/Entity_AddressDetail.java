/*
 * A single delivery address. Every field except id has a setter, so the other fields can be edited
 * on an existing object while the id keeps whatever value it received.
 */
package com.dorlarex.entity;

/**
 * 收货地址
 */
public class Entity_AddressDetail {

	/**
	 * id has no setter in this class, and it stays 0 if nothing outside the class fills it.
	 */
	private int id;
	private String receiver;
	private String moblie;
	private String receiverProvice;
	private String receiverCity;
	private String receiverCountry;
	private String receiverAddr;

	public int getId() {
		return id;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getReceiverProvice() {
		return receiverProvice;
	}

	public void setReceiverProvice(String receiverProvice) {
		this.receiverProvice = receiverProvice;
	}

	public String getReceiverCity() {
		return receiverCity;
	}

	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	public String getReceiverCountry() {
		return receiverCountry;
	}

	public void setReceiverCountry(String receiverCountry) {
		this.receiverCountry = receiverCountry;
	}

	public String getReceiverAddr() {
		return receiverAddr;
	}

	public void setReceiverAddr(String receiverAddr) {
		this.receiverAddr = receiverAddr;
	}
}
