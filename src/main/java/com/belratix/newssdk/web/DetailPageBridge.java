/*
 * Connects an article detail page shown in a WebView to native code. The constructor turns on
 * JavaScript, registers one bridge object under the name "_CPLUSB" and installs a pass-through
 * chrome client. Page script calls the bridge to learn that it runs inside the app, to fetch the
 * user id, and to report comment deletes, likes and replies. Deletes and likes store the affected
 * comment's id, count and flags through the preferences editor, and a delete also closes the
 * activity. A reply opens a comment dialog and checks login one second after submit: it then
 * either sends the reply over HTTP and tells the page to reload its comments, or opens the SDK's
 * login screen.
 */
package com.belratix.newssdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.c.ShareInfo;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.util.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageBridge {
    /**
     * Holds the dialog of the latest doCommentReply call; each call replaces it, and the submit
     * callback reads it back to show and hide progress.
     */
    private CommentDialog commentDialog;

    /**
     * doCommentLike reads mainReplyId through sp and writes it through edit, so its cache check
     * only matches when edit belongs to the same preferences that sp reads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public DetailPageBridge(final SharedPreferences sp, final SharedPreferences.Editor edit, final String pageUrl, final Activity activity, final WebView webView, final FragmentManager manager) {
        // JavaScript has to be on before the page can see or call the interface registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script can call only the @JavascriptInterface methods, and the WebView invokes them
        // on its own background thread, not the UI thread.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String isInApp() {
                Logger2.log(" 详情页 isInApp..");
                // A fixed answer lets page script tell that it is hosted by the SDK rather than a
                // plain browser.
                return "yes";
            }

            @JavascriptInterface
            public String _getSDKUserInfo() {
                Logger2.log("_getSDKUserInfo...........");
                ShareInfo info = NewsSdk.getUserInfo();
                // The result has the form {"uid": title of the current ShareInfo}; if that title
                // is null, JSONObject.put drops the key and the page gets "{}".
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", info.getTitle());
                    Logger2.log("_getSDKUserInfo......=" + jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }

            @JavascriptInterface
            public void doCommentDelete(String json) {
                Logger2.log("doCommentDelete...........");
                try {
                    // Expects a "commentId" string; if it is missing, getString throws, nothing is
                    // written and the activity stays open.
                    JSONObject obj = new JSONObject(json);
                    edit.putString("mainReplyId", obj.getString("commentId"));
                    edit.putString("isDelete", "1");
                    // commit writes synchronously, so the deleted id and the isDelete flag "1" are
                    // stored before the activity finishes.
                    edit.commit();
                    activity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void doCommentLike(String json) {
                Logger2.log(" 详情页 doCommentLike.." + json);
                try {
                    // Needs "commentId", "supportCount" and "do"; if any of them is missing, the
                    // call aborts and no preference changes. isSupport becomes "1" only when do is
                    // exactly "like", so any other value, such as "unlike", stores "0".
                    JSONObject obj = new JSONObject(json);
                    String commentId = obj.getString("commentId");
                    String supportCount = obj.getString("supportCount");
                    String isSupport = "0";
                    String aDo = obj.getString("do");
                    if ("like".equals(aDo)) {
                        isSupport = "1";
                    }
                    // 判断 当前点赞回复是否为缓存数据 若不是 则更新
                    String mainReplyId = sp.getString("mainReplyId", "");
                    // For example, if the cache holds "c1" and "c2" is liked with supportCount
                    // "5", the else branch stores mainReplyId "c2", cmtSum "", supportCount "5"
                    // and isSupport "1". Clearing cmtSum keeps the previous comment's sum from
                    // being paired with the new id.
                    if (commentId.equals(mainReplyId)) {
                        edit.putString("supportCount", supportCount);
                        edit.putString("isSupport", isSupport);
                        edit.commit();
                    } else {
                        edit.putString("mainReplyId", commentId);
                        edit.putString("cmtSum", "");
                        edit.putString("supportCount", supportCount);
                        edit.putString("isSupport", isSupport);
                        edit.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void doCommentReply(String json) {
                Logger2.log("ttt doCommentReply..======" + json);
                try {
                    // Reads commentid, userid, username, itemid and mainCommentid; if any is
                    // missing, a JSONException stops the call before a dialog is shown, and userid
                    // is read only for this check.
                    JSONObject obj = new JSONObject(json);
                    String commentid = obj.getString("commentid");
                    obj.getString("userid");
                    String username = obj.getString("username");
                    String itemid = obj.getString("itemid");
                    String mainCommentid = obj.getString("mainCommentid");
                    View view = View.inflate(activity, R.layout.belratix_comment_dialog_layout, null);
                    EditText commentInput = (EditText) view.findViewById(R.id.dialog_comment_content);
                    commentInput.setHint("回复:@" + username);
                    // The submit listener captures this call's commentid, itemid, mainCommentid
                    // and pageUrl, so each dialog replies to the comment it was opened for.
                    commentDialog = new CommentDialog("回复:@" + username, new CommentDialog.CommentSubmitListener() {

                        @Override
                        public void onSubmit(final String content) {
                            // Copying the field now keeps the delayed runnable on this dialog,
                            // even if another reply call replaces commentDialog within the delay.
                            final CommentDialog dialog = commentDialog;
                            // The no-argument Handler binds to the looper of the thread that runs
                            // onSubmit, and the runnable runs there after 1000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Progress is hidden first and shown again only in the
                                    // logged-in branch, so the login branch leaves no spinner on
                                    // screen.
                                    dialog.hideProgress();
                                    Logger2.log("登录对象是否为空userInfo=======");
                                    Logger2.log("登录状态=======" + NewsSdk.getUserInfo().isEnabled());
                                    // Login state is read when the delay ends, not at the moment
                                    // of submit.
                                    if (NewsSdk.getUserInfo().isEnabled()) {
                                        dialog.showProgress();
                                        Logger2.log("已经登录  提交评论");
                                        // 提交评论接口地址
                                        String appkey = NewsSdk.getAppKey();
                                        String uid = NewsSdk.getUserInfo().getTitle();
                                        String content2 = content;
                                        String itemId = itemid;
                                        String replyId = commentid;
                                        String mainReplyId = mainCommentid;
                                        String url = null;
                                        // Each value is URL-encoded as UTF-8 when it is non-null,
                                        // so "a b&c" becomes "a+b%26c". A null stays null and ends
                                        // up in the query as the text "null". pageUrl has no null
                                        // check, and URLEncoder throws on null.
                                        try {
                                            if (content2 != null) {
                                                content2 = URLEncoder.encode(content2, "UTF-8");
                                            }
                                            if (appkey != null) {
                                                appkey = URLEncoder.encode(appkey, "UTF-8");
                                            }
                                            if (uid != null) {
                                                uid = URLEncoder.encode(uid, "UTF-8");
                                            }
                                            if (itemId != null) {
                                                itemId = URLEncoder.encode(itemId, "UTF-8");
                                            }
                                            if (replyId != null) {
                                                replyId = URLEncoder.encode(replyId, "UTF-8");
                                            }
                                            if (mainReplyId != null) {
                                                mainReplyId = URLEncoder.encode(mainReplyId, "UTF-8");
                                            }
                                            url = URLEncoder.encode(pageUrl, "UTF-8");
                                        } catch (UnsupportedEncodingException e1) {
                                            e1.printStackTrace();
                                        }
                                        // The reply goes out as a GET whose query order is appkey,
                                        // uid, content, itemId, url, do=submit, replyId and
                                        // mainReplyId.
                                        String CommentUrl = "https://comments.example/api/item/comment?appkey=" + appkey
                                                + "&uid=" + uid + "&content=" + content2 + "&itemId=" + itemId +
                                                "&url=" + url + "&do=submit&replyId=" + replyId + "&mainReplyId=" + mainReplyId;
                                        URLEncoder.encode(CommentUrl);
                                        Logger2.log("提交评论CommentUrl=======" + CommentUrl);
                                        // enqueue runs the request off the calling thread and
                                        // calls back on an OkHttp worker thread, which is why both
                                        // callbacks use runOnUiThread before touching a Toast or
                                        // the WebView.
                                        OkHttpClient okHttpClient2 = new OkHttpClient();
                                        Request request2 = new Request.Builder().url(CommentUrl).build();
                                        okHttpClient2.newCall(request2).enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(okhttp3.Call call, IOException e) {
                                                Logger2.log("评论提交Comment onFailure .........");
                                                activity.runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(activity, "回复失败", Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(okhttp3.Call call, Response response) {
                                                Logger2.log("评论提交Comment onResponse .........");
                                                // Reads the status and closes the body on the worker
                                                // thread, which releases the connection whether or
                                                // not the status is 2xx.
                                                final boolean ok = response.isSuccessful();
                                                response.body().close();
                                                activity.runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        if (!ok) {
                                                            Toast.makeText(activity, "回复失败", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        // Only a 2xx response reaches this line; it calls
                                                        // the page's loadComments('init') so the new reply
                                                        // appears.
                                                        webView.loadUrl("javascript:loadComments('init')");
                                                        Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        Logger2.log("没有登录");
                                        // Starts the SDK's configured login activity from this
                                        // activity; nothing here resends the typed reply after
                                        // login.
                                        Class loginClass = NewsSdk.getLoginActivityClass();
                                        Logger2.log("Class=======================" + loginClass);
                                        Intent intent = new Intent(activity, loginClass);
                                        activity.startActivity(intent);
                                    }


                                }
                            }, 1000);


                        }
                    });
                    // The dialog is added through the given FragmentManager under the tag
                    // "dialog".
                    commentDialog.show(manager, "dialog");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
        }, "_CPLUSB");


        // Passing null makes the client wrap a default WebChromeClient, so each forwarded callback
        // behaves as the platform default.
        webView.setWebChromeClient(new DetailChromeClient(null));
    }

    /**
     * Forwards every callback to a delegate WebChromeClient.
     */
    final class DetailChromeClient extends WebChromeClient {
        /**
         * Never null after construction.
         */
        WebChromeClient delegate = null;

        /**
         * A null argument gets a fresh default client. Callbacks that this class does not
         * override, such as onJsPrompt or onShowCustomView, skip the delegate and use
         * WebChromeClient's own behaviour.
         */
        public DetailChromeClient(WebChromeClient delegate) {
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
            // With the default delegate this returns false, so a window.open request gets no new
            // window.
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

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // A false result from the default delegate lets the WebView show its own alert dialog.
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
