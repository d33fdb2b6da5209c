/*
 * Shows one comment thread in a WebView and lets the user reply to it. onCreate inflates the
 * layout and clears the isDelete and isSupport flags in the "data" shared preferences. It then
 * reads url, item, replyName and commentId from the intent, and binds the views, the share action,
 * the reply button and finally the page. A reply is sent only after a one-second delay and only
 * when NewsSdk reports a logged-in user; otherwise the login activity is started. A successful
 * reply response stores counts and mainReplyId in the same preferences that DetailPageBridge
 * receives, and then calls the page's loadComments('init') to refresh it.
 */
package com.belratix.newssdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.util.ResourceUtil;
import com.belratix.newssdk.web.DetailPageBridge;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论回复界面
 * <p/>
 * 显示评论并提供回复交互。
 */
public class CommentReyActivity extends ContentViewActivity {

    /**
     * The same preferences and editor are passed to DetailPageBridge, so this activity and the
     * bridge write through one editor and see the same keys.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    private String  itemUrl, itemId,replyName,commentId,mainReplyId;
    private WebView webView;

    private LinearLayout shareLayout;
    private FragmentManager fragmentManager;

    public CommentDialog replyDialog;
    private TextView replyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            setContentView(R.layout.belratix_activity_comment_rey);
        }else{
            setContentView(ResourceUtil.getIdentifier(this, "layout", "belratix_activity_comment_rey"));
        }

        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Both flags are reset to empty strings each time this screen opens; commit writes them
        // before the bridge is created.
        preferencesEditor.putString("isDelete", "");
        preferencesEditor.putString("isSupport", "");
        preferencesEditor.commit();

        fragmentManager = getSupportFragmentManager();
        itemUrl = getIntent().getStringExtra("url");
        itemId = getIntent().getStringExtra("item");
        replyName = getIntent().getStringExtra("replyName");
        commentId = getIntent().getStringExtra("commentId");
        // A reply from this screen targets the opened comment both as replyId and as mainReplyId.
        mainReplyId = commentId;
        // findViews must run first: setupShare, showReplyDialog and loadComments2 all dereference
        // the views it assigns, and it labels the reply button with the replyName read just above.
        findViews();
        setupShare();
        showReplyDialog();
        loadComments2();
    }
    private void showReplyDialog() {
        Logger2.log("replayName......" + replyName);
        replyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and the replyDialog field always points at
                // the latest one.
                replyDialog = new CommentDialog("回复 " + replyName + "：", new CommentDialog.CommentSubmitListener() {
                    @Override
                    public void onSubmit(final String commentText) {
                        // Captured in a final local so the delayed runnable acts on the dialog
                        // that submitted, even if a later tap replaces replyDialog.
                        final CommentDialog dialog = replyDialog;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The progress indicator is hidden first and shown again only for
                                // a logged-in user, so it stays hidden on the login path.
                                dialog.hideProgress();
                                Logger2.log("登录对象是否为空userInfo=======");
                                Logger2.log("登录状态=======" +NewsSdk.getUserInfo().isLoggedIn());
                                if (NewsSdk.getUserInfo().isLoggedIn()) {
                                    dialog.showProgress();
                                    //评论要请求的参数
                                    String appKey = NewsSdk.getAppKey();
                                    String uid = NewsSdk.getUserInfo().getUid();
                                    String content = commentText;

                                    // The item URL is percent-encoded into a single query value,
                                    // so "a?b=1" becomes "a%3Fb%3D1" and cannot split the query
                                    // string.
                                    String encodeUrl = null;
                                    try {
                                        encodeUrl = URLEncoder.encode(itemUrl, "UTF-8");
                                        // 评论内容需编码，避免特殊字符破坏请求参数
                                        if (content != null) {
                                            content = URLEncoder.encode(content, "UTF-8");
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    Logger2.log("已经登录  提交评论");

                                    //评论请求的URL
                                    String submitCommentUrl = "https://r.feedhub.example/api/item/comment?" +
                                            //应用的key
                                            "appkey=" + appKey +
                                            //用户id
                                            "&uid=" + uid +
                                            //评论的内容
                                            "&content=" + content +
                                            //新闻条目的Id
                                            "&itemId=" + itemId +
                                            //详情页的url
                                            "&url=" + encodeUrl +
                                            //当前回复的Id
                                            "&replyId=" + commentId +
                                            //当前主回复的Id
                                            "&mainReplyId=" + mainReplyId +
                                            //提交操作
                                            "&do=" + "submit";

                                    Logger2.log("提交评论CommentUrl=======" + submitCommentUrl);
                                    // A new client is created for each reply; enqueue runs the
                                    // call asynchronously and its callbacks run off the UI thread,
                                    // which is why every Toast and WebView call is wrapped in
                                    // runOnUiThread.
                                    OkHttpClient client = new OkHttpClient();
                                    Request request = new Request.Builder()
                                            .url(submitCommentUrl)
                                            .build();
                                    client.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Logger2.log("评论提交Comment onFailure .........");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(CommentReyActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            Logger2.log("评论提交Comment onResponse .........");
                                            // string() reads the whole body and closes it, so the
                                            // body can be read only once.
                                            String jsonData = response.body().string();
                                            Logger2.log("getReplayCommentInfo response json=" + jsonData);
                                            // An empty body skips parsing but still falls through
                                            // to the refresh and the success toast.
                                            if (!TextUtils.isEmpty(jsonData) && jsonData.length() > 0) {
                                                try {
                                                    JSONObject json = new JSONObject(jsonData);
                                                    // getString throws JSONException if any of the five
                                                    // keys, commentId included, is missing; the failure
                                                    // toast is shown and the method returns before
                                                    // anything is put or committed.
                                                    String cmtSum = json.getString("cmtSum");
                                                    String supportCount = json.getString("supportCount");
                                                    String opposeCount = json.getString("opposeCount");
                                                    json.getString("commentId");

                                                    String mainReplyId = json.getString("mainReplyId");

                                                    preferencesEditor.putString("mainReplyId", mainReplyId);
                                                    preferencesEditor.putString("cmtSum", cmtSum);
                                                    preferencesEditor.putString("supportCount", supportCount);
                                                    preferencesEditor.putString("opposeCount", opposeCount);

                                                    preferencesEditor.commit();

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(CommentReyActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                    return;
                                                }
                                            } else {
                                                Logger2.log("onResponse jsonData is null.");
                                            }
                                            // Refreshes the thread in the page by calling its
                                            // loadComments function with 'init'.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl("javascript:loadComments('init')");
                                                    Toast.makeText(CommentReyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    //没有登录
                                    Logger2.log("没有登录");
                                    //跳转到登录
                                    Class loginClazz = NewsSdk.getLoginActivityClass();
                                    Logger2.log("Class=======================" +loginClazz);
                                    Intent intent = new Intent(CommentReyActivity.this,loginClazz);
                                    startActivity(intent);
                                }
                            }
                        }, 1000);
                    }
                });
                replyDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    private void loadComments2() {
        Logger2.log("ContentViewActivity showView....");
        Logger2.log("ContentViewActivity showView url=" + itemUrl);
        // Created before openItemUrl loads the page, using the same preferences, editor and
        // WebView as this activity.
        new DetailPageBridge(preferences, preferencesEditor, itemUrl, this, webView, fragmentManager);
        openItemUrl();
    }

    private void openItemUrl() {
        Logger2.log("ContentViewActivity openItemUrl itemUrl= " + itemUrl);
        webView.loadUrl(itemUrl);

        // 设置支持JavaScript交互
        WebSettings webSettings = webView.getSettings();
        // These settings and the client below are applied right after loadUrl has been called.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(url)) {
                    return true;
                } else {
                    webView.loadUrl(url);
                    return false;
                }
            }
        });

    }


    private void setupShare() {
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log("onClick.........");

                // The intent is not started; it is returned to the caller as the result with
                // RESULT_OK and commentid set to "data", and this screen then finishes.
                Intent share = new Intent(CommentReyActivity.this, ShareCommentViewActivity.class);
                share.putExtra("commentid", "data");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setResult(Activity.RESULT_OK, share);
                finish();
            }
        });
    }



    private void findViews() {
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            webView = (WebView) findViewById(R.id.content_web);
            shareLayout = (LinearLayout) findViewById(R.id.ll_webview_content);
            replyButton = (TextView) findViewById(R.id.replay_comment_layout);
        }else{
            webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "content_web"));
            shareLayout = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_webview_content"));
            replyButton = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "replay_comment_layout"));
        }
        // The button text matches the dialog title used when a reply is written.
        replyButton.setText("回复 " + replyName + "：");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("onActivityResult.........");
        super.onActivityResult(requestCode, resultCode, data);
    }
}
