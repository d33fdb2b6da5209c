/*
 * Shows the user's saved news items in a WebView page. onCreate inflates the layout and calls
 * initWebView. initWebView reads the saved item id list from a local cache file and attaches a
 * ListPageBridge, which gets that list and the class of the activity registered under
 * NewsSdk.contentKey; it then configures the settings and loads the favourites page. loadPage
 * keeps the page hidden while loading, feeds a ProgressController from the chrome client's
 * progress, and routes link taps through WebViewJsBridge.openOffSiteLink. onDestroy detaches and
 * destroys the WebView.
 */
package com.belratix.newssdk.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.custom.ProgressController;
import com.belratix.newssdk.util.CacheFileUtils;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.util.ResourceUtil;
import com.belratix.newssdk.web.ListPageBridge;
import com.belratix.newssdk.web.WebViewJsBridge;

import org.json.JSONObject;

/**
 * 收藏页界面
 * <p/>
 * 提供用户收藏的资讯条目的显示和交互。
 */
public class CollectViewActivity extends SlideActivity {

    private RelativeLayout headerLayout;
    private WebView webView;
    private ProgressController progressHelper;
    private String itemId, itemTitle, itemUrl, collectionIds, contentTitle;
    private String pageName;
    private ImageView loadingView;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("CollectViewActivity onCreate...");
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            setContentView(R.layout.belratix_activity_collection);
        }else{
            setContentView(ResourceUtil.getIdentifier(this, "layout", "belratix_activity_collection"));
        }
        fragmentManager = getSupportFragmentManager();
        initWebView();
    }

    private void loadCollections() {
        // Reads the itemIdListStr key from collect.properties with the "get" action; the returned
        // string goes unchanged to the bridge.
        collectionIds = CacheFileUtils.accessCacheFile(this, "",
                "get", "itemIdListStr", "collect.properties");
        Logger2.log("本地获取收藏列表 ....collections.....===" + collectionIds);
    }

    public void initWebView() {
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            webView = (WebView) findViewById(R.id.content_web);
        }else{
            webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "content_web"));
            }
        // 设置支持JavaScript交互
        webView.getSettings().setJavaScriptEnabled(true);

        loadCollections();

        Logger2.log("CollectViewActivity onCreate...收藏列表==" + collectionIds);

        // Only this activity's class is used, so the bridge can open items in whatever
        // ContentViewActivity subclass is registered under contentKey.
        ContentViewActivity contentViewActivity = (ContentViewActivity) NewsSdk.getActivityMap().get(NewsSdk.contentKey);

        Logger2.log("CollectViewActivity showView...contentName==" + NewsSdk.contentKey);
        Logger2.log("CollectViewActivity collections====" + collectionIds);

        // Constructed for its effect on the WebView; no reference to the bridge is kept here.
        new ListPageBridge(this, webView, contentViewActivity.getClass(), collectionIds);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // 和setLoadWithOverviewMode一起使用会让页面缩放至容器大小
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode leaves it to the WebView which insecure subresources an HTTPS
            // page may load; the setting exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        loadPage("https://www.feedhub.example/recom/default/favorite.html");
    }

    private void loadPage(String pageUrl) {
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            // The view with id p is hidden and the ProgressBar wrapped before the clients are
            // installed, because onPageStarted and onProgressChanged both use progressHelper.
            findViewById(R.id.p).setVisibility(View.GONE);
            progressHelper = new ProgressController(
                    (ProgressBar) findViewById(R.id.ProgressBar));
        }else{
            findViewById(ResourceUtil.getIdentifier(this, "id", "p")).setVisibility(View.GONE);
            progressHelper = new ProgressController(
                    (ProgressBar) findViewById(ResourceUtil.getIdentifier(this, "id", "ProgressBar")));
        }
        
        
        Logger2.log("CollectViewActivity pageUrl=" + pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both the address this page was loaded from and the tapped URL are passed, and
                // the helper's boolean decides whether the WebView skips loading the link.
                return WebViewJsBridge.openOffSiteLink(CollectViewActivity.this, pageUrl, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays hidden until onPageFinished while the progress bar is shown.
                webView.setVisibility(View.GONE);
                Logger2.log("onPageStarted...................");
                progressHelper.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null)
                    webView.setVisibility(View.VISIBLE);
                Logger2.log("onPageFinished...................");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.log("showDetailContent onReceivedError 出错啦...+" + failingUrl);
                // A load error swaps in the failure page bundled in the app's assets, which
                // restarts the started/finished cycle and so reveals the WebView again.
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The WebView reports progress as a percentage from 0 to 100.
                progressHelper.updateProgress(progress);
            }


        });
        webView.loadUrl(pageUrl);
    }


    public String getItemUrl() {
        return itemUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public WebView getWebView() {
        return webView;
    }


    public void onLoaded(JSONObject response) {
        Logger2.log("CollectViewActivity onloaded=" + response);

    }

    public CollectViewActivity getSelf() {
        return this;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before destroy(), and the field is set to
            // null, so the webView != null check in onPageFinished skips it afterwards.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

    }


}
