package com.belratix.newssdk.net;

import b.y;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书连接的Okhttp
 * */
public class TrustAllClientFactory  {
    public static y createTrustAllClient() {
        try {

            final X509TrustManager noValidationTrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

            final TrustManager[] trustAllCerts = new TrustManager[] {
                    noValidationTrustManager
            };
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            y.a_2 okhttpb = new y.a_2();
            okhttpb.a(sslSocketFactory);
            okhttpb.a(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            return okhttpb.c();

        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
