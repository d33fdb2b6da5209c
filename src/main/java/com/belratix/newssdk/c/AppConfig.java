/*
 * Mutable holder for five strings: app key, secret, id, channel and token, set and read through
 * plain accessors with no checks, so any field stays null until set. SdkConfigHandle keeps one
 * such object in a static field through setAppConfig.
 */
package com.belratix.newssdk.c;

public class AppConfig {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    private String appSecret;
    private String appId;
    private String appChannel;
    private String appToken;
}
