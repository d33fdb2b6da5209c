/*
 * Invite QR-code response with a title, the picture URL, a nickName and the invitee award text,
 * all read-only strings.
 */
package com.dorlarex.entity;

/**
 * 邀请二维码
 */
public class Entity_InviteCodeDetail extends Entity_Common {

	private String title;
	private String picUrl;
	private String nickName;
	private String inviteeAward;

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getInviteeAward() {
		return inviteeAward;
	}
}
