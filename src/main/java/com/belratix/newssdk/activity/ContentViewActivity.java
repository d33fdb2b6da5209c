/*
 * Base news detail page. It takes its URL and its spot, mid and set values from the launching
 * Intent, or from the last item recorded with setCurrentItem, and reads them again on onNewIntent.
 * A subclass calls loadPage after setContentView; loadPage configures the content_web WebView,
 * attaches a WebViewJsBridge bound to this activity and loads the page. Page-finished and
 * comment-deleted events both end in startCountPolling. Item data from the bridge arrives through
 * onItemLoaded, which fans out to the empty hooks that subclasses override.
 */
package com.belratix.newssdk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.util.ResourceUtil;
import com.belratix.newssdk.web.WebViewJsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情页基类
 * <p/>
 * 从启动的 Intent 读取 url、spot、mid、set, 在子类布局的 WebView (id content_web) 中加载详情页,
 * 并挂上详情页的 javascript 桥。页面回调 (加载完成、条目数据、话题、删除评论) 通过下面的空方法
 * 交给子类。
 */
public class ContentViewActivity extends FragmentActivity {

    /** 详情页里最后点开的条目 (json: url、spot、mid、set), 新页面的 Intent 没带 url 时使用 */
    private static String currentItem;

    /**
     * Starts as the constructor's URL and is overwritten by readIntent when the Intent or the
     * saved item supplies one.
     */
    private String pageUrl;
    /**
     * Empty by default, but readIntent copies the extras directly, so an Intent with a url but no
     * spot leaves spot null.
     */
    private String spot = "";
    private String mid = "";
    private String set = "";
    private WebView webView;

    /**
     * The no-argument constructor the system uses to create the activity; it leaves the default
     * URL empty.
     */
    public ContentViewActivity() {
        this("");
    }

    /**
     * @param url 默认页面地址, Intent 带 url 时以 Intent 为准
     */
    public ContentViewActivity(String url) {
        this.pageUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the subclass continues its own onCreate, so the values are ready when
        // it calls loadPage.
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new Intent. The fields are refreshed,
        // but the page is not reloaded until loadPage runs again.
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // Precedence: an Intent carrying url wins, then the static item, then the constructor URL.
        // Example: with no url extra and the item {"url":"u","spot":"s"}, pageUrl becomes "u",
        // spot becomes "s", and mid and set become "" because optString returns "" for missing
        // keys.
        if (intent.hasExtra("url")) {
            pageUrl = intent.getStringExtra("url");
            spot = intent.getStringExtra("spot");
            mid = intent.getStringExtra("mid");
            set = intent.getStringExtra("set");
        } else if (currentItem != null) {
            try {
                JSONObject item = new JSONObject(currentItem);
                // getString throws when url is missing, before any field is assigned, so a bad
                // item leaves all four values as they were.
                pageUrl = item.getString("url");
                spot = item.optString("spot");
                mid = item.optString("mid");
                set = item.optString("set");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger2.log("ContentViewActivity url=" + pageUrl + ",spot=" + spot + ",mid=" + mid + ",set=" + set);
    }

    /**
     * 加载详情页。须在 setContentView 之后调用, 布局中要有 id 为 content_web 的 WebView。
     */
    public void loadPage() {
        // loadPage must follow setContentView; the by-name lookup returns 0 when content_web is
        // absent.
        webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "content_web"));
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows HTTPS pages to load HTTP content in compatibility mode on Android 5.0 and
            // later, where such content is blocked by default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        new WebViewJsBridge(NewsSdk.getUserInfo(), pageUrl, spot, mid, "", this, webView, "", this,
                getSupportFragmentManager());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; the decision is
                // left to openOffSiteLink, given this page's URL.
                return WebViewJsBridge.openOffSiteLink(ContentViewActivity.this, pageUrl, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger2.log("ContentViewActivity onPageFinished=" + url);
                // Fires on every finished load, so counts are requested again after reloads and
                // navigations too.
                startCountPolling();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.log("ContentViewActivity onReceivedError 出错啦...+" + failingUrl);
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        Logger2.log("ContentViewActivity loadPage=" + pageUrl);
        webView.loadUrl(pageUrl);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return pageUrl;
    }

    public String getSpot() {
        return spot;
    }

    public String getSet() {
        return set;
    }

    public String getMid() {
        return mid;
    }

    /** 记录详情页里点开的条目 */
    public void setCurrentItem(String itemJson) {
        currentItem = itemJson;
    }

    /**
     * 页面通知条目数据已加载 (itemLoadedBroadcast, 在 javascript 桥的线程调用)。
     * 交给子类的条目回调; 数据带 topic_id 时再交给话题回调。
     */
    public void onItemLoaded(JSONObject item) {
        // Example: an item with topic_id reaches both onDataLoaded and onTopicLoaded, while one
        // without it reaches only onDataLoaded. Overrides run on the thread the bridge calls from.
        onDataLoaded(item);
        if (item.has("topic_id")) {
            onTopicLoaded(item);
        }
    }

    /** 页面里删除了一条评论, 重新取评论数 */
    public void onCommentDeleted() {
        // Reuses the page-finished hook, so deleting a comment refreshes the count the same way a
        // load does.
        startCountPolling();
    }

    /** 条目数据回调 */
    public void onDataLoaded(JSONObject item) {
    }

    /** 话题回调 */
    public void onTopicLoaded(JSONObject topic) {
    }

    /** 页面加载完成或评论有变化 */
    public void startCountPolling() {
    }
}
