/*
 * Message list reply: the Entity_Common status plus a read-only list of Entity_MSG.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 消息列表
 */
public class Entity_MSGList extends Entity_Common {

	private List<Entity_MSG> messageList;

	public List<Entity_MSG> getMessageList() {
		return messageList;
	}
}
