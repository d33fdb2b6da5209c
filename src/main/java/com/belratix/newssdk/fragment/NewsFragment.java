/*
 * Fragment whose whole view is a WebView created in code. onCreateView reads the optional spot and
 * mid arguments; initWebView then configures the WebView, attaches a WebViewJsBridge with the list
 * URL and the content page registered under NewsSdk.contentKey, and loads the list. Load errors
 * swap in the offline asset page, and the WebView is destroyed together with the view.
 */
package com.belratix.newssdk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.web.WebViewJsBridge;

/**
 * 资讯列表页
 * <p/>
 * 一个 WebView, 加载 NewsSdk.getListUrl(), 挂上列表页的 javascript 桥; 点开的条目由
 * NewsSdk.getActivityMap() 中 contentKey 对应的内容页打开。
 * 可选参数 (arguments): "spot" 广告位, "mid"。
 */
public class NewsFragment extends Fragment {

    private WebView webView;
    private String spot = "";
    private String mid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to empty strings, as do the field defaults when the fragment
            // has no arguments.
            spot = args.getString("spot", "");
            mid = args.getString("mid", "");
        }
        webView = new WebView(getActivity());
        initWebView();
        return webView;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Null when nothing is registered under contentKey; an object of another type under that
        // key makes this cast throw ClassCastException.
        ContentViewActivity contentViewActivity = (ContentViewActivity) NewsSdk.getActivityMap().get(NewsSdk.contentKey);
        // Read once here, so a later NewsSdk.setListUrl affects only fragments whose views are
        // created afterwards.
        String listUrl = NewsSdk.getListUrl();
        new WebViewJsBridge(listUrl, getActivity(), webView, spot, mid, "", "", contentViewActivity);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are judged against the list URL captured at setup.
                return WebViewJsBridge.openOffSiteLink(getActivity(), listUrl, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.log("NewsFragment onReceivedError 出错啦...+" + failingUrl);
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        Logger2.log("NewsFragment listUrl=" + listUrl);
        webView.loadUrl(listUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed and dropped with the view; onCreateView builds a new one if the
        // view is recreated.
        webView.destroy();
        webView = null;
    }
}
