/*
 * Each call returns a new OkHttpClient with OkHttp's default settings and nothing added.
 */
package com.belratix.newssdk.net;

import okhttp3.OkHttpClient;

/**
 * 使用系统证书校验连接的Okhttp
 * */
public class TrustAllClientFactory  {
    public static OkHttpClient createTrustAllClient() {
        return new OkHttpClient();
    }
}
