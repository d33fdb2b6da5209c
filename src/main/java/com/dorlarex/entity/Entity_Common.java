/*
 * Shared base for the response classes, holding the read-only int statusCode and statusMessage.
 * Because it is Serializable, its subclasses can be serialized whole.
 */
package com.dorlarex.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分：状态码和提示信息
 */
public class Entity_Common implements Serializable {

	private static final long serialVersionUID = 1L;

	private int statusCode;// 状态码
	private String statusMessage;// 提示信息

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
