/*
 * A configured button that holds only its buttonUrl; it has no status fields because it does not
 * extend Entity_Common.
 */
package com.dorlarex.entity;

/**
 * 配置按钮
 */
public class Entity_ConfigButton {

	private String buttonUrl;

	public String getButtonUrl() {
		return buttonUrl;
	}
}
