/*
 * Shows a paged, pull-to-refresh list of in-app messages whose rows expand one at a time and are
 * marked read when tapped, plus a title-bar hook that marks every message read. onCreate binds the
 * views, builds the list header and loads page one. Pull-down resets pageNo to 1 and sets
 * isRefresh so the next successful response clears the adapter first; pull-up advances pageNo and
 * steps it back when the load fails or returns nothing. Every request posts deviceId and sessionId
 * as JSON, and each response handler retries through app.autoLogin on a -100 or login-prompt
 * status and logs out on -1. List loads and mark-all share the context tag and cancel each other,
 * while single read marks use readTag.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.adapter.MsgAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_MSG;
import com.dorlarex.entity.Entity_MSGList;
import com.dorlarex.entity.Entity_UnRead;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 我的消息
 */
public class Activity_MyMessage extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Bound in onCreate; the code treats list positions 0 and 1 as header rows, so position - 2
     * indexes adapter.items.
     */
    @BindView(R.id.lv_myMSG)
    PullToRefreshListView lvMsg;
    /**
     * Last parsed responses of the three requests, overwritten on every reply.
     */
    private Entity_Common commonResult;// 请求结果
    private Entity_UnRead unReadResult;
    private Entity_MSGList msgListResult;

    /**
     * Sent unchanged as the "type" parameter of every list request.
     */
    private String messageType = "0";// 消息类别
    /**
     * Pull-up increments this before the request, and a failed or empty load decrements it, so it
     * ends on the last page that loaded.
     */
    private int pageNo = 1;// 消息列表第几页
    private int pageSize = 10;
    /**
     * 1 makes the next successful response clear the adapter before setting rows; 0 leaves
     * existing rows uncleared.
     */
    private int isRefresh = 0; // 是否刷新，0不刷新，1刷新

    private MsgAdapter adapter;
    /**
     * Handed to the adapter at construction, then reassigned to each response's list, so it need
     * not be the same list the adapter holds.
     */
    private List<Entity_MSG> messageList = new ArrayList<Entity_MSG>();// 消息列表

    /**
     * Must be set before markMessageRead runs, because that method reads the message id through
     * it.
     */
    private int selectedPosition;// 选中item的位置
    /**
     * A private tag object, distinct from context, so cancelAll(context) does not reach read
     * requests.
     */
    private final Object readTag = new Object();// 标记已读请求的tag

    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_my_message, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "站内信", "全标已读");// 左中右
        // Must run before initListView, which uses lvMsg.
        ButterKnife.bind(this);
        initListView();
        // First load uses pageNo 1 and isRefresh 0, so nothing is cleared.
        loadMessageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, not only on first creation.
        EventTracker.trackPage(getClass().getSimpleName(), "我的消息", "");
    }

    private void initListView() {
        // Runs once when the screen is set up, before any list load.
        PreferenceUtils.put("mailInfo", false);
        app.markMessagesRead(context, "2");
        adapter = new MsgAdapter(messageList, context);
        // BOTH turns on pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        lvMsg.setMode(PullToRefreshBase.Mode.BOTH);

        // 列表顶部的留白和分割线
        LinearLayout linearM = new LinearLayout(context);
        linearM.setOrientation(LinearLayout.VERTICAL);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 15dp screen-wide spacer followed by a 0.5dp grey rule forms the header above the first
        // message.
        TextView tvEmpty = new TextView(context);
        tvEmpty.setWidth(DensityUtils.getScreenWidth(context));
        tvEmpty.setHeight(DensityUtils.dip2px(context, 15f));

        TextView tvLine = new TextView(context);
        tvLine.setWidth(DensityUtils.getScreenWidth(context));
        tvLine.setHeight(DensityUtils.dip2px(context, 0.5f));
        tvLine.setBackgroundColor(Color.parseColor("#dadada"));

        linearM.addView(tvEmpty);
        linearM.addView(tvLine);

        // Added before setAdapter, which older ListView versions require for header views.
        lvMsg.getRefreshableView().addHeaderView(linearM);
        lvMsg.setAdapter(adapter);

        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.trackEvent("Fragment_MyMsg_Msg", "我的消息", "我的消息item", "");
                // 点击的是列表头部，不是消息
                if (position - 2 < 0) {
                    return;
                }
                // 当前item的position
                selectedPosition = position - 2;
                // Only unread rows ("0") send a read request; the local flag flips to "1" at once
                // when online, without waiting for the reply, and an offline tap leaves the row
                // unread.
                if ("0".equals(adapter.items.get(selectedPosition).getIsread())) {
                    markMessageRead();
                    if (AppUtils.isNetworkConnected(context)) {
                        adapter.items.get(selectedPosition).setIsread("1");
                    }
                }
                // 折叠展开列表实现
                if (adapter.getExpandStates().get(position - 2)) {
                    adapter.getExpandStates().put(position - 2, false);
                } else {
                    // Expanding one row collapses every other, so at most one row is open; opening
                    // row 1 while row 0 is open sets row 0 to false.
                    adapter.getExpandStates().put(position - 2, true);
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (i != position - 2) {
                            adapter.getExpandStates().put(i, false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        lvMsg.setOnRefreshListener(this);
    }

    @Override
    protected void initSwipeLayout() {
        // Base-class hook; here it records the mark-all-read event and sends the request.
        super.initSwipeLayout();
        EventTracker.trackEvent(getClass().getSimpleName(), "我的消息", "全标已读button", "");
        markAllRead();
    }

    /**
     * 获取站内信列表
     */
    private void loadMessageList() {
        // With no network a toast is shown and no loading dialog is opened; the pull indicator is
        // closed and a page advanced by pull-up is stepped back.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            lvMsg.onRefreshComplete();
            if (isRefresh == 0 && pageNo > 1) {
                pageNo--;
            }
            return;
        }
        // Dismissed in both the success and error listeners.
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("pageno", pageNo + "");
        map.put("type", messageType + "");
        map.put("pagesize", pageSize + "");
        map.put("sessionId", app.sessionId);
        JSONObject json = new JSONObject(map);
        // A copy without sessionId is logged so the session id stays out of the log.
        JSONObject logJson = new JSONObject(map);
        logJson.remove("sessionId");
        AppUtils.logInfo("", "获取站内信列表上传参数：" + logJson.toString());
        // Every pending request tagged with this context is cancelled first, including a list load
        // still in flight.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/getMessageInfoList",
                json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("", "获取站内信列表返回数据：" + response.toString());
                // The pull indicator is closed first, whatever the outcome.
                lvMsg.onRefreshComplete();
                try {
                    msgListResult = new Gson().fromJson(response.toString(), Entity_MSGList.class);
                    if (msgListResult == null || msgListResult.getStatusCode() != 0) {
                        // -100 or a login-prompt message tries auto-login, reloading on accept and
                        // logging out on reject; -1 or a logged-in-elsewhere message logs out
                        // after a toast; any other failure only shows the server message.
                        if (msgListResult.getStatusCode() == -100
                                || String.valueOf(msgListResult.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }

                                @Override
                                public void onAccept() {
                                    // Reloads with the same pageNo and isRefresh the failed call
                                    // used.
                                    loadMessageList();
                                }
                            });
                        } else if (msgListResult.getStatusCode() == -1
                                || msgListResult.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, msgListResult.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, msgListResult.getStatusMessage());
                        }
                    } else {
                        // Cleared only on a successful pull-down refresh; a failed one keeps the rows.
                        if (isRefresh == 1) {
                            adapter.clear();
                        }
                        /**
                         * 获取消息列表,处理content中的html字段
                         */
                        messageList = msgListResult.getMessageList();
                        // An empty page shows a toast and steps a pull-up back a page; the adapter
                        // keeps the rows it already has.
                        if (messageList.size() > 0) {
                            for (int i = 0; i < messageList.size(); i++) {
                                // Each message's content is replaced by its tag-free text before
                                // display; a null content throws and lands in the catch below.
                                String content = stripHtml(messageList.get(i).getContent());
                                messageList.get(i).setContent(content);
                            }
                            // initExpandStates runs after setItems, so every newly loaded page
                            // starts fully collapsed.
                            adapter.setItems(messageList);
                            adapter.initExpandStates();
                            adapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh == 0 && pageNo > 1) {
                                pageNo--;
                            }
                            AppUtils.showShortToast(context, getString(R.string.no_data));
                        }
                    }
                } catch (Exception e) {
                    // Parse or handling errors show a generic toast; the loading dialog is
                    // dismissed again just below.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Runs after both success and failure paths, so the empty view matches whatever
                // the adapter now holds.
                DialogUtils.dismissLoading();
                updateEmptyView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showShortToast(context, getString(R.string.net_exception));
                // A failed pull-up steps back so the next pull-up retries the same page.
                if (isRefresh == 0 && pageNo > 1) {
                    pageNo--;
                }
                DialogUtils.dismissLoading();
                lvMsg.onRefreshComplete();
                updateEmptyView();
            }
        });
        // Tagged with context so the cancelAll(context) calls here and in markAllRead can cancel
        // it.
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }

    /**
     * 标记已读
     */
    private void markMessageRead() {
        // Offline taps only show a toast; no retry is queued.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        // Uses selectedPosition as set by the item click; an auto-login retry reads it again, so
        // it sends whichever row was tapped last.
        map.put("id", adapter.items.get(selectedPosition).getId());
        JSONObject json = new JSONObject(map);
        JSONObject logJson = new JSONObject(map);
        logJson.remove("sessionId");
        AppUtils.logInfo("devtag", "是否已读上传参数：" + logJson.toString());
        JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/readMessage",
                json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devtag", "是否已读返回数据：" + response.toString());
                try {
                    commonResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                    if (commonResult == null || commonResult.getStatusCode() != 0) {
                        if (commonResult.getStatusCode() == -100
                                || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }

                                @Override
                                public void onAccept() {
                                    // Retries the same call after a successful auto-login.
                                    markMessageRead();
                                }
                            });
                        } else if (commonResult.getStatusCode() == -1
                                || commonResult.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                        }
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {

            // Network errors are ignored; the row was already flagged read locally.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Tagged with its own tag so cancelAll(context) leaves it running.
        request.setTag(readTag);
        RequestManager.getInstance(context).addRequest(request);
    }

    /**
     * 全标已读
     */
    public void markAllRead() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // Dismissed in both the success and error listeners.
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        JSONObject json = new JSONObject(map);
        JSONObject logJson = new JSONObject(map);
        logJson.remove("sessionId");
        AppUtils.logInfo("devtag", "是否已读上传参数：" + logJson.toString());
        // Cancels any pending context-tagged request, including a list load still in flight.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/setMessageStatus",
                json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devtag", "是否已读返回数据：" + response.toString());
                try {
                    unReadResult = new Gson().fromJson(response.toString(), Entity_UnRead.class);
                    if (unReadResult == null || unReadResult.getStatusCode() != 0) {
                        if (unReadResult.getStatusCode() == -100
                                || String.valueOf(unReadResult.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }

                                @Override
                                public void onAccept() {
                                    markAllRead();
                                }
                            });
                        } else if (unReadResult.getStatusCode() == -1
                                || unReadResult.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, unReadResult.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, unReadResult.getStatusMessage());
                        }
                    } else {
                        // On success every loaded row is flagged read locally; rows not yet paged
                        // in are not touched.
                        for (int i = 0; i < adapter.items.size(); i++) {
                            adapter.items.get(i).setIsread("1");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; no toast is shown.
                DialogUtils.dismissLoading();
            }
        });
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }

    /**
     * 过滤内容Html标签
     */
    public static String stripHtml(String content) {
        // Script and style blocks are removed with their contents before other tags, so their code
        // does not survive as text; "<p>Hi <b>you</b></p><script>x()</script>" first becomes
        // "<p>Hi <b>you</b></p>", then "Hi you".
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
        String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(content);
        content = m_script.replaceAll(""); // 过滤script标签
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(content);
        content = m_style.replaceAll(""); // 过滤style标签
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(content);
        content = m_html.replaceAll(""); // 过滤html标签

        // "\\s*" removes every whitespace run, including spaces between words, so "Hi you" is
        // returned as "Hiyou".
        return content.replaceAll("\\s*|\t|\r|\n", "").trim();// 返回文本字符串
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts from page 1 and marks the load as a refresh so the adapter is cleared on
        // success.
        pageNo = 1;
        isRefresh = 1;
        loadMessageList();
    }

    // 上拉加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page first; loadMessageList steps it back if the load fails, finds no
        // network or returns nothing.
        isRefresh = 0;
        pageNo++;
        loadMessageList();
    }

    /**
     * 更新显示
     */
    private void updateEmptyView() {
        // With no rows the list is hidden and the no-data text shown in its place.
        if (adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
            lvMsg.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            lvMsg.setVisibility(View.GONE);
        }
    }
}
