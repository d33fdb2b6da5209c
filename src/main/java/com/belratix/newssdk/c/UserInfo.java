package com.belratix.newssdk.c;

/**
 * 登录用户信息。沿用 ShareInfo 的字段: title 存用户 uid, enabled 表示已登录,
 * 页面桥接 (_getSDKUserInfo) 读取的就是这两个字段。
 */
public class UserInfo extends ShareInfo {

    public String getUid() {
        return getTitle();
    }

    public boolean isLoggedIn() {
        return isEnabled();
    }
}
