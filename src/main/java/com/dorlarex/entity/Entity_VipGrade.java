/*
 * Holds one VIP grade's name, score range and commission rate, added to whatever Entity_Common
 * supplies; accessors store and return values unchanged.
 */
package com.dorlarex.entity;

public class Entity_VipGrade extends Entity_Common{

	private String vip_name;//名称
	/**
	 * Nothing checks that score_from is at most score_to.
	 */
	private int score_from;//起始会员积分数（积分/元）
	private int score_to;//终止会员积分数（积分/元）
	/**
	 * A double.
	 */
	private double diccount;//投资收益提成比率
	
	public String getVip_name() {
		return vip_name;
	}
	public void setVip_name(String vip_name) {
		this.vip_name = vip_name;
	}
	public int getScore_from() {
		return score_from;
	}
	public void setScore_from(int score_from) {
		this.score_from = score_from;
	}
	public int getScore_to() {
		return score_to;
	}
	public void setScore_to(int score_to) {
		this.score_to = score_to;
	}
	public double getDiccount() {
		return diccount;
	}
	public void setDiccount(double diccount) {
		this.diccount = diccount;
	}

	
	
	
	
}
