/*
 * Partner-enterprise detail with bizName, amonut, gamount, grealname, gstatus, sesamePoints and
 * interestStatus as strings, plus interestList of Entity_GetCooperateEnterpriseDetailList rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 合作企业详情
 */
public class Entity_GetCooperateEnterpriseDetail extends Entity_Common {

	private String bizName;// 公司名称
	private String amonut;// 额度
	private String gamount;// 好友赠送额度
	private String grealname;
	private String gstatus;
	private String sesamePoints;
	/**
	 * interestStatus and interestList are independent fields; nothing in this class ties the
	 * list's contents to the status value.
	 */
	private String interestStatus;
	private List<Entity_GetCooperateEnterpriseDetailList> interestList;

	public String getBizName() {
		return bizName;
	}

	public String getAmonut() {
		return amonut;
	}

	public String getGamount() {
		return gamount;
	}

	public String getGrealname() {
		return grealname;
	}

	public String getGstatus() {
		return gstatus;
	}

	public String getSesamePoints() {
		return sesamePoints;
	}

	public String getInterestStatus() {
		return interestStatus;
	}

	public List<Entity_GetCooperateEnterpriseDetailList> getInterestList() {
		return interestList;
	}
}
