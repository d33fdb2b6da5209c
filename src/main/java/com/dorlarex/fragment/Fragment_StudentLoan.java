/*
 * Shows a paged list of student loan projects with pull-down reload and pull-up paging, filtered
 * by codes read from the host Activity_Main. onViewCreated wires the list in setupListView, which
 * makes the first request only when the main activity's current tab is 2. Later loads come from
 * the pull gestures, from autoLogin retries and from returning from the details screen.
 * requestInvestList, its listeners and the gesture methods share pageNo, refreshing and the
 * adapter. Tapping a row either shows a finished-project dialog or opens the details screen for a
 * result.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.adapter.FortuneAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_SearchInvest;
import com.dorlarex.entity.Entity_SearchInvestList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnRefreshListener2 for the pull-to-refresh list, and setupListView registers it with
 * Mode.BOTH.
 */
public class Fragment_StudentLoan extends Fragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Taken from JJSApplication.getInstance in onViewCreated. It supplies sessionId and the
     * autoLogin and logout calls, while deviceId is read through mainActivity.app.
     */
    private JJSApplication app;
    /**
     * The host is cast to Activity_Main, so any other host fails with ClassCastException. Its
     * currentTab, pendingTab, termCode and sortCode decide when the list loads and how it is
     * filtered.
     */
    private Activity_Main mainActivity;

    private PullToRefreshListView investListView;
    public FortuneAdapter adapter;

    /**
     * searchType is never reassigned here, so it is always sent as "0". The other three search
     * fields start at "0" and are overwritten from mainActivity before each request.
     */
    private String searchType = "0";

    private String searchName = "0";

    /**
     * Page size sent with every request. pageNo advances by one per pull-up.
     */
    private int pageSize = 10;

    private String searchStatus = "0";

    private String searchDate = "0";

    /**
     * The last parsed response. Each reply overwrites it, and only the response listener reads it.
     */
    private Entity_SearchInvestList investListResponse;

    /**
     * Starts empty and is passed to the adapter's constructor in setupListView.
     */
    private List<Entity_SearchInvest> investList = new ArrayList<Entity_SearchInvest>();

    public int refreshing = 0; // 为1时清空原先缓存的数据

    /**
     * Reset to 1 by a pull-down or by a return from the details screen, and incremented by a
     * pull-up. It is stepped back by one on a failed or empty pull-up, and the pageNo > 1 guards
     * keep it from going below 1.
     */
    public int pageNo = 1;

    @ViewInject(R.id.tv_rp_nodata)
    private TextView tvNoData;

    /**
     * This is set once, the first time setUserVisibleHint(true) runs while investList is empty. Nothing shown
     * clears it.
     */
    private boolean loadedEmpty = false;

    private boolean viewReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newerproject, container,
                false);
        // The list is looked up by id before xUtils injection, which fills only the annotated
        // tvNoData.
        investListView = (PullToRefreshListView) view
                .findViewById(R.id.lv_new_hand);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page view is tracked here and again in setUserVisibleHint whenever the fragment is
        // visible.
        com.analytics.sdk.EventTracker.trackPage("Fragment_StudentLoan", "我要理财-学员贷", "");
        app = JJSApplication.getInstance();
        mainActivity = (Activity_Main) getActivity();

        viewReady = true;
        // setupListView reads mainActivity, so it must run after the cast above.
        setupListView();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the fragment is added and shown, so early hints only reach
        // the superclass. This method never starts a request itself.
        if (isVisible()) {
            com.analytics.sdk.EventTracker.trackPage("Fragment_StudentLoan", "我要理财-学员贷", "");
            if (isVisibleToUser) {
                if (!loadedEmpty && investList != null
                        && investList.size() == 0) {
                    loadedEmpty = true;
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setupListView() {
        // The adapter starts with the empty list, and later pages reach it through addData.
        adapter = new FortuneAdapter(investList, getActivity());
        investListView.setAdapter(adapter);
        investListView.setMode(PullToRefreshBase.Mode.BOTH);
        investListView.setOnRefreshListener(this);
        investListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                com.analytics.sdk.EventTracker.trackEvent("我要理财-学员贷", "我要理财-学员贷", "学员贷item", "");
                // The click position is treated as one ahead of the adapter index, so position 1
                // reads adapter item 0.
                String status = adapter.getItems().get(position - 1).getStatus();
                if ("已还清".equals(status)) { // 已还款状态
                    // A finished project only shows an information dialog whose button listener is
                    // empty.
                    DialogUtils.showConfirmDialog(mainActivity, null,
                            "此项目已完结，看看新标吧！", "知道了", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }, null);
                } else {
                    Entity_SearchInvest item = adapter.getItems().get(
                            position - 1);
                    String loanID = item.getLoanid(); // id
                    String borrowID = item.getBorrowid();
                    String process = item.getProgress() + ""; // 进度
                    String proType = item.getProducttype(); // 产品类型

                    // Navigation needs at least one of the two ids, so tapping a row with neither
                    // does nothing.
                    if (loanID != null || borrowID != null) {
                        Intent intent = new Intent(getActivity(),
                                Activity_EnterpriseLoanDetails.class);
                        intent.putExtra("id", loanID);
                        intent.putExtra("borrowid", borrowID);
                        intent.putExtra("title", item.getTitle()); // 名称
                        intent.putExtra("status", item.getStatus()); // 投资状态
                        intent.putExtra("producttype", item.getProducttype());
                        // Request code 333 makes onActivityResult reload page 1 when the details
                        // screen returns.
                        startActivityForResult(intent, 333);
                    }
                }
            }

        });

        // Only tab 2 loads during setup. On other tabs the list stays empty until a gesture or
        // another caller starts a request.
        if (mainActivity.currentTab == 2) {
            requestInvestList();
        }
    }

    public void requestInvestList() {

        // When offline, the spinner stops and a pull-up's increment is undone (pageNo 4 goes back
        // to 3). The empty view is not updated.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            investListView.onRefreshComplete();
            if (refreshing == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
            return;
        }

        // The filters are read from the main activity on each request, so a pull or a retry uses
        // its current values. A sortCode of 2, for example, is sent as searchname "2".
        searchStatus = String.valueOf(mainActivity.pendingTab);
        searchDate = String.valueOf(mainActivity.termCode);
        searchName = String.valueOf(mainActivity.sortCode);

        DialogUtils.showLoading(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", mainActivity.app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("searchtype", searchType);
        params.put("searchname", searchName);
        params.put("searchstatus", searchStatus);
        params.put("searchdate", searchDate);
        params.put("pageno", "" + pageNo);
        params.put("pagesize", "" + pageSize);

        // json keeps sessionId and is posted. logJson is the copy with sessionId removed, used
        // only for logging.
        JSONObject json = new JSONObject(params);
        // 日志中不输出会话标识
        JSONObject logJson = new JSONObject(params);
        logJson.remove("sessionId");
        AppUtils.logInfo("lisi", "获取学员贷列表信息上传参数：" + logJson.toString());

        // Requests tagged with the activity are passed to cancelAll before this one is added. This
        // request itself is tagged with the fragment.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "searchStudentInvestList",
                json, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("lisi", "获取学员贷列表信息返回数据：" + response.toString());
                // The spinner is stopped before parsing, so a parse failure still stops it.
                investListView.onRefreshComplete();
                try {
                    investListResponse = new Gson().fromJson(
                            response.toString(),
                            Entity_SearchInvestList.class);
                    investListView.onRefreshComplete();
                    if (investListResponse != null
                            && investListResponse.getStatusCode() == 0) {
                        // 刷新时，清空原先缓存的数据
                        if (refreshing == 1) {
                            adapter.clear();
                        }
                        // This field is rebound to the latest page only, and setUserVisibleHint() checks it rather
                        // than the adapter's full list.
                        investList = investListResponse
                                .getInvestList();
                        // A null list is treated the same as an empty page: nothing is added, a
                        // pull-up steps back a page and a toast is shown.
                        if (investList != null && investList.size() > 0) {
                            adapter.addData(investList);
                        } else {
                            if (refreshing == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(),
                                    getString(R.string.no_data));
                        }
                    } else {
                        // An error status updates the empty view before the login handling and
                        // leaves the adapter as it was.
                        updateEmptyView();
                        // A -100 code or a login-required message calls autoLogin. On success the
                        // request repeats with the current pageNo and refreshing, and on rejection
                        // the user is logged out.
                        if (investListResponse.getStatusCode() == -100
                                || String.valueOf(investListResponse.getStatusMessage())
                                .contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    requestInvestList();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(getActivity());
                                }
                            });
                        } else if (investListResponse.getStatusCode() == -1
                                || investListResponse
                                .getStatusMessage().contains(
                                        "您已在别处登录")) {
                            // A -1 code or the logged-in-elsewhere message steps back a pull-up
                            // and shows the server text. It then logs out without retrying.
                            if (refreshing == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), investListResponse
                                    .getStatusMessage());
                            app.logout(getActivity());
                        } else {
                            // Any other error status only steps back a pull-up and shows the
                            // server's message.
                            if (refreshing == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), investListResponse
                                    .getStatusMessage());
                        }
                    }
                    // Runs for both success and error statuses, so a cleared adapter is redrawn
                    // even when the new page is empty.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception, such as a malformed body, steps back a pull-up and shows a
                    // generic toast. Control then falls through to the empty-view update below.
                    if (refreshing == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(),
                            getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // The empty view is checked after every response, whether it parsed or not.
                updateEmptyView();
                DialogUtils.dismissLoading();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike a parse failure, a network error shows no toast and leaves the rows
                // unchanged; a pull-up steps back a page.
                DialogUtils.dismissLoading();
                investListView.onRefreshComplete();
                if (refreshing == 0 && pageNo > 1) pageNo--;
                updateEmptyView();
            }

        });

        request.setTag(this);
        RequestManager.getInstance(getActivity()).addRequest(request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts at page 1 in refresh mode, so a success replaces the rows instead
        // of appending.
        pageNo = 1;
        refreshing = 1;
        requestInvestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.refreshing = 0;
        // A pull-up advances pageNo first (2 becomes 3, for example). Because refreshing is 0, the
        // failure and empty-page paths undo it.
        pageNo++;
        requestInvestList();
    }

	/*
	 * UI更新
	 */

    private void updateEmptyView() {
        // getItems is checked for null before the size is read from items.
        if (adapter.getItems() != null && adapter.items.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the details screen reloads page 1 in refresh mode, whatever the result
        // code, and rebuilds the list from the first page.
        if (requestCode == 333) {
            pageNo = 1;
            refreshing = 1;
            requestInvestList();
        }
    }

}
