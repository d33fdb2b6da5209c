/*
 * Declares two queries about the user: whether they are logged in, and their ShareInfo.
 */
package com.belratix.newssdk.web;

import com.belratix.newssdk.c.ShareInfo;

/**登录用户状态*/ 
public interface UserStateProvider {
	public boolean isLoggedIn();
	public ShareInfo getUserInfo();
}
