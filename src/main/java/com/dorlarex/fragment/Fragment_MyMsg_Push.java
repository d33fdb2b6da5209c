/*
 * Shows push messages in a pull-to-refresh list, fetching them page by page with the deviceId and
 * sessionId held by the host JJSBaseActivity's app. onCreateView binds the views and calls
 * loadData, which requests the first page only if the page is visible and no page has loaded yet.
 * onViewCreated then builds the adapter and the click and refresh listeners. Pulling down resets
 * to page one and replaces the rows; pulling up asks for the next page and appends it, and an
 * empty or failed pull-up steps pageNo back so the same page is asked for again. pageNo,
 * isRefreshing and isDataLoaded are the state shared by the refresh callbacks, the request and its
 * response handlers.
 */
package com.dorlarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.activity.Activity_Dialog;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.adapter.PushAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Push;
import com.dorlarex.entity.Entity_PushList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息-推送消息
 */
public class Fragment_MyMsg_Push extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * onPullDownToRefresh and onPullUpToRefresh are called from this list's gestures once
     * initListView registers this fragment as its listener.
     */
    @BindView(R.id.lv_push)
    PullToRefreshListView lvPush;
    /**
     * updateNoDataView shows this placeholder whenever the adapter holds no rows.
     */
    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;

    /**
     * Page sent as pageno. It starts at 1, is reset to 1 on pull-down and raised by one on
     * pull-up, and is lowered again when that pull-up yields nothing.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page, sent as pagesize.
     */
    private int pageSize = 15;
    /**
     * 1 for a pull-down or first load, so that a successful reply replaces the rows. 0 for a
     * pull-up, whose rows are appended and whose failures roll pageNo back.
     */
    private int isRefreshing = 0;
    /**
     * Created in initListView; its items list is what clicks and updateNoDataView read.
     */
    private PushAdapter adapter;
    private String pushTitle, pushTime, pushContent;
    private Entity_PushList pushList;

    /**
     * The adapter receives this list when it is created. Each successful reply then reassigns it
     * to that page's list, so after a load it holds the latest page rather than every row shown.
     */
    public List<Entity_Push> pushMessages = new ArrayList<>();

    /**
     * Set in onCreateView just before loadData, so the guard there can pass on that first call.
     */
    private boolean isViewCreated;//用于缓存Views是否创建
    /**
     * Only a reply with status 0 sets this. A first load that fails leaves it false, so a later
     * loadData call tries again.
     */
    private boolean isDataLoaded = false;//用于标记数据是否加载过了

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pushmessage, container, false);
        // Binding has to come before loadData, because requestPushList calls
        // lvPush.onRefreshComplete straight away when offline.
        ButterKnife.bind(this, view);
        isViewCreated = true;
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has already called loadData; the adapter that the response
        // handlers use is created here.
        initListView();
    }

    public void initListView() {
        adapter = new PushAdapter(pushMessages, activity);
        lvPush.setAdapter(adapter);
        // Mode.BOTH turns on both the pull-down and the pull-up gesture.
        lvPush.setMode(PullToRefreshBase.Mode.BOTH);
        lvPush.setOnRefreshListener(this);
        lvPush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one higher than the adapter index, so each lookup uses
                // position - 1. A row of type "1" opens Activity_Dialog with its text, and the
                // switch below still runs, so such a row can start two screens.
                if ("1".equals(adapter.items.get(position - 1).getType())) {
                    startActivity(new Intent(activity, Activity_Dialog.class)
                            .putExtra("msg", adapter.items.get(position - 1).getText()));
                }
                // The row's linktype picks the screen. "1", "2" and "3" open Activity_Main with
                // index "1" and selection "2", "0" and "1". "4" and "6" open
                // Activity_NewProjectDetails and "5" opens Activity_EnterpriseLoanDetails, each
                // with the row's url as id. A value not listed starts nothing.
                switch (adapter.items.get(position - 1).getLinktype()) {
                    case "1":
                        startActivity(new Intent(activity, Activity_Main.class)
                                .putExtra("index", "1")
                                .putExtra("selection", "2"));
                        break;
                    case "2":
                        startActivity(new Intent(activity, Activity_Main.class)
                                .putExtra("index", "1")
                                .putExtra("selection", "0"));
                        break;
                    case "3":
                        startActivity(new Intent(activity, Activity_Main.class)
                                .putExtra("index", "1")
                                .putExtra("selection", "1"));
                        break;
                    case "4":
                        startActivity(new Intent(activity, Activity_NewProjectDetails.class)
                                .putExtra("id", adapter.items.get(position - 1).getUrl()));
                        break;
                    case "5":
                        startActivity(new Intent(activity, Activity_EnterpriseLoanDetails.class)
                                .putExtra("id", adapter.items.get(position - 1).getUrl()));
                        break;
                    case "6":
                        startActivity(new Intent(activity, Activity_NewProjectDetails.class)
                                .putExtra("id", adapter.items.get(position - 1).getUrl()));
                        break;
                    // Types "7" and "8" open the same news screen with url, title and text, and
                    // differ only in the tag extra.
                    case "7":
                        startActivity(new Intent(activity, Activity_CommonNews_Detail.class)
                                .putExtra("url", adapter.items.get(position - 1).getUrl())
                                .putExtra("title", adapter.items.get(position - 1).getTitle())
                                .putExtra("content", adapter.items.get(position - 1).getText())
                                .putExtra("tag", "newsdetail"));
                        break;
                    case "8":
                        startActivity(new Intent(activity, Activity_CommonNews_Detail.class)
                                .putExtra("url", adapter.items.get(position - 1).getUrl())
                                .putExtra("title", adapter.items.get(position - 1).getTitle())
                                .putExtra("content", adapter.items.get(position - 1).getText())
                                .putExtra("tag", "dynamic"));
                        break;
                    case "9":
                        // An empty url opens Activity_Activities with no extras; otherwise the url
                        // is shown in Activity_Agreement with type 27.
                        if (AppUtils.isEmpty(adapter.items.get(position - 1).getUrl())) {
                            startActivity(new Intent(activity, Activity_Activities.class));
                        } else {
                            startActivity(new Intent(activity, Activity_Agreement.class)
                                    .putExtra("type", 27)
                                    .putExtra("url", adapter.items.get(position - 1).getUrl())
                                    .putExtra("title", "精彩活动"));
                        }
                        break;
                    case "10":
                        // Opens the row's url in Activity_Agreement with type 28.
                        startActivity(new Intent(activity, Activity_Agreement.class)
                                .putExtra("type", 28)
                                .putExtra("title", "示例平台")
                                .putExtra("url", adapter.items.get(position - 1).getUrl()));
                        break;
                    case "13":
                        // Opens Activity_Main with index "2" and no selection extra.
                        startActivity(new Intent(activity, Activity_Main.class)
                                .putExtra("index", "2"));
                        break;
                }
            }
        });
    }

    public void requestPushList() {
        // When offline, no request is sent. The spinner stops and a pull-up's increment is undone,
        // e.g. pageNo 3 goes back to 2, so the next pull-up asks for page 3 again.
        if (!AppUtils.isNetworkConnected(activity)) {
            lvPush.onRefreshComplete();
            if (isRefreshing == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            // Each response and error path below dismisses this loading dialog; the offline path
            // never shows it.
            DialogUtils.showLoading(activity);

            Map<String, String> paramsMap = new HashMap<>();
            // Both ids come from the host's app object, so the host must be a JJSBaseActivity or
            // the cast throws.
            paramsMap.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            paramsMap.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            paramsMap.put("pageno", pageNo + "");
            paramsMap.put("pagesize", pageSize + "");

            JSONObject jsonParams = new JSONObject(paramsMap);
            // 日志中不输出sessionId
            Map<String, String> logParams = new HashMap<>(paramsMap);
            logParams.remove("sessionId");
            AppUtils.logInfo("jdoe", "获取推送列表上传参数：" + new JSONObject(logParams).toString());

            RequestManager.getInstance(activity).cancelAll(activity);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.finance.example:9129/message/getPushMessageInfoList", jsonParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppUtils.logInfo("jdoe", "获取推送列表返回数据：" + jsonObject.toString());
                            // The spinner stops before parsing, so it also stops when parsing
                            // throws.
                            lvPush.onRefreshComplete();

                            try {
                                DialogUtils.dismissLoading();
                                // Gson maps the whole reply onto Entity_PushList, and status code
                                // 0 is the only case treated as success.
                                pushList = new Gson().fromJson(jsonObject.toString(), Entity_PushList.class);
                                lvPush.onRefreshComplete();

                                if (pushList != null && pushList.getStatusCode() == 0) {
                                    // Clearing happens after the status check, so a refresh that
                                    // returns a non-zero status keeps the list.
                                    if (isRefreshing == 1) {
                                        adapter.clear();
                                    }
                                    // Marks data as loaded, so loadData will not fetch again on
                                    // its own.
                                    isDataLoaded = true;
                                    pushMessages = pushList.getPushMessageList();
                                    if (pushMessages.size() > 0) {
                                        // New rows are appended after the existing ones. On a
                                        // refresh, the clear above has already emptied the
                                        // adapter.
                                        adapter.addData(pushMessages);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page keeps the rows already shown, shows a
                                        // toast and steps a pull-up back a page.
                                        if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                        AppUtils.showShortToast(activity, getString(R.string.no_data));
                                    }
                                } else {
                                    // A non-zero status shows the server's message and undoes a
                                    // pull-up's increment, and the rows stay as they were.
                                    AppUtils.showShortToast(activity, pushList.getStatusMessage());
                                    if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or updating, such as Gson failing on
                                // the reply, shows the net_exception toast and rolls a pull-up
                                // back.
                                DialogUtils.dismissLoading();
                                if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                            }
                            // This runs after every reply, whichever branch ran, so the
                            // placeholder matches the adapter. For example, a first load that
                            // fails with no rows shows it.
                            updateNoDataView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error rolls back like the other failures but shows no
                    // toast.
                    DialogUtils.dismissLoading();
                    lvPush.onRefreshComplete();
                    if (isRefreshing == 0 && pageNo > 1) pageNo--;
                    updateNoDataView();
                }
            });
            // The request runs asynchronously, and its results arrive in the two listeners above.
            RequestManager.getInstance(activity).addRequest(jsonRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page one in refresh mode, so a successful reply clears the old
        // rows first.
        pageNo = 1;
        isRefreshing = 1;
        requestPushList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = 0;
        // The page is raised before the request, and the failure paths lower it again, e.g. 2 to 3
        // and back to 2.
        pageNo++;
        requestPushList();
    }

    @Override
    protected void loadData() {

        // The page view is tracked on every call, even when the guard below skips the request.
        EventTracker.trackPage(this.getClass().getSimpleName(), "推送消息", "");

        // 仅在View已创建、页面可见且尚未加载过数据时请求
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            // A first load counts as a refresh, so its result replaces whatever the adapter holds.
            isRefreshing = 1;
            requestPushList();
        }
    }

    private void updateNoDataView() {
        // Visibility follows all rows in the adapter, not the last page. An empty pull-up
        // therefore keeps the placeholder hidden while older rows remain.
        if (adapter.items.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }
}
