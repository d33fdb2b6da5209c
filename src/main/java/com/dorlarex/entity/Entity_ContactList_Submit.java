/*
 * Request body that can only be written: setters fill in deviceId, sessionId and the contact list
 * to send. There are no getters, so nothing reads these values back through this class.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 提交联系人信息
 */
public class Entity_ContactList_Submit {

	private String deviceId;
	private String sessionId;
	private List<Entity_Contact_Submit> contactlist;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setContactlist(List<Entity_Contact_Submit> contactlist) {
		this.contactlist = contactlist;
	}
}
