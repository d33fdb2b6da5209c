/*
 * Prepares a WebView for the SDK's pages by enabling JavaScript, exposing an anonymous bridge
 * object as _CPLUSB and installing a DelegatingChromeClient. The five constructors differ in which
 * bridge methods the page gets. The list and detail constructors open tapped items in targetClass
 * with the page's raw item JSON as an extra, record clicks through MAgent and let the page reload
 * itself after an OkHttp request. The three smaller constructors each expose one method: isInSDK,
 * a blocking HTTP reachability check, or _getOs. Bridge calls arrive on a non-UI thread, so
 * WebView and activity work is posted to the view, and only the last constructor passes a caller's
 * WebChromeClient to the delegating client.
 */
package com.belratix.newssdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import com.belratix.android.MAgent;
import com.belratix.android.tools.TLog;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.util.Logger2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewSetup {

	/**
	 * 列表页使用
     */
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewSetup(final String url, final Context context, final WebView webView
			, final String json, final Class targetClass, final String adSpot) {

		// List-page setup: url is only used by reloadList, and adSpot is both the "mid" extra on
		// opened items and the ad spot reported to the page.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(
				new Object() {
					// Handles a tap on a list item given JSON with the required keys itemid and
					// uri, such as {"itemid":"42","uri":"u"}. It adds sdkv before reading those
					// keys, so the MAgent record carries the SDK version while the "json" intent
					// extra stays the page's original string. A missing key throws JSONException,
					// which is caught, so nothing opens and nothing is recorded; the return value
					// is always "{}".
					@JavascriptInterface
					public String getItemInfo(String aJson) {
                        TLog.log("ttt getItemInfo a=" + aJson);
                        Log.e("TAG", "getItemInfo");
						try {
							JSONObject jsonObject = new JSONObject(aJson);
                            jsonObject.put("sdkv", NewsSdk.getSdkVersion());
							final String itemid = jsonObject.getString("itemid");
							final String uri = jsonObject.getString("uri");
                            System.out.println("ttt itemId=" + itemid + ",uri=" + uri);
							//被点击后处理,拿到 uri 后去打开它
							class ToSubImpl implements Runnable {
								@Override public void run() {
									Intent intent = new Intent();
									intent.setClass(context.getApplicationContext(), targetClass);
									intent.putExtra("url", uri);
									intent.putExtra("spot", "");
									intent.putExtra("mid", adSpot);
									intent.putExtra("set", "");
									// Passes the page's original item JSON, without the sdkv field
									// added above, so the opened screen receives exactly what the
									// page sent.
									intent.putExtra("json", aJson);
                                    // Required because the start uses the application context
                                    // rather than an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.getApplicationContext().startActivity(intent);
								}
							}
							// Posted because this runs on the bridge thread; the click record
							// below does not wait for the screen to open.
							webView.post(new ToSubImpl());

                            //记录数据
                            if (null != itemid && !"".equals(itemid)) {
                                // Recorded as "clk" only when itemid is non-empty; the item opens
                                // either way.
                                MAgent.onRecommCliEvent(context, "clk", "Recomm_cli"
                                        , jsonObject.toString()
                                );
                            }
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return new JSONObject().toString();
					}

					// Answers with short keys: "at" holds NewsSdk's app key, "ma" holds MAgent's
					// uuid rather than NewsSdk's, both "recomm_adspot" and "sub_adspot" carry the
					// same adSpot, and "mobType" is fixed at 1. Keys put before a failing put are
					// still returned.
					@JavascriptInterface
					public String _getAppInfo() {
						TLog.log("ttt 列表_getAppInfo ...");
						JSONObject json = new JSONObject();
						try {
							json.put("at", NewsSdk.getAppKey());
							json.put("ma", MAgent.getUuid());
							json.put("recomm_adspot", adSpot);
							json.put("sub_adspot", adSpot);
							json.put("mobType", 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						String str = json.toString();
						TLog.log("ttt 列表2_getAppInfo a=" + str);
						return str;
					}


					@JavascriptInterface
					public void sendEvent(String aJson) {
						TLog.log("ttt liebiao sendEvent...");
                    }

                    @JavascriptInterface
                    public String _getCurrentList(String listJson) {
                        System.out.println("ttt tuijian _getCurrentList json =" + listJson);
                        return null;
                    }

                    @JavascriptInterface
                    public String _getSubscribeList(String listJson) {
                        System.out.println("ttt tuijian _getCurrentList json =" + listJson);
                        return null;
                    }

					// Builds uuid, appkey and appid from NewsSdk plus adSpot, with locations fixed
					// at 0 and mobType at 1; a null NewsSdk value drops its key, and a failure
					// midway returns the keys added so far.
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

					// Asynchronous GET to the same url that is then reloaded; it returns "" before
					// the request completes. Any HTTP response, even an error status, triggers the
					// reload, and only a transport failure shows the bundled netfail page.
					@JavascriptInterface
                    public String reloadList() {
                        Logger2.log("reloadList1111111111111111..");
						OkHttpClient client = new OkHttpClient();
						Request.Builder rb = new Request.Builder();
						Request request = rb.url(url).build();
						client.newCall(request).enqueue(new okhttp3.Callback() {
							//回调不在主线程，要 post 到主线程去设置 webview
							@Override public void onFailure(okhttp3.Call call, IOException e) {
                                Logger2.log("CPlusBJsInterface onFailure=");
								webView.post(new Runnable() {
									@Override public void run() {
										webView.loadUrl("file:///android_asset/headnews_netfail.html");
									}
								});
							}

							@Override public void onResponse(okhttp3.Call call, Response response) {
                                Logger2.log("CPlusBJsInterface response=" + response);
                                // The body is never read, so the response is closed at once,
                                // before the reload is posted.
                                response.close();
								webView.post(new Runnable() {
									@Override public void run() {
										// Replaces the delegating client for all later loads; from
										// now on only progress is acted on, making the view
										// visible once it reaches 100.
										webView.setWebChromeClient(new WebChromeClient() {
											@Override public void onProgressChanged(WebView view, int newProgress) {
												super.onProgressChanged(view, newProgress);
												if (newProgress >= 100) {
													webView.setVisibility(View.VISIBLE);
												}
											}
										});
										webView.loadUrl(url);
									}
								});
							}
						});
						return "";
					}
				}, "_CPLUSB");
		// With a null delegate, callbacks get plain WebChromeClient behaviour until reloadList
		// replaces this client.
		webView.setWebChromeClient(new DelegatingChromeClient(null));
	}

	/**
	 * 详情页使用2
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewSetup(final String url, final Context context, final WebView webView
			, final String json, final Class targetClass, final Activity activity) {
		// Detail-page setup: tapped items open targetClass with an empty "mid", pageBack finishes
		// the given activity, and isInSDK lets the page detect this bridge.
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(
				new Object() {
					
					// Answers "yes" for any argument, so a page can tell it is running inside this
					// SDK.
					@JavascriptInterface
					public String isInSDK(String aJson) {
						return "yes";
					}
					
					// finish is posted to the UI thread, and null is returned without waiting for
					// it.
					@JavascriptInterface
					public String pageBack() {
						class ActionRunnable implements Runnable {
							public ActionRunnable() {
							}

							@Override public void run() {
								activity.finish();
							}

						}
						webView.post(new ActionRunnable());
						return null;
					}
					
					// Like the list-page getItemInfo but without adding sdkv, and with "mid" left
					// empty because this constructor has no ad spot.
					@JavascriptInterface
					public String getItemInfo(String aJson) {
						TLog.log("ttt getItemInfo a====" + aJson);
						try {
							JSONObject jsonObject = new JSONObject(aJson);
							final String itemid = jsonObject.getString("itemid");
							final String uri = jsonObject.getString("uri");
                            System.out.println("ttt itemId=" + itemid + ",uri=" + uri);
							//被点击后处理,拿到 uri 后去打开它
							class ToSubImpl implements Runnable {
								@Override public void run() {
									Intent intent = new Intent();
									intent.setClass(context.getApplicationContext(), targetClass);
									intent.putExtra("url", uri);
									intent.putExtra("spot", "");
									intent.putExtra("mid", "");
									intent.putExtra("set", "");
									intent.putExtra("json", aJson);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.getApplicationContext().startActivity(intent);
								}
							}
							webView.post(new ToSubImpl());

                            //记录数据
                            if (null != itemid && !"".equals(itemid)) {
                                MAgent.onRecommCliEvent(context, "clk", "Recomm_cli"
                                        , jsonObject.toString()
                                );
                            }
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return new JSONObject().toString();
					}
					
					@JavascriptInterface
					public void sendEvent(String aJson) {
						TLog.log("ttt xiangqing sendEvent...");
                    }

					// Same request, reload and failure-page flow as the list-page reloadList,
					// except that it returns "no" immediately.
					@JavascriptInterface
					public String reloadList() {
                        Logger2.log("reloadList2222222222222222222..");
						OkHttpClient client = new OkHttpClient();
						Request.Builder rb = new Request.Builder();
						Request request = rb.url(url).build();
						client.newCall(request).enqueue(new okhttp3.Callback() {
							//回调不在主线程，要 post 到主线程去设置 webview
							@Override public void onFailure(okhttp3.Call call, IOException e) {
                                Logger2.log("CPlusBJsInterface onFailure=");
								webView.post(new Runnable() {
									@Override public void run() {
										webView.loadUrl("file:///android_asset/headnews_netfail.html");
									}
								});
							}

							@Override public void onResponse(okhttp3.Call call, Response response) {
                                Logger2.log("CPlusBJsInterface response=" + response);
                                response.close();
								webView.post(new Runnable() {
									@Override public void run() {
										webView.setWebChromeClient(new WebChromeClient() {
											@Override public void onProgressChanged(WebView view, int newProgress) {
												super.onProgressChanged(view, newProgress);
												if (newProgress >= 100) {
													webView.setVisibility(View.VISIBLE);
												}
											}
										});
										webView.loadUrl(url);
									}
								});
							}
						});
						return "no";
					}
				}, "_CPLUSB");
		webView.setWebChromeClient(new DelegatingChromeClient(null));
	}


	@SuppressLint("SetJavaScriptEnabled")
	public WebViewSetup(final Context context, final WebView webView, int openType) {
		// Minimal setup: the page can only call isInSDK, which answers "yes".
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.addJavascriptInterface(
				new Object() {

					@JavascriptInterface
					public String isInSDK(String aJson) {
						return "yes";
					}
			   
			}, "_CPLUSB");
		webView.setWebChromeClient(new DelegatingChromeClient(null));
	}


	@SuppressLint("SetJavaScriptEnabled")
	public WebViewSetup(final Context context, final WebView webView, Boolean aa) {
		// Exposes only isLinkedNet; the Boolean parameter's type is what selects this overload
		// over the others.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.addJavascriptInterface(
				new Object() {

					// 请求给定地址，返回码为 200 时返回 "true"
					@JavascriptInterface
					public String isLinkedNet(String address) {
					    String result = "false";
					    int code;
					    try {
						// Runs synchronously on the bridge thread, so the page's call blocks until
						// getResponseCode returns or throws. An address that is malformed, or not
						// http or https so the cast fails, throws, and the method answers "false".
						HttpURLConnection huc = (HttpURLConnection) new URL(address).openConnection();

						huc.setRequestProperty(
							"User-Agent"
							, "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
						huc.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
						huc.setRequestMethod("GET");

						code = huc.getResponseCode();
						// Only exactly 200 counts, so a 204 or any error status gives "false".
						if (code == 200) {
						    result = "true";
						}
					    } catch (Exception e) {
						e.printStackTrace();
						result = "false";
					    }
					    return result;
				   }

			   
			}, "_CPLUSB");
		webView.setWebChromeClient(new DelegatingChromeClient(null));
    }

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewSetup(final Context context, final WebView webView, final WebChromeClient aClient) {
		// The only setup that passes a caller's WebChromeClient through DelegatingChromeClient; a
		// null aClient gives default behaviour, and the page can only call _getOs, which answers
		// "android".
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.addJavascriptInterface(
				new Object() {
					
					@JavascriptInterface
					public String _getOs() {
						return "android";
					}
					
			   
			}, "_CPLUSB");
		webView.setWebChromeClient(new DelegatingChromeClient(aClient));
		
		
		 
	}

	// 把回调转给 delegate，delegate 为空时用默认的 WebChromeClient
	final class DelegatingChromeClient extends WebChromeClient {
		/**
		 * Set once in the constructor and never null, so the overrides forward without checks.
		 */
		WebChromeClient delegate=null;
		public DelegatingChromeClient(WebChromeClient delegate) {
			if (delegate==null) {
				this.delegate=new WebChromeClient();
			} else {
				this.delegate= delegate;
			}
		}

		/**
		 * Every override returns the delegate's result unchanged; callbacks without an override
		 * here, such as onShowCustomView or onConsoleMessage, get WebChromeClient's defaults and
		 * never reach a caller's aClient.
		 */
		@Override
		public void onCloseWindow(WebView window) {
			delegate.onCloseWindow(window);
		}

	       @Override
	    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
	        return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
	    }

		@Override
		public void onExceededDatabaseQuota(java.lang.String url, java.lang.String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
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
		 * True means the delegate handled the alert and must confirm or cancel result; false lets
		 * the WebView show its default dialog.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
	        return delegate.onJsAlert(view, url, message, result);
	    }

	       @Override
	       public boolean onJsBeforeUnload(WebView view, String url, String message, android.webkit.JsResult result) {
	           return delegate.onJsBeforeUnload(view,url,message,result);
	       }

	    @Override
	    public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
	        return delegate.onJsConfirm(view, url, message, result);
	    }

	    @Override
	    public boolean onJsTimeout() {
	        return delegate.onJsTimeout();
	    }

	    /**
	     * A caller's aClient sees progress here, but in the list and detail setups reloadList
	     * replaces this whole client once its request returns.
	     */
	    @Override
	    public void onProgressChanged(WebView view, int newProgress) {
	        delegate.onProgressChanged(view, newProgress);
	    }

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
										 android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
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


}
