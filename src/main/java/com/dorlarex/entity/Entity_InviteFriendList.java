/*
 * Invited-friends response: the status fields plus inviteFriendListInfo, built from the same
 * Entity_InviteFriend row type that Entity_GetInviteFriendList uses.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 已邀请好友列表
 */
public class Entity_InviteFriendList extends Entity_Common {

	private List<Entity_InviteFriend> inviteFriendListInfo;

	public List<Entity_InviteFriend> getInviteFriendListInfo() {
		return inviteFriendListInfo;
	}
}
