/*
 * Lists investment projects in a pull-to-refresh tab hosted by Activity_Main, paging through the
 * searchInvestList endpoint ten rows at a time. The search filters are read from Activity_Main's
 * pendingTab, termCode and sortCode at each request, so a change there takes effect on the next
 * pull or refresh. onViewCreated wires the list only when the fragment is visible. The first
 * request fires from initListView only when mainActivity.fortunePage is 2, and loadData does
 * nothing. A reply whose status asks for login triggers the application's autoLogin, which repeats
 * the same request on success. Returning from a project detail screen reloads from page one.
 */
package com.dorlarex.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.adapter.FortuneAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_SearchInvest;
import com.dorlarex.entity.Entity_SearchInvestList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 理财  新手项目
 */
@SuppressLint("NewApi")
public class Fragment_NewerProject extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * updateNoDataView shows this placeholder when the adapter has no rows; it is the only view
     * bound through ButterKnife.
     */
    @BindView(R.id.tv_rp_nodata)
    TextView tvNodata;

    /**
     * Looked up with findViewById in onCreateView rather than through ButterKnife. Every request
     * and refresh callback drives this view.
     */
    private PullToRefreshListView listView;
    private JJSApplication application;
    /**
     * Created in initListView and read by clicks, responses and updateNoDataView.
     */
    public FortuneAdapter adapter;
    /**
     * The host activity, cast in onViewCreated. It supplies the search filters, deviceId and
     * fortunePage, and also receives the dialogs.
     */
    private Activity_Main mainActivity;

    private Entity_SearchInvestList investList;

    /**
     * searchType and isIndex are sent unchanged on every request. searchName, searchStatus and
     * searchDate keep these starting values only until requestInvestList overwrites them from
     * mainActivity.
     */
    private String searchType = "1";
    private String searchName = "0";
    private String isIndex = "1";
    /**
     * Rows asked for per page, sent as pagesize.
     */
    private int pageSize = 10;
    private String searchStatus = "0";
    private String searchDate = "0";

    /**
     * The adapter receives this list when it is created. Each successful reply then reassigns it
     * to that page's list, so it holds the latest page, or null if the reply had none.
     */
    private List<Entity_SearchInvest> invests = new ArrayList<Entity_SearchInvest>();

    // 列表类型是刷新还是加载更多
    public int isRefreshing = 0;// 1=刷新 0=加载
    /**
     * Page sent as pageno. It is reset to 1 by pull-down and by onActivityResult, and raised
     * before a pull-up. It is lowered again on failure, except when a login retry is started.
     */
    public int pageNo = 1;
    /**
     * hasShownEmpty turns true once, when setUserVisibleHint is called with true while invests
     * is empty, and is never reset.
     */
    private boolean isViewReady, hasShownEmpty = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newerproject, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_new_hand);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventTracker.trackPage("Fragment_NewerProject", "我要理财-新手项目", "");
        application = JJSApplication.getInstance();
        // The cast requires getActivity() to return an Activity_Main; any other host throws
        // ClassCastException.
        mainActivity = (Activity_Main) getActivity();
        // isViewReady is set just before it is tested, so the test depends on isVisible() alone.
        isViewReady = true;
        // initListView runs only if the fragment is already visible at this point; otherwise no
        // adapter or listeners are set up here.
        if (isViewReady && isVisible())
            initListView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() gives the fragment's current state, checked before super records the new
        // hint, so tracking runs only while the view is already on screen.
        if (isVisible()) {
            EventTracker.trackPage("Fragment_NewerProject", "我要理财-新手项目", "");
            if (isVisibleToUser && !hasShownEmpty) {
                if (invests != null && invests.size() == 0) hasShownEmpty = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Left empty: loading starts from initListView, the refresh callbacks and onActivityResult
     * instead.
     */
    @Override
    protected void loadData() {
    }

    public void initListView() {
        adapter = new FortuneAdapter(invests, getActivity());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posi,
                                    long itemId) {
                // A click is ignored when AppUtils.isRepeatCall returns true for this index.
                // Positions are one above the adapter index, hence posi - 1.
                if (!AppUtils.isRepeatCall(posi - 1)) {
                    EventTracker.trackEvent("我要理财-新手项目", "我要理财-新手项目", "新手项目item",
                            "");
                    // A row whose status is "已还清" only shows a notice dialog whose button does
                    // nothing else.
                    if ("已还清".equals(adapter.getList().get(posi - 1).getStatus())) {
                        DialogUtils.showConfirmDialog(mainActivity, null,
                                "此项目已完结，看看新标吧！", "知道了",
                                null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }, null);
                    } else {
                        Entity_SearchInvest invest = adapter.getList().get(posi - 1);
                        String id = invest.getLoanid();// 标的id
                        String borrowid = invest.getBorrowid();// 标示符
                        invest.getProgress();
                        invest.getProducttype();
                        // Either id being present is enough; when both are null, the click does
                        // nothing. Only isEnter "1" opens the detail screen, and any other value
                        // shows a notice.
                        if (id != null || borrowid != null) {
                            if ("1".equals(invest.getIsEnter())) {
                                Intent intent = new Intent(getActivity(),
                                        Activity_NewProjectDetails.class);
                                intent.putExtra("id", id);
                                intent.putExtra("borrowid", borrowid);
                                intent.putExtra("title", invest.getTitle());
                                intent.putExtra("status", invest.getStatus());
                                // Request code 333 makes onActivityResult reload from page one
                                // when the detail screen closes, whatever its result code.
                                startActivityForResult(intent, 333);
                            } else {
                                DialogUtils.showConfirmDialog(mainActivity, null,
                                        "项目募集期结束啦，看看其他项目吧！", "知道了",
                                        null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }, null);
                            }
                        }
                    }
                }
            }
        });

        // The first page is requested here only when Activity_Main's fortunePage is 2; otherwise
        // the list waits for a pull.
        if (mainActivity.fortunePage == 2) {
            requestInvestList();
        }
    }

    public void requestInvestList() {
        // When offline, no request is sent. The spinner stops and a pull-up's increment is undone,
        // e.g. pageNo 4 goes back to 3.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            listView.onRefreshComplete();
            if (isRefreshing == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(),
                    getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(getActivity());
            // The filters are re-read from Activity_Main on every call, so each request reflects
            // its selection at that moment.
            searchStatus = String.valueOf(mainActivity.pendingTab);
            searchDate = String.valueOf(mainActivity.termCode);
            searchName = String.valueOf(mainActivity.sortCode);

            Map<String, String> map = new HashMap<String, String>();
            // deviceId comes from mainActivity.app, while sessionId comes from the application
            // singleton.
            map.put("deviceId", mainActivity.app.deviceId);
            map.put("sessionId", application.sessionId);
            map.put("searchtype", searchType);
            map.put("searchname", searchName);
            map.put("isindex", isIndex);
            map.put("searchstatus", searchStatus);
            map.put("searchdate", searchDate);
            map.put("pageno", pageNo + "");
            map.put("pagesize", pageSize + "");
            JSONObject jsonObject = new JSONObject(map);
            // 日志中不输出sessionId
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("rroe", "标的列表页上传参数：" + new JSONObject(logMap).toString());

            RequestManager.getInstance(getActivity()).cancelAll(getActivity());

            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.finance.example:9129/message/searchInvestList",
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("rroe",
                            "新手项目列表返回数据：" + response.toString());
                    // Stopping the spinner first means it also stops if parsing throws.
                    listView.onRefreshComplete();
                    try {
                        investList = new Gson().fromJson(response.toString(),
                                Entity_SearchInvestList.class);

                        listView.onRefreshComplete();

                        // Only status 0 counts as success.
                        if (investList != null && investList.getStatusCode() == 0) {
                            // A refresh clears after the status check, so a refresh that returns a
                            // non-zero status keeps the list.
                            if (isRefreshing == 1) {
                                adapter.clear();
                            }
                            // invests now refers to this page alone. A null or empty page shows
                            // the no_data toast and rolls a pull-up back.
                            invests = investList.getInvestList();
                            if (invests != null && invests.size() > 0) {
                                adapter.addData(invests);
                            } else {
                                if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                            }
                        } else {
                            // The placeholder is updated before the branches below, any of which
                            // may start a login or a logout.
                            updateNoDataView();
                            // Status -100, or a message containing "请登录", starts autoLogin.
                            // String.valueOf turns a null message into "null", so this test cannot
                            // throw on it. pageNo is left as is, so onAccept repeats the same page
                            // and mode, while onReject logs out.
                            if (investList.getStatusCode() == -100 || String.valueOf(investList.getStatusMessage()).contains("请登录")) {
                                // 自动登录
                                application.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        requestInvestList();
                                    }

                                    @Override
                                    public void onReject() {
                                        application.logout(getActivity());
                                    }
                                });
                            } else if (investList.getStatusCode() == -1 || investList.getStatusMessage().contains("您已在别处登录")) {
                                // This branch runs for status -1 or a message containing
                                // "您已在别处登录". It rolls a pull-up back, shows the message and logs
                                // out.
                                if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), investList.getStatusMessage());
                                application.logout(getActivity());
                            } else {
                                // Any other non-zero status only rolls back and shows the server's
                                // message.
                                if (isRefreshing == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), investList.getStatusMessage());
                            }
                        }

                        // Runs after every branch that did not throw, failures included, so the
                        // list redraws with whatever the adapter now holds.
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // Any exception, such as Gson failing on the reply, rolls a pull-up back
                        // and shows net_exception.
                        if (isRefreshing == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(),
                                getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // The placeholder and the loading dialog are settled after every reply,
                    // whichever branch ran.
                    updateNoDataView();
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error rolls back like the other failures but shows no
                    // toast.
                    DialogUtils.dismissLoading();
                    listView.onRefreshComplete();
                    if (isRefreshing == 0 && pageNo > 1) pageNo--;
                    updateNoDataView();
                }
            });
            jsonRequest.setTag(this);
            RequestManager.getInstance(getActivity()).addRequest(
                    jsonRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarting at page one in refresh mode makes a successful reply replace the rows.
        pageNo = 1;
        isRefreshing = 1;
        requestInvestList();
        // Each pull-down also sets Activity_Main's locationIndex to 3 before calling its
        // loadFloatIcon.
        mainActivity.locationIndex = 3;
        mainActivity.loadFloatIcon();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = 0;
        // pageNo rises before the request, and the failure paths other than a login retry lower it
        // again, e.g. 2 to 3 and back to 2.
        pageNo++;
        requestInvestList();
    }

    private void updateNoDataView() {
        // Visibility follows all rows in the adapter, not the last page. An empty pull-up
        // therefore leaves the older rows and keeps the placeholder hidden.
        if (adapter.getList() != null && adapter.list.size() > 0) {
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the detail screen opened with 333 reloads from page one in refresh mode.
        if (requestCode == 333) {
            // 从详情页返回后刷新数据
            pageNo = 1;
            isRefreshing = 1;
            requestInvestList();
        }
    }

}
