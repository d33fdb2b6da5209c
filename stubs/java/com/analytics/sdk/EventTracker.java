/*
 * Each page or click becomes one pipe-joined string in events, with page events leaving the button
 * field empty; Logcat output needs setLogEnabled(true), and the stored settings only appear in
 * init's log line.
 */
package com.analytics.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the page/click analytics service the app reports to (its SDK is not available).
 * Keeps every event it is given in {@link #events} and logs it; sends nothing.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    /** 收到的事件，按顺序保存："page|title|button|extra" */
    public static final List<String> events = new ArrayList<String>();

    private static boolean logEnabled;
    private static long sessionContinueMillis;
    private static String appVersion;
    private static String channel;

    public static void init(Context context) {
        log("init version=" + appVersion + " channel=" + channel + " session=" + sessionContinueMillis);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setChannel(String channelName) {
        channel = channelName;
    }

    /** 页面事件 */
    public static void trackPage(String page, String title, String extra) {
        add(page + "|" + title + "||" + extra);
    }

    /** 按钮点击事件 */
    public static void trackEvent(String page, String title, String button, String extra) {
        add(page + "|" + title + "|" + button + "|" + extra);
    }

    /** 按钮点击事件，无附加参数 */
    public static void trackClick(String page, String title, String button) {
        add(page + "|" + title + "|" + button + "|");
    }

    private static synchronized void add(String event) {
        events.add(event);
        log(event);
    }

    private static void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }
}
