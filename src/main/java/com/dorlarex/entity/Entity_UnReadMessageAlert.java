package com.dorlarex.entity;

public class Entity_UnReadMessageAlert extends Entity_Common{
	/**
	 * Each info field stores its whole value as one String. The count and id it carries are not
	 * split out here, so readers must parse them and treat null as no data.
	 */
	private String borrowInfo;//new-网站公告,number代表条数,id代表最新的网站公告的id
	private String mailInfo;//new-推送的站内信,number代表条数,id代表最新的站内信的id
	private String noticeInfo;//new-新的站内信,number代表条数,id代表最新的站内信的id
	private String pushNewsInfo;//new-消息推送,number代表条数,id代表最新的消息推送的id
	private String trusteepayInfo;//新标提醒,number代表条数,id代表最新新标id
	private String trusteepayList_2;//普通标,state_2有值则为true，否则为false
	private String borrowList_2;//普通标,state_2有值则为true，否则为false
	private String borrowList_3;//新标,state_3有值则为true，否则为false
	private String invitedPrompt;//是否为已邀请/未邀请，flag：true为已邀请，false为未邀请
	/**
	 * This is held as text, and as strings "9" sorts after "10", so compare as numbers when
	 * finding the larger ID.
	 */
	private String maxPushId;//APP数据库标的最大ID
	/**
	 * This is a String, not a boolean, so check its text value. An unset value is null, not false.
	 */
	private String isGoPushLisPage;//是否进入标列表页面，需要根据数据库标的最大ID判断页面是否需要更新

	public String getBorrowList_2() {
		return borrowList_2;
	}
	public void setBorrowList_2(String borrowList_2) {
		this.borrowList_2 = borrowList_2;
	}
	public String getBorrowList_3() {
		return borrowList_3;
	}
	public void setBorrowList_3(String borrowList_3) {
		this.borrowList_3 = borrowList_3;
	}
	
	public String getTrusteepayInfo() {
		return trusteepayInfo;
	}
	public void setTrusteepayInfo(String trusteepayInfo) {
		this.trusteepayInfo = trusteepayInfo;
	}
	public String getTrusteepayList_2() {
		return trusteepayList_2;
	}
	public void setTrusteepayList_2(String trusteepayList_2) {
		this.trusteepayList_2 = trusteepayList_2;
	}
	public String getInvitedPrompt() {
		return invitedPrompt;
	}
	public void setInvitedPrompt(String invitedPrompt) {
		this.invitedPrompt = invitedPrompt;
	}

	public String getMaxPushId() {
		return maxPushId;
	}
	public void setMaxPushId(String maxPushId) {
		this.maxPushId = maxPushId;
	}
	public String getIsGoPushLisPage() {
		return isGoPushLisPage;
	}
	public void setIsGoPushLisPage(String isGoPushLisPage) {
		this.isGoPushLisPage = isGoPushLisPage;
	}
	public String getBorrowInfo() {
		return borrowInfo;
	}
	public void setBorrowInfo(String borrowInfo) {
		this.borrowInfo = borrowInfo;
	}
	public String getMailInfo() {
		return mailInfo;
	}
	public void setMailInfo(String mailInfo) {
		this.mailInfo = mailInfo;
	}
	public String getNoticeInfo() {
		return noticeInfo;
	}
	public void setNoticeInfo(String noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
	public String getPushNewsInfo() {
		return pushNewsInfo;
	}
	public void setPushNewsInfo(String pushNewsInfo) {
		this.pushNewsInfo = pushNewsInfo;
	}
	
	

}
