/*
 * Holds an account's VIP summary, with this month's fee, a points total, the current grade name
 * and discount, alongside the list of all grades as Entity_VipGrade items; it extends
 * Entity_Common.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_GetVipGradeList extends Entity_Common {

	private double poundage;// 当前账户本月平台服务费
	private int czhjjb; // 总充值折合积分
	private String the_vip_name; // 当前账户VIP等级名称
	private double the_diccount; // 当前VIP等级服务费折扣
	/**
	 * setVipList stores the given reference and getVipList returns it, so changes made through
	 * either side show in the other; it stays null, not empty, until set.
	 */
	private List<Entity_VipGrade> vipList; // VIP列表
	
	public double getPoundage() {
		return poundage;
	}
	public void setPoundage(double poundage) {
		this.poundage = poundage;
	}
	public int getCzhjjb() {
		return czhjjb;
	}
	public void setCzhjjb(int czhjjb) {
		this.czhjjb = czhjjb;
	}
	public String getThe_vip_name() {
		return the_vip_name;
	}
	public void setThe_vip_name(String the_vip_name) {
		this.the_vip_name = the_vip_name;
	}
	public double getThe_diccount() {
		return the_diccount;
	}
	public void setThe_diccount(double the_diccount) {
		this.the_diccount = the_diccount;
	}
	public List<Entity_VipGrade> getVipList() {
		return vipList;
	}
	public void setVipList(List<Entity_VipGrade> vipList) {
		this.vipList = vipList;
	}
	
}
