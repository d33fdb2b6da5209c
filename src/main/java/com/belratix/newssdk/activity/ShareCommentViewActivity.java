/*
 * An Android activity that shows an article page with a bottom bar for writing and viewing
 * comments, opening a popup menu, reposting and toggling a favorite. onCreate inflates the layout,
 * finds the views and calls the parent's loadPage. onDataLoaded takes in the article JSON, sets
 * itemId and shareParams, sets the favorite icon, binds all bar listeners and starts the
 * comment-count poll. That poll is a chain of delayed refreshHandler messages that ends on the
 * first parsed count or in onDestroy. Network replies arrive on OkHttp threads and reach the views
 * through runOnUiThread.
 */
package com.belratix.newssdk.activity;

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
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Callback;
import okhttp3.Call;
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

public class ShareCommentViewActivity extends ContentViewActivity {
    private WebView webView;

    private LinearLayout shareLayout;
    private TextView commentCountView;
    private ImageView repostButton;
    private LinearLayout webviewContainer;
    private DetailListviews commentList;
    private SharedPreferences.Editor prefsEditor;
    private Context appContext;
    private TextView writeCommentView;
    private ImageView viewCommentButton;
    private JSONObject shareParams;

    /**
     * The no-argument constructor, the one Android uses when it launches an activity, passes an
     * empty string to the parent as the URL.
     */
    public ShareCommentViewActivity() {
        super("");
    }

    public ShareCommentViewActivity(String url) {
        super(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate................");
        // dataPrefs is opened again in onResume, which is where the stored comment counters are
        // read.
        dataPrefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        NewsSdk.setCommentType("hc");
        Logger2.log("ttt ShareCommentViewActivity has_comment=" + NewsSdk.getHasComment());

        appContext = this.getApplicationContext();
        Logger2.log("ttt ShareCommentViewActivity onCreate=");
        Logger2.log("ttt ShareCommentViewActivity url=" + super.getUrl());

        // This starts as an empty object. onDataLoaded replaces it with the article JSON, and
        // bindListeners then writes url, spot, set and mid into that same object before the repost
        // button serialises it.
        shareParams = new JSONObject();

        // pageUrl is captured only here, and each submitted comment URL-encodes it. onNewIntent
        // does not refresh it.
        pageUrl = super.getUrl();

        // setWebContentsDebuggingEnabled exists from API 19 onward, and the flag test limits
        // WebView inspection to debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // For the CAPITAL channel the compiled R ids are used. Any other channel looks each
        // resource up by type and name through ResourceUtil, and every resource access in this
        // class follows the same split.
        if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
            setContentView(R.layout.belratix_sharecomment_content);
        } else{
            setContentView(ResourceUtil.getIdentifier(this,"layout","belratix_sharecomment_content"));
        }
        // initViews must follow setContentView, because findViewById can only find views after the
        // layout is inflated.
        initViews();
        super.loadPage();
    }

    /**
     * Fills the header and container fields. titleView and titleLabel read the same id, and so do
     * webviewLayout and webviewContainer, so each pair points at one view. No listeners are set
     * here.
     */
    private void initViews() {
        if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
            favorButton = (ImageView) findViewById(R.id.action_favor);
            shareLayout = (LinearLayout) findViewById(R.id.linear_share);
            backIcon = (ImageView) findViewById(R.id.iv_searchcontent_back);
            titleView = (TextView) findViewById(R.id.tv_content_title);//标题
            contentAfterView = (TextView) findViewById(R.id.tv_content_after);
            webviewLayout = (LinearLayout) findViewById(R.id.ll_webview_content);
            webviewContainer = (LinearLayout) findViewById(R.id.ll_webview_content);
            titleLabel = (TextView) findViewById(R.id.tv_content_title);
        } else{
            favorButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this,"id","action_favor"));
            shareLayout = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this,"id","linear_share"));
            backIcon = (ImageView) findViewById(ResourceUtil.getIdentifier(this,"id","iv_searchcontent_back"));
            titleView = (TextView) findViewById(ResourceUtil.getIdentifier(this,"id","tv_content_title"));//标题
            contentAfterView = (TextView) findViewById(ResourceUtil.getIdentifier(this,"id","tv_content_after"));
            webviewLayout = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this,"id","ll_webview_content"));
            webviewContainer = (LinearLayout) findViewById(ResourceUtil.getIdentifier(this,"id","ll_webview_content"));
            titleLabel = (TextView) findViewById(ResourceUtil.getIdentifier(this,"id","tv_content_title"));
        }
        initCommentViews();
    }

    /**
     * Only looks up the comment-bar widgets. Their click handlers come later from bindListeners,
     * so until the article data arrives this class gives them no handlers.
     */
    private void initCommentViews() {

        if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
            writeCommentView = (TextView) findViewById(R.id.write_comment_layout);
            commentCountView = (TextView) findViewById(R.id.action_comment_count);//评论数量
            repostButton = (ImageView) findViewById(R.id.action_repost);
            commentList = (DetailListviews) findViewById(R.id.lv_listview);
            viewCommentButton = (ImageView) findViewById(R.id.action_view_comment);
        } else{
            writeCommentView = (TextView) findViewById(ResourceUtil.getIdentifier(this,"id","write_comment_layout"));
            commentCountView = (TextView) findViewById(ResourceUtil.getIdentifier(this,"id","action_comment_count"));//评论数量
            repostButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this,"id","action_repost"));
            commentList = (DetailListviews) findViewById(ResourceUtil.getIdentifier(this,"id","lv_listview"));
            viewCommentButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this,"id","action_view_comment"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log("onResume................");
        // Each resume adds another one-second poll chain. Every pending chain is dropped together
        // by the same removeCallbacksAndMessages(null) call.
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
        dataPrefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        Logger2.log("onResume..sp.............."+dataPrefs);
        // The counters are pushed into the page only when mainReplyId is stored. Each value is
        // read as a string with an empty default, and the keys are left in place, so every later
        // resume sends the same values again.
        if(dataPrefs.contains("mainReplyId")){
            String cmtSum = dataPrefs.getString("cmtSum", "");
            String supportCount = dataPrefs.getString("supportCount", "");
            String opposeCount = dataPrefs.getString("opposeCount", "");
            String mainReplyId = dataPrefs.getString("mainReplyId", "");
            String isSupport = dataPrefs.getString("isSupport", "");
            String isDelete = dataPrefs.getString("isDelete", "");
            Logger2.log("cmtSum======="+cmtSum+",mainReplyId="+mainReplyId);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmtSum", cmtSum);
                jsonObject.put("supportCount", supportCount);
                jsonObject.put("opposeCount", opposeCount);
                // The stored mainReplyId is passed to the page under the key commentId. The other
                // names match the preference keys.
                jsonObject.put("commentId", mainReplyId);
                jsonObject.put("isSupport", isSupport);
                jsonObject.put("isDelete", isDelete);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String json = jsonObject.toString();
            Logger2.log("json======="+json);
            // onResume already runs on the UI thread, so runOnUiThread executes this at once
            // instead of posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON text sits inside single quotes in the call, so refreshCommentNo
                    // receives a string, not an object.
                    getWebView().loadUrl("javascript:refreshCommentNo('"+json+"')");
                }
            });
        }
    }

    /**
     * Holds the dialog created by the most recent tap on the write-comment view.
     */
    public CommentDialog commentDialog;
    private LinearLayout webviewLayout;
    private String articleTitle;
    private String pageUrl;
    private TextView titleView;
    private TextView contentAfterView;
    private TextView titleLabel;
    private ImageView backIcon;
    /**
     * Set by onTopicLoaded and stays 0 if topic_id never arrives. Here it is only logged by
     * loadCommentCount.
     */
    private long topicId;
    /**
     * Raw _IMAGES value from the article JSON. It keeps its previous value when a later delivery
     * lacks that key.
     */
    String imageList = "";

    /**
     * Drives the count poll: message 0 fetches the count and posts itself again one second later.
     * The chain ends only when removeCallbacksAndMessages(null) drops the queued message.
     * loadCommentCount does that after a parsed reply, and onDestroy does it on teardown.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    loadCommentCount();
                    // Because the next message is posted right after the request is enqueued, it
                    // is already waiting in the queue when the reply arrives, and the reply can
                    // remove it.
                    refreshHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };
    /**
     * Set only from item_id in onDataLoaded. It stays null until then, which loadCommentCount
     * checks before sending.
     */
    private String itemId;
    private ImageView favorButton;
    Bitmap bitmap;

    private SharedPreferences prefs;
    private SharedPreferences dataPrefs;
    /**
     * Cached collection state. The favorite tap refreshes it from CacheFileUtils before toggling,
     * and postCollectReset reads it as the state before the tap.
     */
    boolean isCollected;
    /**
     * Set in onDestroy so a comment reply that arrives afterwards does not post a new poll
     * message.
     */
    private boolean pageDestroyed;

    /**
     * Called from onDataLoaded after itemId is assigned. The collection lookup runs on the calling
     * thread, and only the icon change is posted to the UI thread.
     */
    private void initFavorState() {
        Logger2.log("itemId============================="+itemId);
        if(itemId!=null){
            isCollected= CacheFileUtils.isItemCollected(this,itemId);
            Logger2.log("isCollect========" + isCollected);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
                        if (isCollected) {
                            favorButton.setImageResource(R.drawable.belratix_shoucang_true);
                        } else {
                            favorButton.setImageResource(R.drawable.belratix_shoucang_false);
                        }
                    } else{
                        if (isCollected) {
                            favorButton.setImageResource(ResourceUtil.getIdentifier(ShareCommentViewActivity.this,"drawable","belratix_shoucang_true"));
                        } else {
                            favorButton.setImageResource(ResourceUtil.getIdentifier(ShareCommentViewActivity.this,"drawable","belratix_shoucang_false"));
                        }
                    }
                }
            });
        }
        // This handler is installed even when itemId is null. Tapping the webview container closes
        // the activity.
        webviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Attaches the bottom-bar handlers and fills shareParams. It runs through init on each
     * onDataLoaded, and setOnClickListener replaces the earlier handler on each view instead of
     * adding another.
     */
    private void bindListeners() {
        viewCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doAnchor is JavaScript in the page. The tap then sends a comment analytics event
                // with empty text, id and status.
                getWebView().loadUrl("javascript:doAnchor()");
                reportCommentEvent("","","");
            }
        });
        writeCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and overwrites commentDialog. The submit runnable
                // uses the dialog that was current when submit was tapped.
                commentDialog = new CommentDialog("我来说两句：", new CommentDialog.CommentSubmitListener() {
                    @Override
                    public void onSubmit(final String commentValue) {
                        final CommentDialog dialog = commentDialog;
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                // The progress state is cleared first, whether or not the user
                                // turns out to be logged in.
                                dialog.hideProgress();
                                Logger2.log("登录对象是否为空userInfo=======");
                                Logger2.log("登录状态======="+NewsSdk.getUserInfo().isLoggedIn());
                                // Only a logged-in user submits. Otherwise the dialog stays open
                                // and the login activity from NewsSdk starts; the typed text is
                                // not sent after login.
                                if (NewsSdk.getUserInfo().isLoggedIn()) {
                                    dialog.dismiss();
                                    Logger2.log("已经登录" + "  提交评论");
                                    String appKey = NewsSdk.getAppKey();
                                    String uid = NewsSdk.getUserInfo().getUid();
                                    String content = commentValue;
                                    String itemId = ShareCommentViewActivity.this.itemId;
                                    String encodeUrl = null;
                                    try {
                                        // Java always supports UTF-8, so the catch below does not
                                        // run in practice. Only the page URL and the comment text
                                        // are percent-encoded.
                                        encodeUrl = URLEncoder.encode(pageUrl,"UTF-8");
                                        // A null comment stays unencoded and becomes the word null
                                        // when concatenated into the query.
                                        if (commentValue != null) {
                                            content = URLEncoder.encode(commentValue, "UTF-8");
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // The comment is sent as a GET query with do=submit. For
                                    // example, the text "a b" is encoded as content=a+b.
                                    String commentUrl = "https://r.feedservice.example/api/item/comment?appkey=" + appKey + "&uid=" + uid + "&content=" + content + "&itemId=" + itemId + "&url=" + encodeUrl + "&do=submit";
                                    Logger2.log("提交评论CommentUrl======="+commentUrl);
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    Request request = new Request.Builder().url(commentUrl).build();
                                    okHttpClient.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Logger2.log("评论提交Comment onFailure .........");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ShareCommentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            Logger2.log("评论提交Comment onResponse .........");
                                            // The status is taken and the response closed on the
                                            // OkHttp thread, because only the status is needed
                                            // here and the body is never read.
                                            final boolean ok = response.isSuccessful();
                                            response.close();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Every reply restarts the poll, success or not, so
                                                    // the count refreshes. This is skipped once
                                                    // onDestroy has run.
                                                    if (!pageDestroyed) {
                                                        refreshHandler.sendEmptyMessageDelayed(0, 1000);
                                                    }
                                                    if (!ok) {
                                                        Toast.makeText(ShareCommentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // loadComments('init') asks the page to reload its
                                                    // comment list. This only happens for a 2xx status.
                                                    getWebView().loadUrl("javascript:loadComments('init')");
                                                    Toast.makeText(ShareCommentViewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    Logger2.log("没有登录");
                                    Class loginClass = NewsSdk.getLoginActivityClass();
                                    Logger2.log("Class======================="+loginClass);
                                    Intent intent=new Intent(ShareCommentViewActivity.this,loginClass);
                                    startActivity(intent);
                                }
                            }
                        };

                        handler.postDelayed(r, 1000);
                    }
                });
                commentDialog.show(ShareCommentViewActivity.this.getSupportFragmentManager(), "dialog");
            }
        });

        try {
            // These puts go into the object assigned in onDataLoaded, so the article JSON itself
            // gains or overwrites these keys. A null value from a getter removes that key instead,
            // as org.json's put does.
            shareParams.put("url", super.getUrl());
            shareParams.put("spot", super.getSpot());
            shareParams.put("set", super.getSet());
            shareParams.put("mid", super.getMid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {//分享按钮
            @Override
            public void onClick(View v) {
                // Opens the bottom popup menu built in showSharePopup.
                showSharePopup();
            }
        });

        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The helper is chosen by NewsSdk.shareType. A missing entry or a wrong type
                    // throws and is only logged, so the tap then does nothing visible.
                    ShareHelper shareHelper = (ShareHelper) NewsSdk.getShareHandlers().get(NewsSdk.shareType);
                    shareHelper.share(shareParams.toString(), ShareCommentViewActivity.this);
                } catch (Exception e) {
                    Logger2.log("e........==" + e);
                }

            }
        });

        favorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is re-read from the cache on every tap, so the toggle follows the
                // stored list.
                isCollected=CacheFileUtils.isItemCollected(ShareCommentViewActivity.this,itemId);
                Logger2.log("action_favor==========="+isCollected);
                Logger2.log("item.......=="+itemId);
                if (isCollected) {
                    CacheFileUtils.updateCollectList(ShareCommentViewActivity.this,itemId,"delete");
                    Toast.makeText(getApplication(), "取消收藏!",
                            Toast.LENGTH_SHORT).show();
                    if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
                        favorButton
                                .setImageResource(R.drawable.belratix_shoucang_false);
                    } else{
                        favorButton
                                .setImageResource(ResourceUtil.getIdentifier(ShareCommentViewActivity.this,"drawable","belratix_shoucang_false"));
                    }

                } else {
                    CacheFileUtils.updateCollectList(ShareCommentViewActivity.this,itemId,"add");
                    Toast.makeText(getApplication(), "收藏成功!",
                            Toast.LENGTH_SHORT).show();
                    if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
                        favorButton
                                .setImageResource(R.drawable.belratix_shoucang_true);
                    } else{
                        favorButton
                                .setImageResource(ResourceUtil.getIdentifier(ShareCommentViewActivity.this,"drawable","belratix_shoucang_true"));
                    }

                }
                // For a user with a uid, the whole itemIdListStr stored in collect.properties is
                // appended to collectReset. The server therefore receives the full list, not the
                // single change.
                if(NewsSdk.getUserInfo().getUid()!=null){
                    String itemIdListStr = CacheFileUtils.accessCacheFile(ShareCommentViewActivity.this,"","get","itemIdListStr", "collect.properties");
                    String uid = NewsSdk.getUserInfo().getUid();
                    String collectResetUrl="https://r.feedservice.example/api/item/collectReset?appkey="+ NewsSdk.getAppKey()+"&uid="+uid+"&item=";
                    collectResetUrl=collectResetUrl+itemIdListStr;
                    postCollectReset(collectResetUrl);
                }

            }
        });
    }

    /**
     * Sends the stored list with a GET request. Its result shows as a second toast, after the one
     * the favorite tap already showed.
     */
    private void postCollectReset(String collectUrl) {
        Logger2.log("收藏collectUrl========"+collectUrl);
        // isCollected still holds the state before this tap, so true means the item was removed.
        final boolean removed = isCollected;
        // Repeats the uid test the caller already made.
        if(NewsSdk.getUserInfo().getUid()!=null){
            OkHttpClient okHttpClient1 = new OkHttpClient();
            Request request = new Request.Builder().url(collectUrl).build();
            // OkHttp calls onResponse for any HTTP reply whatever its status, so only a transport
            // failure, such as no network, shows the failure text.
            okHttpClient1.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.log("收藏重置 onFailure .........");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareCommentViewActivity.this, removed ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Logger2.log("收藏重置 onResponse ........."+response.toString());
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareCommentViewActivity.this, removed ? "取消收藏成功" : "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a new bottom popup on each call. Tapping its root layout or the cancel button
     * dismisses it; the remaining button opens CollectViewActivity and then dismisses.
     */
    private void showSharePopup() {
        // The first child of the content frame is the root of the inflated layout. It serves only
        // as the anchor whose window showAtLocation uses.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view;
        RelativeLayout rl_main;
        Button collectListButton;
        Button cancelButton;
        if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
            view = View.inflate(this, R.layout.belratix_pop_menu, null);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);//弹出收藏menu
            collectListButton = (Button) view.findViewById(R.id.btn_camera_pop_album);//收藏列表按钮
            cancelButton = (Button) view.findViewById(R.id.btn_camera_pop_cancel);//取消按钮
        } else{
            view = View.inflate(this, ResourceUtil.getIdentifier(this,"layout","belratix_pop_menu"), null);
            rl_main = (RelativeLayout) view.findViewById(ResourceUtil.getIdentifier(this,"id","rl_main"));//弹出收藏menu
            Logger2.log("rl_main................=="+rl_main);
            collectListButton = (Button) view.findViewById(ResourceUtil.getIdentifier(this,"id","btn_camera_pop_album"));//收藏列表按钮
            cancelButton = (Button) view.findViewById(ResourceUtil.getIdentifier(this,"id","btn_camera_pop_cancel"));//取消按钮
        }
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        // Full screen width and content height. With the bottom gravity below, this lays the menu
        // along the lower edge.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //弹出动画
        if(NewsSdk.CAPITAL.equals(NewsSdk.channel)){
            pop.setAnimationStyle(R.style.AnimBottom);
        } else{
            pop.setAnimationStyle(ResourceUtil.getIdentifier(this,"style","AnimBottom"));
        }

        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pop.dismiss();
            }
        });

        collectListButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ShareCommentViewActivity.this,CollectViewActivity.class);
                startActivity(intent);
                pop.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Not focusable, so key events stay with the activity. Outside touches still dismiss it
        // because a background drawable is set.
        pop.setFocusable(false);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // This call replaces the BitmapDrawable set just before. 0x30000000 is black with alpha
        // 0x30, which is 48 of 255, or about 19 percent opacity.
        pop.setBackgroundDrawable(new ColorDrawable(0x30000000));
        pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Runs from onDataLoaded once itemId is known. Each call starts one more poll chain, alongside
     * any that onResume or startCountPolling started.
     */
    public void init() {
        bindListeners();
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Packs the parent's spot, set and mid, plus the current itemId, into one JSON event and
     * passes it to MAgent. replyId is always 0 and stype is always submit, including for the
     * view-comments tap, which passes three empty strings. A put failure skips the send.
     */
    public void reportCommentEvent(String commentText, String commentId, String status){
        JSONObject commentObj = new JSONObject();
        try {
            commentObj.put("spot", super.getSpot());
            commentObj.put("set", super.getSet());
            commentObj.put("item", itemId);
            commentObj.put("mid", super.getMid());
            commentObj.put("replyId", "0");
            commentObj.put("commentId", commentId);
            commentObj.put("commentText", commentText);
            commentObj.put("event", "comment");
            commentObj.put("stype", "submit");
            commentObj.put("status", status);//状态码
            commentObj.put("sdkv", "android_"+NewsSdk.getSdkVersion());

            MAgent.onRecommCommentEvent(this, "comment", "Recomm_comment", commentObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("ShareCommentViewActivity     onDestroy");
        pageDestroyed = true;
        // Clearing every pending message ends all poll chains at once. Requests already sent are
        // not cancelled.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startCountPolling() {
        Logger2.log("ShareCommentViewActivity......");
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDataLoaded(final JSONObject json) {
        shareParams = json;
        Logger2.log("json==========="+json.toString());
        if(json!=null){
            String title = null;
            if ("NEWSSDK".equals("NEWSSDK") && json != null) {
                try {
                    // _IMAGES is optional. When it is absent, imageList keeps whatever value it
                    // had.
                    if (json.has("_IMAGES")) {
                        imageList = json.getString("_IMAGES");
                    }
                    title = json.getString("fmedia");
                    articleTitle = json.getString("title");
                    // This value feeds the count poll, the comment submission, the favorite list
                    // and the analytics event.
                    itemId = json.getString("item_id");
                    Logger2.log("url================="+pageUrl);
                    initFavorState();
                    init();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    final String media = title;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(media);
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onTopicLoaded(final JSONObject json){
        Logger2.log("ShareCommentViewActivity loadTopicID==========="+json.toString());
        if(json!=null){
            try {
                topicId = json.getLong("topic_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks nothing before data loads sets itemId: a count for "itemId=null" would show 0 and stop
     * the polling. Callbacks run on an OkHttp thread, so UI changes go through runOnUiThread.
     */
    private void loadCommentCount() {
        if (itemId == null) {
            return;
        }
        String appKey = NewsSdk.getAppKey();
        // Only the app key and the item id are sent.
        String commentsNumUrl = "https://r.feedservice.example/api/item/commentCount?appkey=" + appKey + "&itemId="+itemId;
        Logger2.log("评论页面CommentsNumUrl===="+commentsNumUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(commentsNumUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.log("评论数量Comment onFailure .........");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger2.log("评论数量Comment onResponse .........");
                try {
                    // body().string() reads the whole reply and closes the body. An IOException at
                    // this point leaves onResponse before the count is updated.
                    JSONObject jsonObject1 = new JSONObject(response.body().string());
                    Logger2.log("评论数量Comment onResponse ........." + jsonObject1.toString());

                    // cmtSum must be present. getLong accepts a number or a numeric string, so a
                    // reply of {"cmtSum":"12"} gives 12.
                    commentCount = jsonObject1.getLong("cmtSum");
                    Logger2.log("cmtSum==================="+commentCount);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both branches make the view visible and show the number, so a count
                            // of zero appears as 0.
                            if(commentCount>0){
                                commentCountView.setVisibility(View.VISIBLE);
                                Logger2.log("commentCount==================="+commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            } else{
                                commentCountView.setVisibility(View.VISIBLE);
                                Logger2.log("commentCount==================="+commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            }
                        }
                    });
                    // Stops polling after the first parsed count. Trace: the message at 1s sends
                    // the request and queues the next one at 2s. A reply at 1.3s removes that
                    // queued message and the loop ends; a reply after 2s arrives when a second
                    // request is already out. A JSONException skips this line, so polling retries
                    // a second later.
                    refreshHandler.removeCallbacksAndMessages(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Logger2.log("topic_id==================="+topicId);
    }

    /**
     * The last count parsed from a reply; it starts at 0.
     */
    long commentCount = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        Logger2.log("onNewIntent=======");
        super.onNewIntent(intent);

        appContext = this.getApplicationContext();
        Logger2.log("ttt APP onCreate=");
        Logger2.log("ttt APP url=" + super.getUrl());

        initViews();
        super.loadPage();
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
