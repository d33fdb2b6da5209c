/*
 * Build-wide compile-time constants: flags, identity, version and server addresses. As static
 * final primitives and strings they are inlined into the code that reads them, so a change needs
 * that code recompiled.
 */
package com.dorlarex.app;

public final class AppConfig {
	public static final boolean DEBUG_MODE = false;
	public static final String PACKAGE_NAME = "com.dorlarex.app";
	public static final String BUILD_TYPE = "release";
	public static final String APP_LABEL = "阿里应用开发";
	public static final int VERSION_CODE = 237;
	public static final String VERSION_NAME = "2.3.7";
	public static final String API_BASE_URL = "https://www.investapp.example:9129/"; //接口
	public static final String DOWNLOAD_URL = "https://www.investapp.example/app/downAPP"; //升级下载地址
	public static final boolean TEST_SERVER = false;

	public static final String CONFIG_TOKEN = "YOUR_CONFIG_TOKEN";

}
