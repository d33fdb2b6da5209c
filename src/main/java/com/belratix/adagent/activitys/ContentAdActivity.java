/*
 * Base ad content page: once a subclass calls initContent after setContentView, it reads linkUrl,
 * title and images from the launching Intent, sets the title and loads the link in the content_web
 * WebView, falling back to a bundled asset page when a load fails.
 */
package com.belratix.adagent.activitys;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.adagent.util.Logger2;
import com.belratix.adagent.util.ResourceHelper;

/**
 * 广告内容页基类
 * <p/>
 * 打开方 (开屏、信息流广告) 在 Intent 中带 linkUrl、title, 可带 images。子类在 setContentView
 * 之后调用 initContent: 读取这些值, 标题设为页面标题 (getTitle()), 并在布局中 id 为 content_web
 * 的 WebView 里打开广告链接。
 */
public class ContentAdActivity extends Activity {
    private String url;
    private String images;

    /** 读取 Intent 中的广告内容并加载广告链接 */
    public void initContent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("linkUrl");
        images = intent.getStringExtra("images");
        setTitle(intent.getStringExtra("title"));

        // The layout must already contain content_web; the by-name lookup yields 0 otherwise and
        // no view is found.
        WebView webView = (WebView) findViewById(ResourceHelper.getResourceId(this, "id", "content_web"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The client is installed before loadUrl, so errors on the very first load also swap in
        // the offline asset page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.log("ContentAdActivity onReceivedError...+" + failingUrl);
                view.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        Logger2.log("ContentAdActivity url=" + url);
        webView.loadUrl(url);
    }

    /** 广告链接 */
    public String getUrl() {
        return url;
    }

    /** 广告图片 */
    public String getImages() {
        return images;
    }
}
