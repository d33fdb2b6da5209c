/*
 * Holds one pending notice URL in a static field; showNotice opens it in the detail activity with
 * the given tag.
 */
package com.dorlarex.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dorlarex.activity.Activity_CommonNews_Detail;

/**
 * 待弹出的公告：noticeUrl不为空时，公告列表打开后直接进入这条公告的详情，只弹一次。
 */
public class NoticeHelper {
    public static String noticeUrl;

    public static void showNotice(Activity activity, String tag) {
        activity.startActivity(new Intent(activity, Activity_CommonNews_Detail.class)
                .putExtra("url", noticeUrl).putExtra("tag", tag));
        // Cleared after launching, so the same notice opens only once.
        noticeUrl = null;
    }
}
