/*
 * Login reply: user id, session id, status and captcha key, added read-only to the status fields
 * inherited from Entity_Common.
 */
package com.dorlarex.entity;

/**
 * 登录
 */
public class Entity_Login extends Entity_Common {

	private String userId;
	private String sessionId;
	private String status;
	private String jcaptchaKey;

	public String getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getStatus() {
		return status;
	}

	public String getJcaptchaKey() {
		return jcaptchaKey;
	}
}
