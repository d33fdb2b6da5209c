/*
 * Shows an advertisement page in a WebView, taking the address from the launching intent's "url"
 * extra. initViews inflates the layout, finds the WebView and the loading image, then calls
 * loadPage. loadPage configures the settings and installs a client that swaps between the loading
 * image and the page as loading starts and finishes. Two client objects cooperate: the anonymous
 * client installed last in loadPage is the one the WebView uses, and it forwards link handling and
 * SSL errors to the webViewClient field. The webChromeClient field handles geolocation prompts,
 * new-window requests and file choosing.
 */
package com.belratix.newssdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.util.ResourceUtil;

/**
 * 广告页界面
 * <p/>
 * 显示各种广告的界面
 */
public class AdvertActivity extends SlideActivity {

    /**
     * Stays null when the intent has no "url" extra; loadPage is still called with it.
     */
    private String url;
    private WebView webView;
    private ImageView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化界面
        initViews();

    }

    private void initViews() {
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            setContentView(R.layout.belratix_advert_activity);
            webView = (WebView) findViewById(R.id.wv_advert_activity);
            // 加载中图片的初始化
            loadingView = (ImageView) findViewById(R.id.img_waiting);
            // Only the image is set here; its visibility is driven afterwards by the page
            // callbacks in loadPage.
            loadingView.setImageResource(R.drawable.belratix_loading);
        }else{
            setContentView(ResourceUtil.getIdentifier(this,"layout","belratix_advert_activity"));
            webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "wv_advert_activity"));
            // 加载中图片的初始化
            loadingView = (ImageView) findViewById(ResourceUtil.getIdentifier(this,"id","img_waiting"));
            loadingView.setImageResource(ResourceUtil.getIdentifier(this,"drawable", "belratix_loading"));
        }

        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        loadPage(url);
    }

    private void loadPage(String pageUrl) {
        Logger2.log("AdvertActivity pageUrl=" + pageUrl);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from API 21, so the call is guarded; ALWAYS_ALLOW lets an
        // HTTPS page load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        // This field client is replaced by the anonymous client set below, so it only receives the
        // calls that client forwards to it.
        webView.setWebViewClient(webViewClient);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        // Hides the page and shows the loading image when loading starts, then reverses this when
        // it finishes, so a half-rendered page is never visible.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
                Logger2.log("onPageStarted...................");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null){
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
                Logger2.log("onPageFinished...................");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.log("showDetailContent onReceivedError 出错啦...+" + failingUrl);
                // On a load error the page is replaced by a failure page bundled in the app's
                // assets; loading it fires onPageStarted and onPageFinished again, so the loading
                // image is hidden afterwards.
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegated so the tel: rule in the field client applies to taps in this WebView.
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Delegated to the field client, which cancels, so a resource with a certificate
                // error is not loaded.
                webViewClient.onReceivedSslError(view, handler, error);
            }

        });

        webView.loadUrl(pageUrl);
    }

    /**
     * Never installed on the WebView directly; it is reached only through the calls forwarded from
     * the anonymous client in loadPage.
     */
    WebViewClient webViewClient = new WebViewClient() {// handling various
        // events
        /**
         * Notify the host application that a page has started loading.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 电话链接不在WebView中加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret;
            // Returning true for tel: links keeps the WebView from navigating to them; any other
            // URL falls to the default handling, which returns false and lets the WebView load it.
            if (url.startsWith("tel:")) {
                url.replace("tel:", "");
                ret = true;
            } else
                ret = super.shouldOverrideUrlLoading(view, url);
            return ret;
        }

        /**
         * Notify the host application to update its visited links database.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Notify the host application that an SSL error occurred while loading
         * a resource.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the request for the resource instead of proceeding past the
            // certificate error.
            handler.cancel();
        }
    };

    /**
     * Installed in loadPage and never replaced, so it receives these callbacks for every page in
     * this WebView.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {// handling input
        // event

        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // OK grants access, while Cancel or dismissing the dialog denies it; the final false
            // argument means the decision is not retained.
            new AlertDialog.Builder(AdvertActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }


        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Handing back this same WebView as the transport target makes pages that open a new
            // window load in this view instead.
            WebView.WebViewTransport webTransport = (WebView.WebViewTransport) resultMsg.obj;
            webTransport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * 文件选择，不做处理
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning false tells the WebView that no chooser is shown, so file inputs receive
            // no selection.
            return false;
        }


    };


}
