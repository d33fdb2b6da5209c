/*
 * Loads the caller's gift records one page at a time and shows them in a pull-to-refresh list.
 * Pulling down resets to page 1 and marks a refresh. Pulling up moves to the next page. Both then
 * call loadData, which posts a JSON request. The response listener parses it with Gson, appends
 * rows to the shared adapter and updates the no-data label. The pageNo and isRefresh fields tie
 * these steps together: the pull callbacks set them before each request, and the listeners read
 * them to decide whether to clear rows or step the page back. A response that asks for a login
 * runs autoLogin, which calls loadData again when it is accepted.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.TreasureAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_EachPresent;
import com.dorlarex.entity.Entity_PresentRecord;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 赠予记录
 */
public class Activity_PresentRecord extends JJSBaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Page numbers start at 1. A pull-up raises pageNo before the request, and every failed
     * pull-up lowers it again, so the next pull-up asks for the same page. For example, from page
     * 2 a pull-up asks for page 3; an empty reply sets pageNo back to 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set to 1 by a pull-down and to 0 by a pull-up; the first load keeps 0 with pageNo 1, so
     * nothing is rolled back there. A successful response clears the adapter only when this is 1.
     */
    private int isRefresh = 0; //是否已下拉刷新

    @BindView(R.id.sv_presentrecord)
    PullToRefreshScrollView svPresentRecord;
    @BindView(R.id.lv_presentrecord)
    ListViewForScrollView lvPresentRecord;
    @BindView(R.id.tv_presentrecord_nodata)
    TextView tvNoData;

    private TreasureAdapter adapter;
    /**
     * The adapter is built with this list. onResponse later points the field at each page's list,
     * so after a response it holds only the latest page.
     */
    private List<Entity_EachPresent> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, or the bound views would not be found.
        // initView must run before loadData, which uses both the scroll view and the adapter.
        setLayout(R.layout.activity_presentrecord, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "赠予记录列表", "");
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        // BOTH turns on both pull directions, which lead to onPullDownToRefresh and
        // onPullUpToRefresh.
        svPresentRecord.setMode(PullToRefreshBase.Mode.BOTH);
        svPresentRecord.setOnRefreshListener(this);
        adapter = new TreasureAdapter(dataList, context);
        lvPresentRecord.setAdapter(adapter);
    }

    private void loadData() {
        // When offline, the pull animation stops and a pull-up's page step is undone before the
        // toast, so the list stays on the last page that loaded.
        if (!AppUtils.isNetworkConnected(context)) {
            svPresentRecord.onRefreshComplete();
            if (isRefresh == 0 && pageNo > 1) {
                pageNo--;
            }
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("pageno", pageNo + "");
            params.put("pagesize", pageSize + "");
            params.put("sessionId", app.sessionId);

            // The request body includes sessionId. The logged copy below is a separate map with
            // that key removed, so the body itself is unchanged.
            JSONObject jsonObject = new JSONObject(params);
            //日志中不输出 sessionId
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("jdoe", "获取赠予列表上传参数：" + new JSONObject(logParams).toString());

            // cancelAll is given this activity, which is the same object that setTag puts on every
            // request made here.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/getListGivenAmount",
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The pull animation is stopped before parsing, so it ends even when parsing
                    // throws.
                    svPresentRecord.onRefreshComplete();
                    AppUtils.logInfo("jdoe", "获取赠予列表返回数据：" + response.toString());
                    try {
                        Entity_PresentRecord record = new Gson().fromJson(response.toString(),
                                Entity_PresentRecord.class);
                        if (record != null && record.getStatusCode() == 0) {
                            // The clear happens here, when a status-0 response arrives, so old
                            // rows stay visible while a refresh is loading, and a failed refresh
                            // keeps them.
                            if (isRefresh == 1) {
                                adapter.clear();
                            }
                            dataList = record.getGivenAmountlist();
                            // An empty page shows a toast and steps a pull-up back to the previous
                            // page. The rows already shown stay as they are.
                            if (dataList.size() > 0) {
                                adapter.addData(dataList);
                            } else {
                                if (isRefresh == 0 && pageNo > 1) {
                                    pageNo--;
                                }
                                AppUtils.showShortToast(context, getString(R.string.no_data));
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // String.valueOf turns a null message into "null", so this test cannot
                            // throw on a null message. If the login is accepted, loadData runs
                            // again with the same pageNo and isRefresh.
                            if (record.getStatusCode() == -100
                                    || String.valueOf(record.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        //重新加载数据
                                        loadData();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);

                                    }
                                });
                            } else if (record.getStatusCode() == -1
                                    || record.getStatusMessage().contains("您已在别处登录")) {
                                // The server's message is shown before the logout.
                                AppUtils.showShortToast(context, record.getStatusMessage());
                                app.logout(context);
                            } else {
                                // On any other non-zero status, only the server's message is
                                // shown; pageNo is left as it is.
                                AppUtils.showShortToast(context, record.getStatusMessage());
                            }
                        }

                    } catch (Exception e) {
                        // Any exception from parsing or from the adapter lands here. The loading
                        // dialog is dismissed both here and again just below.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // This runs after both the success path and the catch path, so the label
                    // always follows the adapter's current rows.
                    DialogUtils.dismissLoading();
                    updateEmptyView();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error stops the loader and the pull animation and steps a pull-up
                    // back to the previous page. No toast is shown.
                    DialogUtils.dismissLoading();
                    svPresentRecord.onRefreshComplete();
                    if (isRefresh == 0 && pageNo > 1) {
                        pageNo--;
                    }
                    updateEmptyView();
                }
            });
            // The tag is what the cancelAll call at the start of the next load matches against.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_PresentRecord", "赠予记录列表", "");
    }

    private void updateEmptyView() {
        // This reads the adapter's own rows, not dataList. An empty page after earlier pages
        // therefore keeps the label hidden.
        if (adapter.items.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Old rows are not cleared here; they are cleared only when a status-0 response arrives.
        pageNo = 1;
        isRefresh = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The page is raised before loading; each failure path undoes it.
        pageNo++;
        isRefresh = 0;
        loadData();
    }

    @Override
    protected void onNavClick(int id) {
        super.onNavClick(id);
        // Opens Activity_LimitPresent whatever the value of id.
        Activity_PresentRecord.this.startActivity(new Intent(Activity_PresentRecord.this.context, Activity_LimitPresent.class));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        // Back finishes the activity and reports the key as handled. Every other key goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            status = true;
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }
}
