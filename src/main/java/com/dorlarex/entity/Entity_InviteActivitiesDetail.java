/*
 * One invite activity without status fields. It holds id, title, name, status, a begin and end
 * time, three award texts, and the isqrcode and freezeStatus flags, all as strings.
 */
package com.dorlarex.entity;

/**
 * 邀请活动
 */
public class Entity_InviteActivitiesDetail {

	private String id;
	private String title;
	private String name;
	private String status;
	private String beginTime;
	private String endTime;
	private String inviteeAward;// 被邀请人奖励
	private String inviterAward;// 邀请人奖励
	private String triggeredAward;// 邀请人得奖条件
	private String isqrcode;
	/**
	 * freezeStatus also appears on Entity_GetInviteFriendList; the two are separate fields, and
	 * nothing here keeps them in step.
	 */
	private String freezeStatus;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getInviteeAward() {
		return inviteeAward;
	}

	public String getInviterAward() {
		return inviterAward;
	}

	public String getTriggeredAward() {
		return triggeredAward;
	}

	public String getIsqrcode() {
		return isqrcode;
	}

	public String getFreezeStatus() {
		return freezeStatus;
	}
}
