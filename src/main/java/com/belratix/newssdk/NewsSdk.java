/*
 * Keeps the news SDK's static configuration and registries for the whole process. init must run
 * first: it reads MANA_APPKEY and MANA_APPID through SdkConfigHandle, sets the debug flag and
 * starts the template update check. getConfig and getHasComment go through the config handle that
 * init creates. The list URL, login page, comment key and user are plain setters that later
 * readers pick up. The activity map is filled by the host app and read by NewsFragment when it
 * builds its list.
 */
package com.belratix.newssdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.belratix.android.MAgent;
import com.belratix.newssdk.b.SdkConfigHandle;
import com.belratix.newssdk.c.UserInfo;
import com.belratix.newssdk.util.UpdateUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资讯SDK入口: 保存接入配置 (appkey、appid、列表页地址、登录页)、登录用户,
 * 以及接入方注册的内容页和分享处理。
 * <p/>
 * 接入方在 init 之后向 getActivityMap() 放入内容页 (ContentViewActivity 子类的实例,
 * 只取其类名启动), 向 getShareHandlers() 放入 ShareHelper, 键分别为 contentKey、shareType。
 */
public class NewsSdk {

    /**
     * Returned as is by getSdkVersion.
     */
    private static final String SDK_VERSION = "1.0.0";
    // 列表页请求的数据环境
    private static final String ENV = "online";

    // 资源引用方式: 相等时直接用 R, 否则按名称查找 (ResourceUtil)。SDK 以源码编入宿主, 默认直接用 R
    public static final String expectedMode = "source";
    public static String buildMode = expectedMode;
    public static final String CAPITAL = "capital";
    public static String channel = CAPITAL;
    public static final String customMode = "custom";
    public static String currentMode = customMode;
    public static final String directResourceMode = "direct";
    public static String resourceMode = directResourceMode;

    /** 内容页在 getActivityMap() 中的键, 也是广告内容页分享处理的键 */
    public static String contentKey = "default";
    /** 资讯分享处理在 getShareHandlers() 中的键 */
    public static String shareType = "default";

    /**
     * False until init runs.
     */
    private static boolean debug;
    /**
     * Null until init, so getConfig and getHasComment throw a NullPointerException if called
     * earlier.
     */
    private static SdkConfigHandle config;
    private static String appKey;
    private static String appId;
    /**
     * NewsFragment reads this when its view is created, so setListUrl affects only lists created
     * afterwards.
     */
    private static String listUrl = "https://www.feedhub.example/recom/default/list.html";
    private static Class<?> loginActivity;
    // 评论开关的配置项名
    private static String commentType = "hc";
    /**
     * One shared instance updated in place, so a reference obtained from getUserInfo sees later
     * logins and logouts.
     */
    private static final UserInfo userInfo = new UserInfo();
    /**
     * ConcurrentHashMap, so registering a null key or value throws.
     */
    private static final Map<String, Object> activityMap = new ConcurrentHashMap<>();
    private static final Map<String, Object> shareHandlers = new ConcurrentHashMap<>();

    /**
     * 初始化: 读取 manifest meta-data 中的 MANA_APPKEY、MANA_APPID, 可调试的安装包打开日志,
     * 并在后台检查H5模板更新。
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        debug = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        MAgent.init(appContext);
        // The handle is obtained first because the two reads below go through it.
        config = SdkConfigHandle.getInstance(appContext);
        appKey = config.getConfigValue("MANA_APPKEY");
        appId = config.getConfigValue("MANA_APPID");
        UpdateUtils.checkUpdate(appContext);
    }

    /** 设置资讯列表页地址 */
    public static void setListUrl(String url) {
        listUrl = url;
    }

    /** 设置未登录时评论、回复要打开的登录页 */
    public static void setLoginActivity(Class<?> cls) {
        loginActivity = cls;
    }

    /** 登录后传入用户uid, 退出登录时传 null */
    public static void setUserInfo(String uid) {
        // Example: setUserInfo("u1") stores "u1" as the title and marks the user enabled;
        // setUserInfo(null) clears the title and marks the user logged out.
        userInfo.setTitle(uid);
        userInfo.setEnabled(uid != null);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    /** 设备标识, 由统计模块生成 */
    public static String getUuid() {
        return MAgent.getUuid();
    }

    public static String getEnv() {
        return ENV;
    }

    public static String getListUrl() {
        return listUrl;
    }

    /** 当前登录用户 */
    public static UserInfo getUserInfo() {
        return userInfo;
    }



    public static Class<?> getLoginActivityClass() {
        return loginActivity;
    }



    /** 已注册的内容页, 键为 contentKey */
    public static Map<String, Object> getActivityMap() {
        return activityMap;
    }

    /** 已注册的分享处理 (ShareHelper) */
    public static Map<String, Object> getShareHandlers() {
        return shareHandlers;
    }


    /** 读取附加配置项 (SdkConfigHandle.putExtra 写入), 没有时为 null */
    public static String getConfig(String key) {
        return config.getExtra(key);
    }

    /** 设置评论开关所在的配置项名 */
    public static void setCommentType(String type) {
        commentType = type;
    }

    /** 评论开关的配置值 */
    public static String getHasComment() {
        // Reads the extra keyed by commentType, which is "hc" unless setCommentType changed it;
        // null when that key has no value.
        return getConfig(commentType);
    }
}
