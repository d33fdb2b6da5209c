// Stand-in for com.belratix.android.MAgent, the news SDK's statistics agent (not served by any
// registry). Written from the news SDK's calls: a device UUID kept in SharedPreferences, and the
// recommendation click/comment events, which are logged and kept in EVENTS (no statistics server).
package com.belratix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MAgent {
    private static final String TAG = "MAgent";

    /** 已上报的事件，按上报顺序，供测试读取 */
    public static final List<Event> EVENTS = new ArrayList<>();

    private static String uuid;

    /** 读出本机 UUID，首次运行时生成并保存 */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("belratix_magent", Context.MODE_PRIVATE);
        uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
    }

    /** init 之前为 null */
    public static String getUuid() {
        return uuid;
    }

    /** 推荐内容点击事件 */
    public static void onRecommCliEvent(Context context, String action, String eventId, String data) {
        addEvent(action, eventId, data);
    }

    /** 推荐内容评论事件 */
    public static void onRecommCommentEvent(Context context, String action, String eventId, String data) {
        addEvent(action, eventId, data);
    }

    private static void addEvent(String action, String eventId, String data) {
        EVENTS.add(new Event(action, eventId, data));
        Log.i(TAG, eventId + " " + action + " " + data);
    }

    public static class Event {
        public final String action;
        public final String eventId;
        public final String data;

        Event(String action, String eventId, String data) {
            this.action = action;
            this.eventId = eventId;
            this.data = data;
        }
    }
}
