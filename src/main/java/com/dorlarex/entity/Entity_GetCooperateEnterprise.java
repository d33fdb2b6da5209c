/*
 * Partner-enterprise list response: the status fields plus cooperateEnterpriseList, a list of
 * Entity_CooperateEnterprise entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 合作企业列表
 */
public class Entity_GetCooperateEnterprise extends Entity_Common {

	private List<Entity_CooperateEnterprise> cooperateEnterpriseList;

	public List<Entity_CooperateEnterprise> getCooperateEnterpriseList() {
		return cooperateEnterpriseList;
	}
}
