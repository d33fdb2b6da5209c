/*
 * Shows a loaded web article with a bottom bar for writing and viewing comments, marking the item
 * as a favourite and sharing it, and keeps the comment count in that bar current. onCreate picks a
 * layout by SDK mode, looks up the views, attaches listeners, starts count polling and asks the
 * base class to load the page. When the base class delivers the load result through onDataLoaded,
 * the item id is stored, the favourite icon is set and the listeners are attached again. Count
 * polling runs on timerHandler and stops after the first count that parses, or on destroy. The
 * page's script is driven through javascript: URLs on getWebView(), and the feed-service requests
 * go out through OkHttp with their results posted back to the UI thread.
 */
package com.belratix.newssdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.custom.DetailListviews;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.CacheFileUtils;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.util.ResourceUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顯示標準评论內容的Activity。
 *
 */
@SuppressLint("HandlerLeak")
public class ShareContentViewActivity extends ContentViewActivity {

    /**
     * Set from "_IMAGES" in onDataLoaded only when that key is present; otherwise it stays "".
     */
    String imagesUrl = "";
    // 每秒刷新一次评论数
    Handler timerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Each message schedules its own successor before the count request returns, so every
            // sendEmptyMessageDelayed(0, ...) starts a chain that fires once a second. onResume,
            // setupListenersAndTimer, startCountPolling, onNewIntent and a successful comment each
            // add a chain, and several can run side by side. A single
            // removeCallbacksAndMessages(null) ends all of them.
            if (msg.what == 0) {
                loadCommentCount();
                this.sendEmptyMessageDelayed(0, 1000);
            }
        }

    };

    private TextView titleView;
    private TextView commentCountView;
    private TextView contentAfterView;

    private LinearLayout webviewContainer;
    private LinearLayout extraLayout;
    private ImageView repostButton;
    private ImageView favorButton;
    private ImageView viewCommentButton;
    private ImageView backView;
    private Context appContext;
    private DetailListviews listView;
    private String title;
    /**
     * Null until onDataLoaded reads "item_id". While it is null, loadCommentCount and
     * checkCollectStatus do nothing.
     */
    private String itemId;
    /**
     * Captured from the base class in onCreate and sent URL-encoded with each comment submission.
     */
    private String url;

    Bitmap popupBitmap;
    /**
     * Written on the OkHttp callback thread in loadCommentCount and read in the runnable it posts
     * to the UI thread.
     */
    long commentCount;
    private SharedPreferences prefs;

    private SharedPreferences.Editor prefsEditor;
    /**
     * The "data" preferences that onResume reads to pass the latest reply state to the page.
     */
    private SharedPreferences dataPrefs;

    // topic
    private long topicId;

    /**
     * Android creates activities through the no-argument constructor, and this one passes an empty
     * URL.
     */
    public ShareContentViewActivity() {
        super("");
    }

    public ShareContentViewActivity(String url) {
        super(url);
    }

    private WebView webView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate................");

        // The same preferences are opened again in onResume, which reads them.
        dataPrefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        NewsSdk.getConfig("hc");
        Logger2.log("ttt ShareCommentViewActivity has_comment=" + NewsSdk.getHasComment());

        appContext = getApplicationContext();

        Logger2.log("ttt ShareCommentViewActivity onCreate=");
        Logger2.log("ttt ShareCommentViewActivity url=" + super.getUrl());

        // Must exist before init(), because initListeners writes url, spot, set and mid into it.
        // onDataLoaded later replaces it with the load result.
        extraJson = new JSONObject();
        url = super.getUrl();

        // setWebContentsDebuggingEnabled exists from API 19 on. It is turned on only when the app
        // is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // In custom mode, resources are addressed through R. Otherwise they are looked up by name
        // with ResourceUtil.getIdentifier, using the same names in both branches.
        if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
            setContentView(R.layout.belratix_customcomment_content);
        } else {
            setContentView(ResourceUtil.getIdentifier(this, "layout", "belratix_sharecomment_content"));
        }

        // Has to follow setContentView, since every view lookup in init needs the inflated layout.
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // Views must be found first, because initListeners calls setOnClickListener on
        // viewCommentButton, writeCommentLayout, repostButton and favorButton.
        initBasicViews();
        setupListenersAndTimer();
        /* 加载页面 */
        super.loadPage();
    }

    /**
     * Also called from onNewIntent to look the views up again. It chains into initCommentViews, so
     * the comment bar's views are refreshed as well.
     */
    private void initBasicViews() {
        if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
            favorButton = (ImageView) findViewById(R.id.action_favor);
            backView = (ImageView) findViewById(R.id.iv_searchcontent_back);
            contentAfterView = (TextView) findViewById(R.id.tv_content_after);
            webviewContainer = (LinearLayout) findViewById(R.id.ll_webview_content);
            titleView = (TextView) findViewById(R.id.tv_content_title);
        } else {
            favorButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "action_favor"));
            backView = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "iv_searchcontent_back"));
            contentAfterView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_content_after"));
            webviewContainer = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this, "id", "ll_webview_content"));
            titleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "tv_content_title"));
        }


        initCommentViews();
    }

    /**
     * Fills writeCommentLayout, commentCountView, repostButton, listView and viewCommentButton for
     * the current mode.
     */
    private void initCommentViews() {
        if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
            writeCommentLayout = (TextView) findViewById(R.id.write_comment_layout);
            commentCountView = (TextView) findViewById(R.id.action_comment_count);
            repostButton = (ImageView) findViewById(R.id.action_repost);
            listView = (DetailListviews) findViewById(R.id.lv_listview);
            viewCommentButton = (ImageView) findViewById(R.id.action_view_comment);
        } else {
            writeCommentLayout = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "write_comment_layout"));
            commentCountView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "action_comment_count"));
            repostButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "action_repost"));
            listView = (DetailListviews) findViewById(ResourceUtil.getIdentifier(this, "id", "lv_listview"));
            viewCommentButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "action_view_comment"));
        }


    }


    /**
     * Runs after onCreate and each time the activity comes back to the front, for example after
     * the login screen or CollectViewActivity.
     */
    protected void onResume() {
        super.onResume();
        Logger2.log("onResume................");
        // Starts one more polling chain each time the activity resumes.
        timerHandler.sendEmptyMessageDelayed(0, 1000);

        dataPrefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        Logger2.log("onResume..sp.............." + dataPrefs);

        // Only a stored mainReplyId triggers the page update. Any other key that is absent is sent
        // as "".
        if (dataPrefs.contains("mainReplyId")) {
            final String cmtSum = dataPrefs.getString("cmtSum", "");
            String supportCount = dataPrefs.getString("supportCount", "");
            String opposeCount = dataPrefs.getString("opposeCount", "");
            String mainReplyId = dataPrefs.getString("mainReplyId", "");
            String isSupport = dataPrefs.getString("isSupport", "");
            String isDelete = dataPrefs.getString("isDelete", "");
            Logger2.log("cmtSum=======" + cmtSum + ",mainReplyId=" + mainReplyId);
            JSONObject json = new JSONObject();
            try {
                json.put("cmtSum", cmtSum);
                json.put("supportCount", supportCount);
                json.put("opposeCount", opposeCount);
                // The stored mainReplyId is passed to the page under the key "commentId".
                json.put("commentId", mainReplyId);
                json.put("isSupport", isSupport);
                json.put("isDelete", isDelete);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String payload = json.toString();
            Logger2.log("json=======" + payload);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // JSONObject.quote turns the JSON text into a quoted, escaped script string,
                    // so refreshCommentNo gets a string rather than an object, such as
                    // refreshCommentNo("{\"cmtSum\":\"3\",...}").
                    getWebView().loadUrl("javascript:refreshCommentNo(" + JSONObject.quote(payload) + ")");
                }
            });
        }
    }


    boolean isCollected;
    private boolean pageDestroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("ShareCommentViewActivity     onDestroy");
        // Read by the comment-submit callback so that polling is not restarted after the activity
        // is gone.
        pageDestroyed = true;
        // A null token removes every queued message, ending all polling chains at once.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * This runs from init() and again from onDataLoaded. Each run replaces the click listeners and
     * queues one extra polling message.
     */
    public void setupListenersAndTimer() {
        initListeners();
        timerHandler.sendEmptyMessageDelayed(0, 1000);

    }

    // 收藏数据刷新
    private void checkCollectStatus() {
        // Reads the favourite state from CacheFileUtils and sets the icon to match. Called from
        // onDataLoaded once itemId is known.
        Logger2.log("itemId=============================" + itemId);

        // Until onDataLoaded supplies an item id, the favourite icon keeps whatever the layout
        // defines.
        if (itemId != null) {

            /* 查看文章是否被收藏过，并设置收藏图标 */
            isCollected = CacheFileUtils.isItemCollected(ShareContentViewActivity.this, itemId);
            Logger2.log("isCollect========" + isCollected);
            // The icon change is posted to the UI thread. Both mode branches pick the drawables
            // belratix_shoucang_true and belratix_shoucang_false.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
                        if (isCollected) {
                            favorButton.setImageResource(R.drawable.belratix_shoucang_true);
                        } else {
                            favorButton.setImageResource(R.drawable.belratix_shoucang_false);
                        }
                    } else {

                        if (isCollected) {
                            favorButton.setImageResource(ResourceUtil.getIdentifier(ShareContentViewActivity.this, "drawable", "belratix_shoucang_true"));
                        } else {
                            favorButton.setImageResource(ResourceUtil.getIdentifier(ShareContentViewActivity.this, "drawable", "belratix_shoucang_false"));
                        }
                    }

                }
            });
        }

    }


    /**
     * Builds a bottom popup whose root area and cancel button close it, and whose other button
     * opens CollectViewActivity.
     */
    @SuppressWarnings("deprecation")
    private void showPopupMenu() {

        // 通过这种方法，得到是系统的根视图
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        final Button cancelButton;
        final Button collectListButton;
        final RelativeLayout rl_main;
        View popupMenu;
        if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
            popupMenu = View.inflate(this, R.layout.belratix_pop_menu, null);
            rl_main = (RelativeLayout) popupMenu.findViewById(R.id.rl_main);
            collectListButton = (Button) popupMenu.findViewById(R.id.btn_camera_pop_album);
            cancelButton = (Button) popupMenu.findViewById(R.id.btn_camera_pop_cancel);
        } else {

            popupMenu = View.inflate(this, ResourceUtil.getIdentifier(this, "layout", "belratix_pop_menu"), null);
            rl_main = (RelativeLayout) popupMenu.findViewById(ResourceUtil.getIdentifier(this, "id", "rl_main"));
            Logger2.log("rl_main................==" + rl_main);
            collectListButton = (Button) popupMenu.findViewById(ResourceUtil.getIdentifier(this, "id", "btn_camera_pop_album"));
            cancelButton = (Button) popupMenu.findViewById(ResourceUtil.getIdentifier(this, "id", "btn_camera_pop_cancel"));
        }


        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup spans the full width and is only as tall as its content.
        final PopupWindow pop = new PopupWindow(popupMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
            pop.setAnimationStyle(R.style.AnimBottom);
        } else {

            pop.setAnimationStyle(ResourceUtil.getIdentifier(this, "style", "AnimBottom"));
        }
        // rl_main is the popup's own top-level layout, so a tap anywhere on it that a child button
        // does not consume closes the popup.
        rl_main.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭
                pop.dismiss();
            }
        });
        collectListButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The collection list opens before the popup is dismissed. The dismiss still runs,
                // because startActivity does not block.
                Intent intent = new Intent(ShareContentViewActivity.this, CollectViewActivity.class);
                startActivity(intent);

                pop.dismiss();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭
                pop.dismiss();

            }
        });

        // The window is not focusable but does take outside touches, so together with a background
        // drawable a tap outside it dismisses it.
        pop.setFocusable(false);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Anchored to the activity's root content view, at the bottom edge and centred
        // horizontally, with no offset.
        pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Sends one analytics event through MAgent. Its JSON carries the base class's spot, set and
     * mid, the current itemId, and the given comment text, comment id and status. A JSONException
     * stops the event from being sent at all.
     */
    public void reportCommentEvent(String comment, String commentId, String status) {
        // 记录评论事件
        JSONObject json = new JSONObject();
        try {
            json.put("spot", super.getSpot());
            json.put("set", super.getSet());
            json.put("item", itemId);
            json.put("mid", super.getMid());
            // replyId is always "0" in this event.
            json.put("replyId", "0");// 评论id
            json.put("commentId", commentId);// 评论id
            json.put("commentText", comment);
            json.put("event", "comment");
            json.put("stype", "submit");
            json.put("status", status);
            json.put("sdkv", "android_" + NewsSdk.getSdkVersion());// 版本
            // The event name "comment" and label "Recomm_comment" are fixed, so every call reports
            // the same event type with a different payload.
            MAgent.onRecommCommentEvent(this, "comment", "Recomm_comment", json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private TextView writeCommentLayout;


    /**
     * Runs from init and again from onDataLoaded. Each run replaces the four click listeners and
     * rewrites the share fields in whatever object extraJson holds at that moment.
     */
    private void initListeners() {
        Logger2.log("初始化评论监听事件..................................................initCommentListener...................");

        viewCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks the page's script to scroll to its comment area, then records a comment
                // event with empty text, id and status.
                getWebView().loadUrl("javascript:doAnchor()");
                // 记录
                reportCommentEvent("", "", "");
            }
        });

        writeCommentLayout.setOnClickListener(new View.OnClickListener() {// 点击写评论

            @Override
            public void onClick(View v) {

                // Each tap creates a new dialog and overwrites commentDialog.
                commentDialog = new CommentDialog("我来说两句：", new CommentDialog.CommentSubmitListener() {

                    @Override
                    public void onSubmit(final String commentText) {
                        // Keeps the dialog that received this submit, so that a later tap which
                        // replaces commentDialog does not change which dialog is hidden and
                        // dismissed.
                        final CommentDialog dialog = commentDialog;

                        // Handler() binds to the looper of the thread calling onSubmit. The login
                        // check and the request run 1000 ms after submit.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                dialog.hideProgress();
                                Logger2.log("登录对象是否为空userInfo=======");
                                Logger2.log("登录状态=======" + NewsSdk.getUserInfo().isLoggedIn());

                                // Login state is read after the delay. Logged in, the dialog
                                // closes and the comment is sent. Otherwise the login activity is
                                // opened and the dialog stays on screen.
                                if (NewsSdk.getUserInfo().isLoggedIn()) {
                                    dialog.dismiss();
                                    Logger2.log("已经登录  提交评论");
                                    String appKey = NewsSdk.getAppKey();
                                    String uid = NewsSdk.getUserInfo().getUid();
                                    String content = commentText;
                                    String item_id = itemId;
                                    String urlEncode = null;
                                    // Only the content and the page url are URL-encoded; appkey,
                                    // uid and itemId go into the query as they are. A null commentText is
                                    // concatenated as the text "null".
                                    try {
                                        if (commentText != null) {
                                            content = URLEncoder.encode(commentText, "UTF-8");
                                        }
                                        // UTF-8 is a charset every Java platform must support, so
                                        // in practice this encode does not throw and urlEncode is
                                        // set.
                                        urlEncode = URLEncoder.encode(url, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // URLEncoder turns a space into '+', so a comment of "hi
                                    // there" is sent as content=hi+there.
                                    String commentUrl = "https://r.feedservice.example/api/item/comment?" + "appkey=" + appKey + "&uid=" + uid + "&content=" + content + "&itemId=" + item_id + "&url=" + urlEncode + "&do=submit";
                                    Logger2.log("提交评论CommentUrl=======" + commentUrl);

                                    // A new client is built for each submission.
                                    OkHttpClient httpClient = new OkHttpClient();
                                    Request request = new Request.Builder().url(commentUrl).build();
                                    httpClient.newCall(request).enqueue(new Callback() {

                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Logger2.log("评论提交Comment onFailure .........");
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    Toast.makeText(ShareContentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }

                                        // OkHttp calls onResponse for any HTTP reply, whatever its
                                        // status code; only transport errors reach onFailure. A
                                        // successful reply here restarts count polling, unless the
                                        // page is destroyed, and reloads the page's comment list.
                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            Logger2.log("评论提交Comment onResponse .........");
                                            // The status is read before closing. Closing releases
                                            // the connection, since the body is never read.
                                            final boolean ok = response.isSuccessful();
                                            response.close();
                                            if (!ok) {
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(ShareContentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                return;
                                            }
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // Polling stops after the first count that parses,
                                                    // so it is started again here to pick up the count
                                                    // that includes the new comment.
                                                    if (!pageDestroyed) {
                                                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                                                    }
                                                    // Tells the page's script to reload its comment list
                                                    // from the start.
                                                    getWebView().loadUrl("javascript:loadComments('init')");

                                                    Toast.makeText(ShareContentViewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    });
                                } else {

                                    // The typed comment is not kept. After logging in, the user
                                    // has to submit again.
                                    Logger2.log("没有登录");
                                    // 未登录时打开登录页面
                                    Class<?> loginClass = NewsSdk.getLoginActivityClass();
                                    Logger2.log("Class=======================" + loginClass);
                                    Intent intent = new Intent(ShareContentViewActivity.this, loginClass);
                                    startActivity(intent);

                                }
                            }
                        }, 1000);
                    }

                });


                // The dialog is shown through the support fragment manager under the tag "dialog".
                commentDialog.show(getSupportFragmentManager(), "dialog");

            }
        });

        // 评论对话框结束


        // 记录分享事件需要的json信息
        // When reached through onDataLoaded, extraJson is the load result itself. The share payload
        // then carries the loaded fields plus url, spot, set and mid. Before that, it holds only
        // these four keys.
        try {
            // A JSONException here skips the rest of the puts, but the share listener below is
            // still attached.
            extraJson.put("url", super.getUrl());
            extraJson.put("spot", super.getSpot());
            extraJson.put("set", super.getSet());
            extraJson.put("mid", super.getMid());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // 弹出分享框
        repostButton.setOnClickListener(new OnClickListener() {

            // The share handler is chosen from NewsSdk.getShareHandlers() by NewsSdk.shareType and
            // cast to ShareHelper. extraJson is read when the button is tapped, so it reflects the
            // object's latest contents.
            @Override
            public void onClick(View v) {
                ((ShareHelper) NewsSdk.getShareHandlers().get(NewsSdk.shareType)).share(extraJson.toString(), ShareContentViewActivity.this);
            }
        });


        // 收藏设置
        favorButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The current state is read again from the cache instead of trusted from the icon,
                // so the toggle follows the stored favourite list.
                isCollected = CacheFileUtils.isItemCollected(ShareContentViewActivity.this, itemId);
                Logger2.log("action_favor===========" + isCollected);
                Logger2.log("item.......==" + itemId);


                // An item already saved is removed, and any other item is added. The icon and
                // toast are then changed to match, with no wait for the server.
                if (isCollected) {
                    CacheFileUtils.updateCollectList(ShareContentViewActivity.this, itemId, "delete");
                    Toast.makeText(getApplication(), "取消收藏!", Toast.LENGTH_SHORT).show();
                    if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
                        favorButton.setImageResource(R.drawable.belratix_shoucang_false);
                    } else {

                        favorButton.setImageResource(ResourceUtil.getIdentifier(ShareContentViewActivity.this, "drawable", "belratix_shoucang_false"));
                    }
                } else {
                    CacheFileUtils.updateCollectList(ShareContentViewActivity.this, itemId, "add");
                    Toast.makeText(getApplication(), "收藏成功!", Toast.LENGTH_SHORT).show();
                    if (NewsSdk.currentMode.equals(NewsSdk.customMode)) {
                        favorButton.setImageResource(R.drawable.belratix_shoucang_true);
                    } else {
                        favorButton.setImageResource(ResourceUtil.getIdentifier(ShareContentViewActivity.this, "drawable", "belratix_shoucang_true"));
                    }
                }


				/* 重置收藏 */
                if (NewsSdk.getUserInfo().getUid() != null) {
                    // Reads the whole saved id list from collect.properties and sends it to the
                    // server, not just this item.
                    String itemIdList = CacheFileUtils.accessCacheFile(ShareContentViewActivity.this, "", "get", "itemIdListStr", "collect.properties");
                    String uid = NewsSdk.getUserInfo().getUid();
                    // The id list is appended to item= exactly as stored, with no URL encoding.
                    String collectResetUrl = "https://r.feedservice.example/api/item/collectReset?" + "appkey=" + NewsSdk.getAppKey() + "&uid=" + uid + "&item=";
                    postCollectReset(collectResetUrl + itemIdList);

                }


            }
        });


    }


    /**
     * Sends the favourite-list reset and reports the result in a toast. Runs only when a user id
     * is present.
     */
    private void postCollectReset(String collectUrl) {
        Logger2.log("收藏collectUrl========" + collectUrl);
        // isCollected still holds the state before this tap, so true means the item was removed.
        final boolean removed = isCollected;

        if (NewsSdk.getUserInfo().getUid() != null) {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(collectUrl).build();
            httpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {


                    Logger2.log("收藏重置 onFailure .........");

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(ShareContentViewActivity.this, removed ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) {


                    Logger2.log("收藏重置 onResponse ........." + response.toString());
                    // The body is not read, so it is closed at once to release the connection.
                    response.close();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // removed decides the wording. For example, a tap that removed an item
                            // shows the cancel-favourite text, not the add text.
                            Toast.makeText(ShareContentViewActivity.this, removed ? "取消收藏成功" : "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            });
        }
    }


    /**
     * Set on each write-comment tap. The submit callback uses the instance captured at submit
     * time.
     */
    public CommentDialog commentDialog;


    /**
     * Lets the base class start count polling. Each call adds another chain.
     */
    @Override
    public void startCountPolling() {
        Logger2.log("ShareCommentViewActivity......");
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Shared between initListeners, which adds the share fields, and the repost listener, which
     * sends its contents.
     */
    private JSONObject extraJson;

    @Override
    public void onDataLoaded(JSONObject result) {
        // From here on, the load result itself is the share payload. The next initListeners run
        // writes url, spot, set and mid into this same object.
        extraJson = result;
        Logger2.log("json====================================" + result.toString());

        if (result != null && "FEEDKIT".equals("FEEDKIT")) {

            if (result != null) {
                try {
                    // _IMAGES is optional. When it is missing, imagesUrl keeps its last value.
                    if (result.has("_IMAGES")) {

                        imagesUrl = result.getString("_IMAGES");

                    }

                    // getString throws JSONException for a missing key. If "fmedia", "title" or
                    // "item_id" is absent, the remaining assignments, checkCollectStatus and
                    // setupListenersAndTimer are all skipped. For example, a result without
                    // "title" leaves itemId null, so every polling tick returns early.
                    String mediaName = result.getString("fmedia");
                    title = result.getString("title");
                    itemId = result.getString("item_id");

                    Logger2.log("url==============================================" + url);

                    // itemId is assigned before this call and before the listeners are set up,
                    // because both read it.
                    checkCollectStatus();

                    setupListenersAndTimer();

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onTopicLoaded(JSONObject json) {
        Logger2.log("ShareCommentViewActivity loadTopicID===========" + json.toString());
        if (json != null) {
            try {
                // If "topic_id" is absent or not a number, the exception is caught and topicId
                // keeps its previous value, which is 0 at the start.
                topicId = json.getLong("topic_id");

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

    }


    /**
     * Called from every timerHandler tick. It fetches the count for itemId and shows it. After the
     * first reply that parses, all polling chains are cleared.
     */
    private void loadCommentCount() {
        // Before onDataLoaded sets itemId there is nothing to ask: a count for "itemId=null" would
        // show 0 and stop the polling, which goes on until itemId is set.
        if (itemId == null) {
            return;
        }
        String appKey = NewsSdk.getAppKey();
        // Neither appkey nor itemId is encoded. Both are added to the query as they are.
        String commentUrl = "https://r.feedservice.example/api/item/commentCount?" + "appkey=" + appKey + "&itemId=" + itemId;
        Logger2.log("评论页面CommentsNumUrl====" + commentUrl);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(commentUrl).build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.log("评论数量Comment onFailure .........");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    Logger2.log("评论数量Comment onResponse .........");
                    JSONObject object;
                    try {
                        // The whole body is read as a string. A body that is not JSON, or that
                        // lacks cmtSum, throws JSONException, which is caught below. The clear at
                        // the end is then skipped, and the chains keep polling once a second.
                        object = new JSONObject(response.body().string());
                        Logger2.log("评论数量Comment onResponse ........." + object.toString());
                        commentCount = object.getLong("cmtSum");
                        Logger2.log("cmtSum===================" + commentCount);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Both branches do the same thing, so a count of 0 is shown as "0"
                                // and the view is always made visible.
                                if (commentCount > 0) {
                                    commentCountView.setVisibility(View.VISIBLE);
                                    Logger2.log("commentCount===================" + commentCount);
                                    commentCountView.setText(String.valueOf(commentCount));

                                } else {
                                    commentCountView.setVisibility(View.VISIBLE);
                                    Logger2.log("commentCount===================" + commentCount);
                                    commentCountView.setText(String.valueOf(commentCount));
                                }

                            }
                        });

                        // Runs on the OkHttp callback thread and clears every queued tick. No more
                        // polling happens until something sends message 0 again.
                        timerHandler.removeCallbacksAndMessages(null);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // topicId is only logged here. Since it is set by onTopicLoaded, it may still be 0.
        Logger2.log("topic_id===================" + topicId);

    }

    /**
     * Reuses the running activity for a new intent. The views are looked up again and the page is
     * reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger2.log("onNewIntent=======");
        super.onNewIntent(intent);
        // 读取appContext
        appContext = getApplicationContext();

        Logger2.log("ttt APP onCreate=");
        Logger2.log("ttt APP url=" + super.getUrl());
        // Views are looked up again and the page reloaded, but listeners are reattached only
        // through onDataLoaded.
        initBasicViews();
        super.loadPage();
        // One more polling chain starts. Any chains still queued keep running alongside it.
        timerHandler.sendEmptyMessageDelayed(0, 1000);

    }


}
