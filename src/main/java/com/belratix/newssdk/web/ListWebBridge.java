/*
 * Connects a WebView's page scripts to native code for the news screens. Each constructor enables
 * JavaScript, registers an anonymous object under the name _CPLUSB whose @JavascriptInterface
 * methods the page can call, and installs a DelegatingChromeClient with default behaviour. The
 * first constructor serves the list page and opens tapped items in a caller-given class; the
 * second serves the detail page, opens items in the hosting activity's own class and can finish
 * that activity. Bridge methods run on a WebView background thread, so every WebView or activity
 * change is posted back with webView.post. Clicks and page events are recorded through
 * MAgent.onRecommCliEvent, and reloadList uses an OkHttp request to decide between reloading the
 * page and showing a bundled network-failure page.
 */
package com.belratix.newssdk.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.util.Logger2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ListWebBridge {
    private Context context;

    /**
     * List-page constructor: tapped items open targetClass with adSpot as the "mid" extra, and url
     * is not loaded here but only reloaded by reloadList after its request to the SDK list URL
     * gets a response.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public ListWebBridge(final String url, final Context context, final WebView webView
            , final Class targetClass, final String adSpot, final ContentViewActivity activity) {
        WebSettings webSettings = webView.getSettings();
        // Without JavaScript enabled the page cannot run scripts, so none of the bridge methods
        // registered below could ever be called.
        webSettings.setJavaScriptEnabled(true);

        // The object is reachable from page scripts as window._CPLUSB; only its methods annotated
        // with @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new Object() {
            // Called by the page when a list item is tapped, with JSON such as
            // {"itemid":"42","uri":"u"}. Both keys are required: getString throws JSONException if
            // either is missing, which is caught here, so nothing opens and nothing is recorded.
            // The return value is always the empty object "{}".
            @JavascriptInterface

            public String getItemInfo(String aJson) {
                Logger2.log("ttt getItemInfo a="+aJson);
                Log.e("TAG", "getItemInfo");
                try {
                    JSONObject jsonObject = new JSONObject(aJson);
                    final String itemid = jsonObject.getString("itemid");
                    final String uri = jsonObject.getString("uri");
                    System.out.println("ttt itemId="+itemid+",uri="+uri);
                    //被点击后处理,拿到 uri 后去打开它
                    class ToSubImpl implements Runnable {
                        @Override
                        public void run() {
                            // Extras for the opened screen: "url" carries the item uri, "mid"
                            // carries this bridge's adSpot, and "spot" and "set" are always empty
                            // strings.
                            Intent intent = new Intent();
                            intent.setClass(context.getApplicationContext(), targetClass);
                            intent.putExtra("url", uri);
                            intent.putExtra("spot", "");
                            intent.putExtra("mid", adSpot);
                            intent.putExtra("set", "");
                            // The start goes through the application context, which is not an
                            // Activity and has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                            // needed for startActivity to succeed.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    }
                    // Posted to the UI thread because this method runs on the bridge thread; post
                    // does not wait, so the click is recorded below without waiting for the new
                    // screen.
                    webView.post(new ToSubImpl());

                    //记录点击
                    if (itemid != null && !"".equals(itemid)) {
                        // Recorded with tag "click" and the parsed item JSON; an item with an
                        // empty itemid still opens but skips this record.
                        MAgent.onRecommCliEvent(context, "click", "Recomm_cli"
                                , jsonObject.toString()
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new JSONObject().toString();
            }


            // Gives the page the SDK's identity as JSON: uuid, appkey and appid from NewsSdk, this
            // bridge's adSpot, and the fixed values locations=0 and mobType=1. A null value from
            // NewsSdk makes org.json drop that key, and if a put throws, the keys added before it
            // are still returned.
            @JavascriptInterface
            public String _getIntegratedInfo() {
                Logger2.log("ttt _getIntegratedInfo ");
                System.out.println("lbm _getIntegratedInfo=");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uuid", NewsSdk.getUuid());
                    jsonObject.put("appkey", NewsSdk.getAppKey());
                    jsonObject.put("locations", 0);
                    jsonObject.put("appid", NewsSdk.getAppId());
                    jsonObject.put("adspot", adSpot);
                    jsonObject.put("mobType", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("_getIntegratedINfo re json=" + jsonObject.toString());
                return jsonObject.toString();
            }

            // Forwards a page event to MAgent with a normalised tag: an eventTag containing
            // "close" becomes "unlike", one containing "belratix_share" becomes exactly that
            // string, and others pass unchanged. For example "item_close_btn" becomes "unlike",
            // and a tag containing both words also becomes "unlike" because "close" is tested
            // first. The original eventJson string is sent, and only when itemid is non-empty; a
            // missing itemid or eventTag throws and is caught, so nothing is sent.
            @JavascriptInterface
            public void sendEvent(String eventJson) {
                System.out.println("sendEvent 列表页 =" + eventJson);
                JSONObject json = null;
                try {
                    json = new JSONObject(eventJson);
                    String itemid = json.getString("itemid");
                    String eventTag = json.getString("eventTag");
                    if (eventTag.contains("close")) {
                        eventTag = "unlike";
                    } else if (eventTag.contains("belratix_share")) {
                        eventTag = "belratix_share";
                    }

                    if (itemid != null && !"".equals(itemid)) {
                        MAgent.onRecommCliEvent(context, eventTag
                                , "Recomm_cli", eventJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void sendMarketMes(String messageJson) {
                System.out.println("sendMarketMes=" + messageJson);
                JSONObject json = null;
                try {
                    json = new JSONObject(messageJson);
                    String marketId = json.getString("marketId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Always answers {"location":0} and ignores any real position.
            @JavascriptInterface
            public String getLocation() {
                System.out.println("getLocation=");
                JSONObject json = new JSONObject();
                try {
                    json.put("location", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json.toString();
            }

            @JavascriptInterface
            public String _getCurrentList(String json) {
                System.out.println("lbm _getCurrentList json =" + json);
                return "";
            }

            @JavascriptInterface
            public String _getTabList(String json) {
                System.out.println("lbm _getTabList json =" + json);
                return "";
            }

            // Sends an asynchronous GET to NewsSdk.getListUrl() and returns "" at once, before the
            // request finishes. Any HTTP response, including error statuses, leads to reloading
            // the constructor's url; only a transport failure such as no connection loads the
            // bundled failure page. Each call builds its own OkHttpClient, so no connection pool
            // is shared between reloads.
            @JavascriptInterface
            public String reloadList() {
                Logger2.log("reloadList1111111111111111..");
                OkHttpClient client = new OkHttpClient();
                Request.Builder rb = new Request.Builder();
                Request request = rb.url(NewsSdk.getListUrl()).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {

                    //回调不在主线程，要 post 到主线程去设置 webview
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        Logger2.log("CPlusBJsInterface onFailure=");
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("file:///android_asset/headnews_netfail.html");
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) {
                        Logger2.log("CPlusBJsInterface response=" + response);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the DelegatingChromeClient installed by the constructor
                                // for all later loads; this client only acts on progress and
                                // leaves every other callback at WebChromeClient's defaults.
                                webView.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        // The view becomes visible once loading reports 100;
                                        // nothing in this class hides it again.
                                        if (newProgress >= 100) {
                                            webView.setVisibility(View.VISIBLE);
                                        }

                                    }
                                });
                                // Loads the constructor's url, not the list URL requested above,
                                // whose response body is never read.
                                webView.loadUrl(url);
                            }
                        });
                        // Closing releases the connection; it runs right after post returns, so it
                        // does not wait for the posted reload.
                        response.close();
                    }
                });
                return "";
            }
        }, "_CPLUSB");
        // With a null delegate every forwarded callback goes to a plain WebChromeClient, giving
        // default behaviour until reloadList installs its own client.
        webView.setWebChromeClient(new DelegatingChromeClient(null));
    }

    /**
     * Detail-page constructor: tapped items reopen the class of the given activity, pageBack
     * finishes that activity, and reloadList requests and then reloads the same url.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public ListWebBridge(final String url, final Context context, final WebView webView
            , final String adSpot, final ContentViewActivity activity) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new Object() {

            // Lets the page close the current screen; finish is posted to the UI thread, and null
            // is returned without waiting for it.
            @JavascriptInterface
            public String pageBack() {
                System.out.println("pageBack--------lbm.............");
                class ActionRunnable implements Runnable {
                    public ActionRunnable() {
                    }

                    @Override
                    public void run() {
                        activity.finish();
                    }

                }
                webView.post(new ActionRunnable());
                return null;
            }

            // Uses the same tag rules as the list page's sendEvent, but only eventTag is required
            // and the event is sent to MAgent whether or not an itemid is present.
            @JavascriptInterface
            public void sendEvent(String eventJson) {
                System.out.println("sendEvent 详情页=" + eventJson);
                JSONObject json = null;
                try {
                    json = new JSONObject(eventJson);
                    String eventTag = json.getString("eventTag");

                    String shareType = json.optString("shareType");
                    if (eventTag.contains("close")) {
                        eventTag = "unlike";
                    } else if (eventTag.contains("belratix_share")) {
                        eventTag = "belratix_share";
                    }
                    MAgent.onRecommCliEvent(context, eventTag
                            , "Recomm_cli", eventJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Differs from the list-page getItemInfo in two ways: the opened class is
            // activity.getClass(), so a tap opens another instance of the current screen, and the
            // click is recorded as "clk" rather than "click". Missing itemid or uri is caught, and
            // "{}" is always returned.
            @JavascriptInterface
            public String getItemInfo(String aJson) {
                Logger2.log("ttt getItemInfo a="+aJson);
                try {
                    JSONObject jsonObject = new JSONObject(aJson);
                    final String itemid = jsonObject.getString("itemid");
                    final String uri = jsonObject.getString("uri");
                    System.out.println("ttt itemId="+itemid+",uri="+uri);
                    //被点击后处理,拿到 uri 后去打开它
                    class ToSubImpl implements Runnable {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(context.getApplicationContext(), activity.getClass());
                            intent.putExtra("url", uri);
                            intent.putExtra("spot", "");
                            intent.putExtra("mid", adSpot);
                            intent.putExtra("set", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    }
                    webView.post(new ToSubImpl());

                    //记录点击
                    if (itemid != null && !"".equals(itemid)) {
                        MAgent.onRecommCliEvent(context, "clk", "Recomm_cli"
                                , jsonObject.toString()
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new JSONObject().toString();
            }

            // Unlike the list-page reloadList, the GET goes to the same url that is then reloaded,
            // and "no" is returned immediately instead of "".
            @JavascriptInterface
            public String reloadList() {
                Logger2.log("reloadList2222222222222222222..");
                OkHttpClient client = new OkHttpClient();
                Request.Builder rb = new Request.Builder();
                Request request = rb.url(url).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {

                    //回调不在主线程，要 post 到主线程去设置 webview
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        Logger2.log("CPlusBJsInterface onFailure=");
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("file:///android_asset/headnews_netfail.html");
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) {
                        Logger2.log("CPlusBJsInterface response=" + response);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        if (newProgress >= 100) {
                                            webView.setVisibility(View.VISIBLE);
                                        }

                                    }
                                });
                                webView.loadUrl(url);
                            }
                        });
                        response.close();
                    }
                });
                return "no";
            }
        }, "_CPLUSB");
        // Default chrome behaviour until reloadList swaps in its own progress-only client.
        webView.setWebChromeClient(new DelegatingChromeClient(null));
    }


    // 把回调转给 delegate，delegate 为空时用默认的 WebChromeClient
    final class DelegatingChromeClient extends WebChromeClient {
        /**
         * Never null after construction, because the constructor substitutes a plain
         * WebChromeClient for a null argument, so every override below calls it without a check.
         */
        WebChromeClient delegate = null;

        public DelegatingChromeClient(WebChromeClient delegate) {
            if (delegate == null) {
                this.delegate = new WebChromeClient();
            } else {
                this.delegate = delegate;
            }
        }

        /**
         * Each override forwards the call and returns the delegate's result unchanged; callbacks
         * without an override here, such as onShowCustomView or onConsoleMessage, go to
         * WebChromeClient's own defaults and never reach the delegate.
         */
        @Override
        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize
                , long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {

            delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        /**
         * The returned boolean decides who shows the dialog: true means the delegate handled it
         * and must confirm or cancel result, and false lets the WebView show its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            return delegate.onJsTimeout();
        }

        /**
         * Only a caller-supplied delegate can react to progress here; with the default delegate
         * nothing happens.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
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
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            delegate.onRequestFocus(view);
        }
    }

    public static void main(String[] args) {
        System.out.println("aaa_bb".split("_")[1]);
    }
}
