/*
 * Shows the user's in-app messages in a pull-to-refresh list, loaded a page at a time from a
 * server through Volley. The first load starts when the fragment becomes visible, through
 * setUserVisibleHint or loadData. After that, pull-down reloads page 1 and pull-up asks for the
 * next page. The response handlers read the shared fields refreshFlag and pageNo to decide whether
 * to clear the list first and whether to step the page back after a failure. Tapping an item sends
 * a read mark for it and toggles its expanded state. markAllAsRead flags every loaded item as read
 * once the server accepts it.
 */
package com.dorlarex.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.adapter.MsgAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_MSG;
import com.dorlarex.entity.Entity_MSGList;
import com.dorlarex.entity.Entity_UnRead;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @描述 ：我的消息 --> 我的消息
 */
public class Fragment_MyMsg_Msg extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Sent as the "type" parameter of every list request; nothing in this class changes it.
     */
    private String type = "0";
    /**
     * One-based page sent as "pageno". Pull-up adds one and pull-down resets it to 1. A failed
     * pull-up subtracts one again, so pageNo 3 becomes 4 and, if the server returns an empty page,
     * goes back to 3.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private List<Entity_MSG> msgs = new ArrayList<Entity_MSG>();
    private Entity_MSGList msgList;
    private MsgAdapter adapter;
    /**
     * 1 means the next successful response replaces the list and pageNo is never rolled back; 0
     * means a pull-up page load.
     */
    private int refreshFlag = 0;
    /**
     * Index into adapter.items with the header rows already removed; markAsRead reads it when it
     * builds its request.
     */
    private int selectedPosition;
    private final Object readTag = new Object();// 标记已读请求的tag
    private Entity_Common commonResult;
    private Entity_UnRead unReadResult;
    /**
     * Set only in setUserVisibleHint(), before the request is queued, so repeated visibility changes do not send it
     * again.
     */
    private boolean dataLoaded = false;
    /**
     * Becomes true once the views are bound in onCreateView; loadData sends nothing before that.
     */
    private boolean viewReady;
    @BindView(R.id.lv_myMSG)
    PullToRefreshListView lvMsg;
    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super.onActivityCreated so the load check in setUserVisibleHint sees isVisibleToUser as true.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and marks them ready before calling loadData, while the adapter is only
        // built later in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_mymsg_msg, container, false);
        ButterKnife.bind(this, view);
        viewReady = true;
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
    }

    /**
     * The header added here, plus the row the click handler also skips, makes list positions 0 and
     * 1 non-message rows. That is why the click handler subtracts 2 from each position.
     */
    public void initListView() {
        adapter = new MsgAdapter(msgs, getActivity());
        // BOTH enables pull-down, handled by onPullDownToRefresh(), which reloads page 1, and pull-up, handled by
        // onPullUpToRefresh(), which asks for the next page.
        lvMsg.setMode(PullToRefreshBase.Mode.BOTH);
        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A 15dp blank strip sits above a 0.5dp grey line, both as wide as the screen.
        TextView spacerView = new TextView(getActivity());
        spacerView.setWidth(DensityUtils.getScreenWidth(getActivity()));
        spacerView.setHeight(DensityUtils.dip2px(getActivity(), 15f));

        TextView dividerView = new TextView(getActivity());
        dividerView.setWidth(DensityUtils.getScreenWidth(getActivity()));
        dividerView.setHeight(DensityUtils.dip2px(getActivity(), 0.5f));
        dividerView.setBackgroundColor(Color.parseColor("#dadada"));

        headerLayout.addView(spacerView);
        headerLayout.addView(dividerView);

        lvMsg.getRefreshableView().addHeaderView(headerLayout);

        lvMsg.setAdapter(adapter);
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tap with the event tracker before any position check.
                com.analytics.sdk.EventTracker.trackEvent("Fragment_MyMsg_Msg", "我的消息", "我的消息item", "");
                // 点击列表头部时不处理
                if (position < 2) {
                    return;
                }
                // For example, tapping position 4 selects adapter.items index 2; this must be set
                // before markAsRead, which reads it.
                selectedPosition = position - 2;
                // With a network the item is flagged read locally at once, whatever the server
                // answers.
                if ("0".equals(adapter.items.get(selectedPosition).getIsread())) {
                    markAsRead();
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        adapter.items.get(selectedPosition).setIsread("1");
                    }
                }
                // Tapping an expanded item collapses it. Tapping a collapsed item expands it and
                // collapses every other item.
                if (adapter.getExpandStates().get(position - 2)) {
                    adapter.getExpandStates().put(position - 2, false);
                } else {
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

    // 初始化完成，且可见的时候
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() requires the fragment to be added and shown, and msgs.size() == 0 stops a
        // reload while items are already on screen.
        if (isVisible() && isVisibleToUser && !dataLoaded && msgs.size() == 0) {
            dataLoaded = true;
            requestMessageList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void requestMessageList() {
        // Offline: stop the refresh spinner and undo a pull-up's page increment. The check pageNo
        // > 1 keeps the page from dropping below 1.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            lvMsg.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            return;
        }

        // The loading dialog is dismissed on every response and error path below.
        DialogUtils.showLoading(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("pageno", pageNo + "");
        params.put("type", type);
        params.put("pagesize", pageSize + "");
        params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
        // Request body: a JSON object of five string values, page numbers included.
        JSONObject jo = new JSONObject(params);

        // 日志中不输出 sessionId
        JSONObject logParams = new JSONObject(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("", "获取站内信列表上传参数：" + logParams.toString());
        // Cancels any pending request tagged with this activity, such as an earlier list load or a
        // mark-all, so their listeners do not run after this one is sent.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest jr = new JsonObjectRequest("https://www.p2p.example:9129/message/getMessageInfoList", jo, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("", "获取站内信列表返回数据：" + response.toString());
                lvMsg.onRefreshComplete();
                try {
                    // Gson throws on a malformed body, which lands in the catch below.
                    msgList = new Gson().fromJson(response.toString(), Entity_MSGList.class);
                    if (msgList != null && msgList.getStatusCode() == 0) {
                        // Runs after the status check, so a refresh that fails on the server
                        // keeps the list.
                        if (refreshFlag == 1) {
                            adapter.clear();
                        }
                        // Replaces the msgs field with the page just received; the adapter only
                        // sees it through setItems.
                        msgs = msgList.getMessageList();
                        if (msgs.size() > 0) {
                            for (int i = 0; i < msgs.size(); i++) {
                                // Removes markup and all whitespace from each message body before
                                // it is shown.
                                msgs.get(i).setContent(stripHtml(msgs.get(i).getContent()));
                            }
                            adapter.setItems(msgs);
                            adapter.initExpandStates();
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page on pull-up means there are no more pages, so pageNo
                            // steps back to the last page that had items.
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                        }
                    } else if (msgList.getStatusCode() == -100 || String.valueOf(msgList.getStatusMessage()).contains("请登录")) {
                        app.autoLogin(new TwoWayListener() {

                            @Override
                            public void onReject() {
                                app.logout(getActivity());
                            }

                            @Override
                            public void onAccept() {
                                requestMessageList();
                            }
                        });
                    } else if (msgList.getStatusCode() == -1 || msgList.getStatusMessage().contains("您已在别处登录")) {
                        // Logged in elsewhere: show the server's message and log out.
                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), msgList.getStatusMessage());
                        app.logout(getActivity());
                    } else {
                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), msgList.getStatusMessage());
                    }
                } catch (Exception e) {
                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Runs after every response path, including the exception, so the dialog closes
                // and the empty view matches the adapter.
                DialogUtils.dismissLoading();
                updateEmptyView();
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                if (refreshFlag == 0 && pageNo > 1) pageNo--;
                DialogUtils.dismissLoading();
                lvMsg.onRefreshComplete();
                updateEmptyView();
            }
        });
        // Tagging with the activity lets the cancelAll calls in this class drop this request.
        jr.setTag(getActivity());
        RequestManager.getInstance(getActivity()).addRequest(jr);
    }

    /**
     * @描述 ：标记为已读
     */
    private void markAsRead() {
        // Shows no loading dialog, and success changes nothing locally, because the click handler
        // has already flagged the item.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
        // Id of the tapped message; selectedPosition must already point at it.
        params.put("id", adapter.items.get(selectedPosition).getId());
        JSONObject jo = new JSONObject(params);

        // 日志中不输出 sessionId
        JSONObject logParams = new JSONObject(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("jdoe", "是否已读上传参数：" + logParams.toString());
        JsonObjectRequest jr = new JsonObjectRequest("https://www.p2p.example:9129/message/readMessage", jo, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("jdoe", "是否已读返回数据：" + response.toString());
                try {
                    commonResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                    if (commonResult != null && commonResult.getStatusCode() == 0) {

                    } else if (commonResult.getStatusCode() == -100 || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                        app.autoLogin(new TwoWayListener() {

                            @Override
                            public void onReject() {
                                app.logout(getActivity());
                            }

                            @Override
                            public void onAccept() {
                                markAsRead();
                            }
                        });
                    } else if (commonResult.getStatusCode() == -1 || commonResult.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(getActivity(), commonResult.getStatusMessage());
                        app.logout(getActivity());
                    } else {
                        AppUtils.showShortToast(getActivity(), commonResult.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {

            // Network errors for a single read mark are ignored.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Tagged with its own tag so cancelAll(getActivity()) leaves it running.
        jr.setTag(readTag);
        RequestManager.getInstance(getActivity()).addRequest(jr);
    }

    /**
     * @描述 ：全部标记为已读
     */
    public void markAllAsRead() {
        // Sends only the device and session, with no message ids. On success it flags every item
        // currently in the adapter as read; pages not yet loaded are untouched here.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
        params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
        JSONObject jo = new JSONObject(params);

        // 日志中不输出 sessionId
        JSONObject logParams = new JSONObject(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("jdoe", "是否已读上传参数：" + logParams.toString());
        // Cancels an in-flight list load, so it cannot redraw the list between this request and
        // its response.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest jr = new JsonObjectRequest("https://www.p2p.example:9129/message/setMessageStatus", jo, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("jdoe", "是否已读返回数据：" + response.toString());
                try {
                    unReadResult = new Gson().fromJson(response.toString(), Entity_UnRead.class);
                    if (unReadResult != null && unReadResult.getStatusCode() == 0) {
                        for (int i = 0; i < adapter.items.size(); i++) {
                            adapter.items.get(i).setIsread("1");
                        }
                        adapter.notifyDataSetChanged();
                    } else if (unReadResult.getStatusCode() == -100 || String.valueOf(unReadResult.getStatusMessage()).contains("请登录")) {
                        app.autoLogin(new TwoWayListener() {

                            @Override
                            public void onReject() {
                                app.logout(getActivity());
                            }

                            @Override
                            public void onAccept() {
                                markAllAsRead();
                            }
                        });
                    } else if (unReadResult.getStatusCode() == -1 || unReadResult.getStatusMessage().contains("您已在别处登录")) {
                        AppUtils.showShortToast(getActivity(), unReadResult.getStatusMessage());
                        app.logout(getActivity());
                    } else {
                        AppUtils.showShortToast(getActivity(), unReadResult.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
            }
        });
        jr.setTag(getActivity());
        RequestManager.getInstance(getActivity()).addRequest(jr);
    }

    /**
     * @描述 ：去除html标签、脚本、样式及空白字符
     */
    public static String stripHtml(String htmlStr) {
        String textStr = "";
        java.util.regex.Pattern p_script, p_style, p_html;
        java.util.regex.Matcher m_script, m_style, m_html;

        // The lazy [\s\S]*? makes each block end at its nearest closing tag, so text between two
        // script blocks is kept.
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        String regEx_html = "<[^>]+>";

        p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        textStr = m_script.replaceAll("");

        p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(textStr);
        textStr = m_style.replaceAll("");

        p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(textStr);
        textStr = m_html.replaceAll(""); // 过滤html标签

        textStr = textStr.replaceAll("\\s*|\t|\r|\n", "");// 去除字符串中的空格 , 回车, 换行符,制表符

        return textStr.trim();// 返回文本字符串
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 together with refreshFlag 1 makes the response clear the adapter before adding
        // the new items.
        pageNo = 1;
        refreshFlag = 1;
        requestMessageList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // refreshFlag 0 keeps the loaded items and lets a failure roll pageNo back.
        refreshFlag = 0;
        pageNo = pageNo + 1;
        requestMessageList();
    }

    @Override
    protected void loadData() {
        // isVisibleToUser here is an inherited field, not a parameter. Records a page view with
        // the event tracker on every call, even when nothing is loaded.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "最新动态", "");
        // Unlike setUserVisibleHint(), this path does not set dataLoaded.
        if (viewReady && isVisibleToUser && !dataLoaded) {
            // Ensures this first load replaces whatever the adapter holds.
            refreshFlag = 1;
            requestMessageList();
        }
    }

    private void updateEmptyView() {
        // The no-data text is shown exactly when the adapter holds no items.
        if (adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

}
