/*
 * Invite summary response with invite money and count as strings, activity and freeze flags, two
 * unread markers, and inviteFriendList of Entity_InviteFriend rows.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 邀请好友信息
 */
public class Entity_GetInviteFriendList extends Entity_Common {

	private String invitemoney;
	/**
	 * invitenum is text stored separately from inviteFriendList, so nothing here makes it equal
	 * the list's size.
	 */
	private String invitenum;
	private String isActivities;
	private String freezeStatus;
	private String invitedprompt;// 已邀请好友是否有未读数据（1：是，0：否）
	private String awardprompt;// 获得红包是否有未读数据（1：是，0：否）
	private List<Entity_InviteFriend> inviteFriendList;

	public String getInvitemoney() {
		return invitemoney;
	}

	public String getInvitenum() {
		return invitenum;
	}

	public String getIsActivities() {
		return isActivities;
	}

	public String getFreezeStatus() {
		return freezeStatus;
	}

	public String getInvitedprompt() {
		return invitedprompt;
	}

	public String getAwardprompt() {
		return awardprompt;
	}

	public List<Entity_InviteFriend> getInviteFriendList() {
		return inviteFriendList;
	}
}
