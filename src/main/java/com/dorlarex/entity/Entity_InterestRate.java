/*
 * Describes one term option: a month count, the minimum and maximum rate allowed for it, and a
 * marker string for the default choice.
 */
package com.dorlarex.entity;

/**
 * 类描述：利率值
 */
public class Entity_InterestRate {

	private int monthnum;//存期
	private double mininterestrate;//最小利率
	/**
	 * Nothing enforces mininterestrate <= maxinterestrate, and both read 0.0 when unset.
	 */
	private double maxinterestrate;//最大利率
	/**
	 * Test with equals("DEF") to find the default; null or any other value means not default.
	 */
	private String yrytype;//默认选项 yrytype=DEF
	
	/**
	 * @return the monthnum
	 */
	public int getMonthnum() {
		return monthnum;
	}
	/**
	 * @param monthnum the monthnum to set
	 */
	public void setMonthnum(int monthnum) {
		this.monthnum = monthnum;
	}
	public double getMininterestrate() {
		return mininterestrate;
	}
	public void setMininterestrate(double mininterestrate) {
		this.mininterestrate = mininterestrate;
	}
	public double getMaxinterestrate() {
		return maxinterestrate;
	}
	public void setMaxinterestrate(double maxinterestrate) {
		this.maxinterestrate = maxinterestrate;
	}
	public String getYrytype() {
		return yrytype;
	}
	public void setYrytype(String yrytype) {
		this.yrytype = yrytype;
	}
}
