package com.belratix.adagent.callback;

import com.belratix.adagent.bean.AdInfo;

/**
 * 广告请求回调 (AdLoader.requestAd)。两个方法都在 OkHttp 的工作线程调用。
 */
public abstract class AdCallback {
    /** "TAG" 配置中 "tag" 取此值时, 信息流广告用单图布局 */
    public static final String TAG_SINGLE = "single";
    /** 最近一次请求返回的 is_default */
    public static String IS_DEFAULT_STATE = "";

    /**
     * 收到 is_default 时调用, 记录到 IS_DEFAULT_STATE。子类覆盖时要调用 super。
     */
    public void onIsDefault(String isDefault) {
        IS_DEFAULT_STATE = isDefault;
    }

    /** 广告数据解析完成 */
    public abstract void onAdInfo(AdInfo adInfo);
}
