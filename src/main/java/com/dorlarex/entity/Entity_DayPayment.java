/*
 * Groups one day's repayment data: the date, a colour status, the day's interest and principal as
 * Strings, and the list of Entity_Payment entries planned for that day.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_DayPayment {

	
	
	private String colourstatus;
	
	/**
	 * This list is reached through getDayPlanlist and setDayPlanlist. The setter keeps the given
	 * list by reference, so later changes to it show here.
	 */
	private List<Entity_Payment> dayplanlist;
	
	private String date;
	private String dayinterest;
	private String dayprincipal;
	
	public String getColourstatus() {
		return colourstatus;
	}
	public void setColourstatus(String colourstatus) {
		this.colourstatus = colourstatus;
	}
	public List<Entity_Payment> getDayPlanlist() {
		return dayplanlist;
	}
	public void setDayPlanlist(List<Entity_Payment> dayplanlist) {
		this.dayplanlist = dayplanlist;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getDayinterest() {
		return dayinterest;
	}
	public void setDayinterest(String dayinterest) {
		this.dayinterest = dayinterest;
	}
	public String getDayprincipal() {
		return dayprincipal;
	}
	public void setDayprincipal(String dayprincipal) {
		this.dayprincipal = dayprincipal;
	}
	
	
}
