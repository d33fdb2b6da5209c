/*
 * Keeps the ad module's process-wide static state: request parameters, the is_default flag values,
 * click switches, a by-name store of AdInfo objects and the map of registered ad content pages.
 * init should run before the rest, because it sets the logging flag from the app's debuggable bit
 * and passes the application context to MAgent.init. putAdInfo caches an ad in memory and also
 * records, in the private preferences file "TAG", whether the feed uses the single-image layout.
 * getAdName resolves a page name against the insertion-ordered content-page map and falls back to
 * the earliest registration.
 */
package com.belratix.adagent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.callback.AdCallback;
import com.belratix.android.MAgent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告SDK入口: 广告请求参数、is_default 取值、点击开关, 以及按名称保存的广告数据和
 * 接入方注册的广告内容页 (ContentAdActivity 子类的实例, 只取其类名启动)。
 */
public class AdAgent {

    // 广告接口返回的 is_default: 0 普通广告, 1 默认广告, 2 无广告
    public static final String flagNo = "0";
    public static final String flagYes = "1";
    public static final String flagHigh = "2";
    /** 开屏广告为此 is_default 时可点击 */
    public static final String ADAGENT_NATIVE_ISDEFAULT_TRUE = flagYes;

    // 资源引用方式: 两个标记相同时直接用 R (SDK 以源码编入宿主), 不同时按名称查找
    public static final String ADAGENT_DEBUG_TAG_fagong_module_one = "source";
    /**
     * Non-final copy that starts equal to the constant above, so the two tags match unless
     * something reassigns this field.
     */
    public static String ADAGENT_DEBUG_TAG_fagong_module_two = ADAGENT_DEBUG_TAG_fagong_module_one;
    public static final String tagOne = "source";
    public static String tagTwo = tagOne;

    /** 信息流广告总是可点击 */
    public static boolean tagged = false;
    /** 开屏广告总是可点击 */
    public static boolean custIsClick_Open_ADactivity = false;

    /** 当前广告位 (code_id), 点击上报时带上 */
    public static String adSlot = "";

    // 广告请求参数, uuid 直接拼在 promotionUrl 之后
    public static String promotionUrl = "https://ad.feedhub.example/api/promotion?uuid=";
    public static int maxWidth = 0;
    public static int maxHeight = 0;
    public static String deviceType = "android";
    public static String responseFormat = "json";

    /**
     * False until init runs.
     */
    private static boolean enabled;
    /**
     * ConcurrentHashMap rejects null keys and values, so putAdInfo with a null name throws. A
     * later put under the same name replaces the earlier ad.
     */
    private static final Map<String, AdInfo> adInfos = new ConcurrentHashMap<>();
    /**
     * LinkedHashMap keeps insertion order, which getAdName relies on to pick the first registered
     * page.
     */
    private static final Map<String, Object> contentActivities = new LinkedHashMap<>();

    /**
     * 初始化: 可调试的安装包打开日志。
     */
    public static void init(Context context) {
        // Tests the FLAG_DEBUGGABLE bit, so logging is on only for builds marked debuggable.
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        MAgent.init(context.getApplicationContext());
    }

    /** 是否输出日志 */
    public static boolean isEnabled() {
        return enabled;
    }

    /** 设备标识, 由统计模块生成 */
    public static String getUuid() {
        return MAgent.getUuid();
    }

    /**
     * 按名称保存广告数据 (信息流广告读 "adinfo"), 并按图片数记下信息流用单图还是三图布局。
     */
    public static void putAdInfo(Context context, String name, AdInfo adInfo) {
        adInfos.put(name, adInfo);
        // commit writes synchronously before returning. The value is "single" whenever imageUrl is
        // non-null and "" otherwise, so a three-image ad with a null imageUrl stores "".
        SharedPreferences.Editor editor = context.getSharedPreferences("TAG", Context.MODE_PRIVATE).edit();
        editor.putString("tag", adInfo.getImageUrl() != null ? AdCallback.TAG_SINGLE : "");
        editor.commit();
    }

    /** 按名称取广告数据, 没有时为 null */
    public static AdInfo getAdInfo(String name) {
        return adInfos.get(name);
    }

    /** 已注册的广告内容页, 键为内容页名称 */
    public static Map<String, Object> getContentActivities() {
        return contentActivities;
    }

    /**
     * 内容页名称: name 已注册时即为 name, 否则为最先注册的内容页。
     */
    public static String getAdName(String name) {
        // Example with pages "a" then "b" registered: "b" gives "b" and an unknown "x" gives "a".
        // With nothing registered, the name is returned unchanged even if unknown.
        if (contentActivities.containsKey(name) || contentActivities.isEmpty()) {
            return name;
        }
        return contentActivities.keySet().iterator().next();
    }

    /** 广告点击上报 (json: uuid、ad_id、code_id 等) */
    public static void onAdClick(Context context, String json) {
        // The json is passed on as given, under event "click" and label "Ad_cli".
        MAgent.onRecommCliEvent(context, "click", "Ad_cli", json);
    }
}
