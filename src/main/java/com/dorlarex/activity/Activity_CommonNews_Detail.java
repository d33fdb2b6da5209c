/*
 * Shows a news or notice page in a WebView. onCreate reads url, title and content from the Intent
 * extras, then uses the "tag" extra to pick the title bar and the default share text before
 * loading url. A custom WebViewClient keeps every link inside this WebView and shows a loading
 * dialog from page start until page finish. The share hook reuses the same url, title and content.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;

@SuppressLint("SetJavaScriptEnabled")
public class Activity_CommonNews_Detail extends JJSBaseActivity {
    @BindView(R.id.wv_commonnews_detail)
    WebView wvcommonnews;
    private String url;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_commonnews_detail, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // getExtras must return non-null, so the launching Intent has to carry at least one extra.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");
        content = bundle.getString("content");
        // Only tag "dynamic" selects the latest-news header, and any other tag or none gets the
        // notice header. In both branches an empty title gets the same default, and an empty
        // content falls back to the header text.
        if ("dynamic".equals(getIntent().getStringExtra("tag"))) {
            setTitleButtons("返回", "最新动态", "分享");
            if (AppUtils.isEmpty(title))
                title = "久金所";
            if (AppUtils.isEmpty(content))
                content = "最新动态";
        } else {
            setTitleButtons("返回", "网站公告", "分享");
            if (AppUtils.isEmpty(title))
                title = "久金所";
            if (AppUtils.isEmpty(content))
                content = "网站公告";
        }
        wvcommonnews.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtils.dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog shown here is closed again in onPageFinished.
                super.onPageStarted(view, url, favicon);
                DialogUtils.showLoading(context);
            }
        });
        wvcommonnews.getSettings().setJavaScriptEnabled(true);
        wvcommonnews.getSettings().setDefaultTextEncodingName("gb2312");
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvcommonnews.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvcommonnews.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_CommonNews_Detail", "网站公告详情", "");
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        EventTracker.trackEvent("Activity_CommonNews_Detail", "网站公告详情", "分享button", "");
        showShareDialog(url, "", content, title,0);
    }
}
