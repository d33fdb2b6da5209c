/*
 * Invite-activity list response: the status fields plus invitedActityList, a list of
 * Entity_InviteActivitiesDetail entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 邀请活动列表
 */
public class Entity_InviteActivities extends Entity_Common {

	private List<Entity_InviteActivitiesDetail> invitedActityList;

	public List<Entity_InviteActivitiesDetail> getInvitedActityList() {
		return invitedActityList;
	}
}
