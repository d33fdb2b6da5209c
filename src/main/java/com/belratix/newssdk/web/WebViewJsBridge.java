/*
 * Connects WebViews that show news list and detail pages to native code through a JavaScript
 * object registered under the name _CPLUSB. Each constructor enables JavaScript, installs an
 * anonymous object whose @JavascriptInterface methods the page calls, and then sets a forwarding
 * WebChromeClient. Pages pass data in as JSON strings, which become analytics reports, intents for
 * other SDK activities, calls back into the ContentViewActivity, or comment requests sent with
 * OkHttp. Bridge methods and OkHttp callbacks both run off the UI thread, so page loads and most
 * activity starts are posted to the WebView or the activity. The only state kept across calls is
 * the comment dialog field that doCommentReply writes and its submit callback reads.
 */
package com.belratix.newssdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.activity.AdvertActivity;
import com.belratix.newssdk.activity.CommentReyActivity;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.c.ShareInfo;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.util.DeviceUtils;
import com.belratix.newssdk.util.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridge
{
	/**
	 * The _CPLUSB bridge serves the news site only. For shouldOverrideUrlLoading of a view that
	 * carries it: a link to another site than siteUrl's opens in the browser (true), one on the
	 * same site stays in the view (false).
	 */
	public static boolean openOffSiteLink(Context context, String siteUrl, String url) {
		if (String.valueOf(Uri.parse(siteUrl).getHost()).equals(Uri.parse(url).getHost())) {
			return false;
		}
		// ACTION_VIEW lets the system choose an app for the link, and returning true keeps the
		// WebView from loading it itself.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

    /** 列表页的javascript桥*/
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewJsBridge(final String url, final Context context,
			WebView webView, final String spot, final String mid, String qValue, String sValue
			, final ContentViewActivity activity) {
		// JavaScript has to be on for the page to see and call the _CPLUSB object registered
		// below.
		webView.getSettings().setJavaScriptEnabled(true);
		// The page can reach only the methods marked @JavascriptInterface, and WebView calls them
		// on its own background thread, not the UI thread.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public String _getAppInfo() {
				Logger2.log("ttt 列表页_getAppInfo..");
				// If a put fails, the fields added before it are still returned.
				JSONObject json = new JSONObject();
				try {
					json.put("uuid", NewsSdk.getUuid());
					json.put("spot", spot);
					json.put("ak", NewsSdk.getAppKey());
					json.put("s", sValue);
					json.put("q", qValue);
					json.put("mid", mid);
					json.put("env", NewsSdk.getEnv());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Logger2.log("ttt _getAppInfo..=" + json.toString());
				return json.toString();
			}
			@JavascriptInterface
				public void requestEvent(boolean disallowIntercept){
					Logger2.log("列表页 requestDisallowInterceptTouchEvent "+disallowIntercept);
					// Lets the page stop parent views from taking over its touch gestures, and
					// pass false to hand them back.
					webView.requestDisallowInterceptTouchEvent(disallowIntercept);
				}
			@JavascriptInterface
			public String _getSDKUserInfo() {
				Logger2.log("_getSDKUserInfo...........");
				ShareInfo info = NewsSdk.getUserInfo();
				JSONObject json = new JSONObject();
				try {
					// The ShareInfo title field is what the page receives as the user's uid.
					json.put("uid", info.getTitle());
					Logger2.log("_getSDKUserInfo......=" + json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				return json.toString();
			}

			@JavascriptInterface
			public void reloadList() {
				// The request to NewsSdk.getListUrl() is only a probe and its body is never read.
				// Its outcome decides between the bundled offline page and this bridge's url.
				Logger2.log("列表页 reloadList..");
				//请求成功则重新加载页面，失败则显示断网页面
				new OkHttpClient()
						.newCall(new Request.Builder()
								.url(NewsSdk.getListUrl()).build())
						.enqueue(new okhttp3.Callback() {

							// onFailure covers only connection errors. An HTTP error status still
							// arrives in onResponse and reloads the page.
							@Override
							public void onFailure(okhttp3.Call call, IOException e) {
								Logger2.log("CPlusBJsInterface onFailure=");
								// OkHttp calls back on its own thread, so the WebView is touched
								// only from a Runnable posted to it.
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

										// This replaces the forwarding client set in the
										// constructor. The view turns visible when loading reaches
										// 100: progress 80 leaves it unchanged, and 100 shows it.
										webView.setWebChromeClient(new WebChromeClient() {
											public void onProgressChanged(
													WebView view, int newProgress) {
												super.onProgressChanged(view,
														newProgress);
												if (newProgress >= 100)
													webView.setVisibility(View.VISIBLE);
											}
										});
										webView.loadUrl(url);
									}
								});
								// Closing the response releases its connection. Only the fact that
								// a response arrived is used.
								response.close();
							}
						});
			}

			@JavascriptInterface
			public String openItem(String infoJSON) {
				Logger2.log("ttt 列表页 openItem a111=" + infoJSON);

				try {
					// getString throws JSONException for a missing key, so itemid, url and set
					// must all be present. Otherwise nothing happens and "{}" is returned.
					JSONObject json = new JSONObject(infoJSON);
					final String itemid = json.getString("itemid");
					final String url = json.getString("url");
					final String set = json.getString("set");
					Logger2.log("itemid=" + itemid + ",url=" + url);
					// An empty itemid skips both the click report and the navigation.
					if (itemid != null && !"".equals(itemid)) {

						// The click report sends s and q as empty strings. Its other fields come
						// from the constructor, NewsSdk and the device.
						JSONObject pars = new JSONObject();
						pars.put("itemid", itemid);
						pars.put("adspot", spot);
						pars.put("event", "click");
						pars.put("set", set);
						pars.put("s", "");
						pars.put("q", "");
						pars.put("mid", mid);
						pars.put("sdkv", "android-"+NewsSdk.getSdkVersion());
						pars.put("os", "Android");
						pars.put("dev", DeviceUtils.getModel());

						// MAgent receives the parameters as one serialized JSON string.
						MAgent.onRecommCliEvent(context, "click",
								"Recomm_cli", pars.toString());

						webView.post(new Runnable() {
							@Override
							public void run() {

								// This opens another instance of the given ContentViewActivity's
								// own class, carrying the clicked url, spot, mid and set.
								Intent intent = new Intent();
								intent.setClass(context.getApplicationContext(),
										activity.getClass());
								intent.putExtra("url", url);
								intent.putExtra("spot",
										spot);
								intent.putExtra("mid", mid);
								intent.putExtra("set", set);
								// The start goes through the application context, which is not an
								// Activity, so FLAG_ACTIVITY_NEW_TASK is required.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.getApplicationContext().startActivity(
										intent);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The page gets an empty JSON object back whether the item was opened, skipped or
				// failed to parse.
				return new JSONObject().toString();
			}

			@JavascriptInterface
			public String isInApp() {
				Logger2.log("列表页isInApp..");
				// The answer is the fixed string "yes", not a boolean.
				return "yes";
			}

			@JavascriptInterface
			public void openAdvert(String json) {
				Logger2.log("点击列表页openAdvert..............===" + json);
				final String realUrl;
				try {
					JSONObject josnObj = new JSONObject(json);
					// A missing url key throws and is caught below, so no activity starts.
					realUrl = josnObj.getString("url");
					webView.post(new Runnable() {
						@Override
						public void run() {
							// AdvertActivity receives only the url, with NEW_TASK for the same
							// reason as in openItem.
							Intent intent = new Intent();
							intent.setClass(context.getApplicationContext(),
									AdvertActivity.class);
							intent.putExtra("url", realUrl);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.getApplicationContext().startActivity(
									intent);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, "_CPLUSB");
		// Installed last, this forwards to a plain WebChromeClient until reloadList swaps in its
		// own client.
		webView.setWebChromeClient(new ChromeClientDelegate(null));
	}

    /**详情页的javascript桥*/
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewJsBridge(final ShareInfo info, final String url,
			final String spot, final String mid, final String q,
			final Activity activity, WebView webView, String sValue, final ContentViewActivity contentView,
			final FragmentManager fragmentManager) {

		// Same setup as the list page, but this interface also handles comments and item events
		// and reports them to contentView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public String isInApp() {
				Logger2.log(" 详情页 isInApp..");
				return "yes";
			}

			@JavascriptInterface
			public String _getSDKUserInfo() {
				Logger2.log("_getSDKUserInfo...........");
				// User info is read from NewsSdk on each call.
				ShareInfo info = NewsSdk.getUserInfo();
				JSONObject json = new JSONObject();
				try {
					json.put("uid", info.getTitle());
					Logger2.log("_getSDKUserInfo......=" + json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				return json.toString();
			}

			@JavascriptInterface
			public void reloadList() {
				// Unlike the list page, this probes the detail url itself and then reloads that
				// same url.
				Logger2.log("详情页 reloadList..");
				//请求成功则重新加载页面，失败则显示断网页面
				new OkHttpClient()
						.newCall(new Request.Builder()
								.url(url).build())
						.enqueue(new okhttp3.Callback() {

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
											public void onProgressChanged(
													WebView view, int newProgress) {
												super.onProgressChanged(view,
														newProgress);
												if (newProgress >= 100)
													webView.setVisibility(View.VISIBLE);
											}
										});
										webView.loadUrl(url);
									}
								});
								response.close();
							}
						});
			}

			@JavascriptInterface
			public void openAdvert(String json) {
				Logger2.log("openAdvert..............===" + json);
				final String realUrl;
				try {
					JSONObject josnObj = new JSONObject(json);
					realUrl = josnObj.getString("url");
					webView.post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent();
							// Here the activity's application context starts AdvertActivity, which
							// again needs NEW_TASK.
							intent.setClass(activity.getApplicationContext(),
									AdvertActivity.class);
							intent.putExtra("url", realUrl);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.getApplicationContext().startActivity(
									intent);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@JavascriptInterface
			public void itemLoadedBroadcast(String itemJSON) {
				Logger2.log("ttt 详情页 itemLoadedBroadcast..a1111111111111111="
						+ itemJSON);

				try {
					// Malformed JSON is only logged, and contentView.onItemLoaded is not called.
					JSONObject json = new JSONObject(itemJSON);
					contentView.onItemLoaded(json);
					Logger2.log("ttt itemLoadedBroadcast..json=" + json);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@JavascriptInterface
			public void doCommentDelete(String commentJson) {
				Logger2.log("doCommentDelete..........." + commentJson);

				// This runs before the JSON is parsed, so it fires even when commentJson is
				// malformed. The commentId is only logged.
				contentView.onCommentDeleted();

				try {
					JSONObject json = new JSONObject(commentJson);
					Logger2.log("doCommentDelete..........commentId."
							+ json.getString("commentId"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

			@JavascriptInterface
			public void doCommentReply(String comment){
				Logger2.log("ttt doCommentReply..======"
						+ comment);
				try {
					JSONObject josnObj = new JSONObject(comment);
					// All five keys must be present, and a missing one throws before any dialog is
					// created.
					String commentid = josnObj.getString("commentid");
					String userid = josnObj.getString("userid");
					String username = josnObj.getString("username");
					final String itemid = josnObj.getString("itemid");
					String mainCommentid = josnObj.getString("mainCommentid");

					View view = View.inflate(activity, R.layout.belratix_comment_dialog_layout, null);
					EditText etContent  = (EditText) view.findViewById(R.id.dialog_comment_content);
					etContent.setHint("回复:@"+username);

					// The new dialog goes into the commentDialog field and replaces any earlier
					// one.
					commentDialog = new CommentDialog("我来说两句：", new CommentDialog.CommentSubmitListener() {
						@Override
						public void onSubmit(final String content) {
							// Copying the field into a final local pins down which dialog the
							// delayed Runnable acts on, even if another reply opens a new dialog
							// within the delay.
							final CommentDialog dialog = commentDialog;
							// new Handler() binds to the looper of the thread that calls onSubmit.
							// The login check and the submission run 1000 ms later.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									dialog.hideProgress();    //隐藏进度条
									Logger2.log("登录对象是否为空userInfo=======");
									Logger2.log("登录状态======="+NewsSdk.getUserInfo().isEnabled());
									if(NewsSdk.getUserInfo().isEnabled()){
										dialog.dismiss();
										Logger2.log("已经登录  提交评论");
										String appkey = NewsSdk.getAppKey();
										String uid=NewsSdk.getUserInfo().getTitle();
										String commentContent = content;
										String encodedPageUrl = null;
										try {
											// The page url and the text are encoded as query
											// values, so content "a b&c" becomes "a+b%26c". UTF-8
											// is a required charset on every Java platform, so the
											// catch is not expected to run.
											encodedPageUrl = URLEncoder.encode(url, "UTF-8");
											if (content != null) {
												commentContent = URLEncoder.encode(content, "UTF-8");
											}
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										// itemid, commentid and mainCommentid go into the query as
										// the page sent them, with no encoding. replyId and
										// mainReplyId carry commentid and mainCommentid.
										String  submitUrl = "https://r.portal.example/api/item/comment"
												+ "?appkey=" + appkey
												+ "&uid=" + uid
												+ "&content=" + commentContent
												+ "&itemId=" + itemid
												+ "&url=" + encodedPageUrl
												+ "&do=submit&replyId="+commentid+"&mainReplyId="+mainCommentid;

										URLEncoder.encode(submitUrl);
										Logger2.log("提交评论CommentUrl======="+submitUrl);

										//提交评论
										new OkHttpClient().newCall(new Request.Builder()
												.url(submitUrl).build()).enqueue(new okhttp3.Callback() {
											@Override
											public void onFailure(okhttp3.Call call, IOException e) {
												Logger2.log("评论提交Comment onFailure .........");
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
													}
												});

											}
											@Override
											public void onResponse(okhttp3.Call call, Response response) {
												Logger2.log("评论提交Comment onResponse .........");
												// Success is read before the response is closed, and
												// only this boolean is passed to the UI thread.
												final boolean ok = response.isSuccessful();
												response.close();
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (!ok) {
															Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
															return;
														}
														// On success the page's own loadComments('init')
														// runs to refresh the comments shown.
														webView.loadUrl("javascript:loadComments('init')");
														Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
													}
												});

											}
										});
									}else{
										Logger2.log("没有登录");
										// When the user is not logged in, the dialog stays open
										// with its progress hidden, and the login activity class
										// registered with NewsSdk is started.
										Class loginActivity = NewsSdk.getLoginActivityClass();
										Logger2.log("Class======================="+loginActivity);
										Intent it = new Intent(activity,loginActivity);
										activity.startActivity(it);
									}
								}
							}, 1000);
						}
					});

					// The dialog is shown through the given FragmentManager with the tag "dialog".
					commentDialog.show(fragmentManager, "dialog");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@JavascriptInterface
			public void openComments(String news){
				Logger2.log("openComments========"+news);
				Intent it;
				String item;
				String url;
				String reName;
				String commentId;
				try {
					JSONObject josnObj = new JSONObject(news);
					// JSON keys map to extras with other names: clickUrl becomes url and itemId
					// becomes item, while replyName and commentId keep theirs. A missing key stops
					// everything before the activity starts.
					url=josnObj.getString("clickUrl");
					item=josnObj.getString("itemId");
					reName=josnObj.getString("replyName");
					commentId=josnObj.getString("commentId");
					it =new Intent();
					it.setClass(activity.getApplicationContext(), CommentReyActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtra("url", url);
					it.putExtra("item", item);
					it.putExtra("replyName",reName);
					it.putExtra("commentId", commentId);
					Logger2.log("openItem.........url======"+url);
					activity.startActivityForResult(it,0);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@JavascriptInterface
			public String openItem(String infoJSON) {
				Logger2.log("ttt 详情页 openItem a=" + infoJSON);

				try {
					JSONObject json = new JSONObject(infoJSON);
					final String itemid = json.getString("itemid");
					final String url = json.getString("url");
					final String set = json.getString("set");
					Logger2.log("itemid=" + itemid + ",url=" + url);
					if (itemid != null && !"".equals(itemid)) {

						JSONObject pars = new JSONObject();
						pars.put("itemid", itemid);
						pars.put("adspot", spot);
						pars.put("event", "click");
						pars.put("set", set);
						pars.put("s", "");
						pars.put("q", "");
						pars.put("mid", mid);
						pars.put("sdkv", "android-"+NewsSdk.getSdkVersion());
						pars.put("os", "Android");
						pars.put("dev", DeviceUtils.getModel());

						MAgent.onRecommCliEvent(activity, "click",
								"Recomm_cli", pars.toString());

						webView.post(new Runnable() {
							@Override
							public void run() {
								
								// Before navigating, contentView is given the new current item as
								// a JSON string of url, spot, mid and set.
								JSONObject json = new JSONObject();
								try {
									json.put("url",url);
									json.put("spot", spot);
									json.put("mid", mid);
									json.put("set", set);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								contentView.setCurrentItem(json.toString());
								
								Intent intent = new Intent();
								// The new activity is of contentView's class and gets the same
								// four values as extras.
								intent.setClass(activity.getApplicationContext(),
										contentView.getClass());
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("url", url);
								intent.putExtra("spot",
										spot);
								intent.putExtra("mid", mid);
								intent.putExtra("set", set);
								Logger2.log("openItem.........url======"+url);
								activity.getApplicationContext().startActivity(
										intent);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Returns "{}" in every case, as on the list page.
				return new JSONObject().toString();
			}

		}, "_CPLUSB");
		webView.setWebChromeClient(new ChromeClientDelegate(null));
	}
	//评论输入框
	private com.belratix.newssdk.custom.CommentDialog commentDialog;


	
	/**转发使用的对象*/
	final class ChromeClientDelegate extends WebChromeClient {

		/**
		 * This is never null after construction, because a null argument is replaced by a plain
		 * WebChromeClient. The overrides below can therefore forward without checks.
		 */
		WebChromeClient delegate = null;

		public ChromeClientDelegate(WebChromeClient delegate) {
			if (delegate == null)
				this.delegate = new WebChromeClient();
			else
				this.delegate = delegate;
		}

		@Override
		public void onCloseWindow(WebView window) {
			delegate.onCloseWindow(window);
		}

		/**
		 * With the default delegate this returns false, so no new window is created.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return delegate.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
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
		 * The default delegate's false lets WebView show its standard alert dialog.
		 */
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

		/**
		 * Progress only reaches the delegate here. The visibility change comes from the client
		 * that reloadList installs in place of this one.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			delegate.onProgressChanged(view, newProgress);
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
			delegate.onRequestFocus(view);
		}

	}

}
