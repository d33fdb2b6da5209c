package com.dorlarex.entity;

/**
 * Fields are primitives, so any value never set reads as 0. For ifcanrepay this means an unset row
 * counts as not repayable.
 */
public class Entity_SingleRepay {
	
	/**
	 * This is a double, so summed amounts can carry rounding error.
	 */
	private double listamount;//期数为X,累计还款金额
	private String listduedate;//期数为X,到期日
	private String phasetitle;//期数X
	private String phasestatus;//期数X状态
	private int ifcanrepay;//1是可还款，0是不可还款
	private int phasetype;
	private int pid;
	
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public double getListamount() {
		return listamount;
	}
	public void setListamount(double listamount) {
		this.listamount = listamount;
	}
	public String getListduedate() {
		return listduedate;
	}
	public void setListduedate(String listduedate) {
		this.listduedate = listduedate;
	}
	public String getPhasetitle() {
		return phasetitle;
	}
	public void setPhasetitle(String phasetitle) {
		this.phasetitle = phasetitle;
	}
	public String getPhasestatus() {
		return phasestatus;
	}
	public void setPhasestatus(String phasestatus) {
		this.phasestatus = phasestatus;
	}
	public int getIfcanrepay() {
		return ifcanrepay;
	}
	public void setIfcanrepay(int ifcanrepay) {
		this.ifcanrepay = ifcanrepay;
	}
	public int getPhasetype() {
		return phasetype;
	}
	public void setPhasetype(int phasetype) {
		this.phasetype = phasetype;
	}
	
	

}
