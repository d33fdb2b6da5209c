/*
 * Connects a news list page in a WebView to native code, under the same "_CPLUSB" bridge name the
 * detail page uses. openItem launches targetClass with the item's url and raw JSON, records a
 * click event and closes the current activity. _getAppInfo hands the page the device uuid, the app
 * key, the environment and the collected item ids. The constructor turns on JavaScript, registers
 * the bridge and installs a pass-through chrome client; the interface becomes visible to a page
 * loaded after registration.
 */
package com.belratix.newssdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageBridge {
    @SuppressLint("SetJavaScriptEnabled")
    public ListPageBridge(final Activity activity, final WebView webView, final Class targetClass, final String collectedItemIds) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String openItem(String json) {
                Logger2.log("ttt openItem a==============" + json);
                try {
                    // Needs "itemid", "url" and "tt"; if any is missing, the call throws before
                    // anything is posted, so there is no navigation and no event. sdkv is added
                    // only to obj, so the click event carries it, while the Intent's "json" extra
                    // stays the string the page sent.
                    JSONObject obj = new JSONObject(json);
                    obj.put("sdkv", NewsSdk.getSdkVersion());

                    final String itemid = obj.getString("itemid");
                    final String uri = obj.getString("url");
                    obj.getString("tt");
                    System.out.println("ttt itemid=" + itemid + ", uri=" + uri);

                    // Bridge methods run on a WebView background thread, and posting moves the
                    // activity launch and finish onto the UI thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // Launching from the application context, which is not an activity,
                            // requires FLAG_ACTIVITY_NEW_TASK, so the flag below is needed.
                            intent.setClass(activity.getApplicationContext(), targetClass);
                            intent.putExtra("url", uri);
                            intent.putExtra("spot", "");
                            intent.putExtra("set", "");
                            // Passes the page's JSON unchanged, so the target screen sees exactly
                            // what the page sent.
                            intent.putExtra("json", json);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getApplicationContext().startActivity(intent);
                            activity.finish();
                        }
                    });
                    // The click event is skipped when itemid is "". It is sent at once from the
                    // bridge thread, usually before the posted launch runs.
                    if (itemid != null && !"".equals(itemid)) {
                        MAgent.onRecommCliEvent(activity, "clk", "Recomm_cli", obj.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns "{}" whether or not parsing succeeded, so the page gets no data back
                // from this call.
                return new JSONObject().toString();
            }

            @JavascriptInterface
            public String _getAppInfo() {
                Logger2.log("ttt 列表页_getAppInfo..");
                // Builds the keys uuid, ak, s, q, env and il, with s and q always "". If getUuid,
                // getAppKey or getEnv returns null, put drops that key. With collectedItemIds
                // null, il is "".
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uuid", NewsSdk.getUuid());
                    jsonObject.put("ak", NewsSdk.getAppKey());
                    jsonObject.put("s", "");
                    jsonObject.put("q", "");
                    jsonObject.put("env", NewsSdk.getEnv());
                    jsonObject.put("il", collectedItemIds == null ? "" : collectedItemIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.log("收藏页面 _getAppInfo..=" + jsonObject.toString());
                return jsonObject.toString();
            }
        }, "_CPLUSB");


        // Passing null wraps a default WebChromeClient, so the forwarded callbacks keep platform
        // behaviour.
        webView.setWebChromeClient(new ListChromeClient(null));
    }

    /**
     * Forwards every callback to a delegate WebChromeClient.
     */
    final class ListChromeClient extends WebChromeClient {
        /**
         * Never null after construction.
         */
        WebChromeClient delegate = null;

        /**
         * Unlike DetailChromeClient, this client also forwards onExceededDatabaseQuota,
         * onJsTimeout and onReachedMaxAppCacheSize.
         */
        public ListChromeClient(WebChromeClient delegate) {
            if (delegate == null)
                this.delegate = new WebChromeClient();
            else
                this.delegate = delegate;
        }

        @Override
        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return delegate.onCreateWindow(view, isDialog, isUserGesture,
                    resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // The quotaUpdater has to be answered before the page's storage request can continue,
            // and forwarding leaves that answer to the delegate.
            delegate.onExceededDatabaseQuota(url, databaseIdentifier,
                    currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);

        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            // The default delegate returns true, which tells the WebView to stop a long-running
            // script.
            return delegate.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage,
                                             long quota, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(requiredStorage, quota,
                    quotaUpdater);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            // Methods not overridden here, such as onJsPrompt, use WebChromeClient's own behaviour
            // instead of the delegate.
            delegate.onRequestFocus(view);
        }
    }
}
