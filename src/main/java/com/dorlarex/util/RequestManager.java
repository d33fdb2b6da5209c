/*
 * Keeps a single, lazily created Volley RequestQueue for the whole process, and exposes adding
 * requests and cancelling them by tag.
 */
package com.dorlarex.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 */
public class RequestManager {

    private static RequestManager instance;
    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        // Uses the application context, so the queue does not keep alive the Activity that first
        // asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * 获取单例，第一次调用时用应用上下文创建请求队列
     */
    public static synchronized RequestManager getInstance(Context context) {
        // synchronized on the class makes the null check and the creation atomic. Once the
        // instance exists, later calls ignore the context they pass in.
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * 获取请求队列
     */
    public static RequestQueue getRequestQueue(Context context) {
        return getInstance(context).requestQueue;
    }

    /**
     * 加入请求队列
     */
    public void addRequest(Request<?> request) {
        requestQueue.add(request);
    }

    /**
     * 取消标记为tag的全部请求
     */
    public void cancelAll(Object tag) {
        // Cancels only the requests whose tag is this same object, compared by reference.
        requestQueue.cancelAll(tag);
    }
}
