/*
 * Version check reply carrying the two yes flags, versionName, apkSize, apkExplain and updateUrl.
 * All are strings, so the flags are compared by value, as in "yes".equals(updateStatus).
 */
package com.dorlarex.entity;

/**
 * 版本更新
 */
public class Entity_Update extends Entity_Common {

	private String updateStatus;// yes为有新版本
	private String appStatus;// yes为强制更新
	private String versionName;
	private String apkSize;
	private String apkExplain;
	private String updateUrl;

	public String getUpdateStatus() {
		return updateStatus;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getApkSize() {
		return apkSize;
	}

	public String getApkExplain() {
		return apkExplain;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}
}
