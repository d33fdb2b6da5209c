/*
 * Adds a gift info String and an int status, which reads 0 until set, to what Entity_Common
 * provides.
 */
package com.dorlarex.entity;

public class Entity_Dialog_Jiujinbi extends Entity_Common{
	private String giftInfo;
	private int status;
	public String getGiftInfo() {
		return giftInfo;
	}
	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
