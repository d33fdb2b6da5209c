/*
 * Shows the borrower's loans in repayment as a paged list, under a header that holds this month's
 * amount and the total amount. Every load goes through loadBorrowRecords, which posts searchtype 1
 * with the current pageNo and pageSize. On success it replaces the adapter's rows when refreshFlag
 * is 1, or appends them when it is 0. Callers set pageNo and refreshFlag just before each load,
 * and a failed or empty load-more steps pageNo back by one. onItemClick and onClick open
 * Activity_Repayment with the chosen loan's id.
 */
package com.dorlarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_Repayment;
import com.dorlarex.adapter.BorrowRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_BorrowRecord;
import com.dorlarex.entity.Entity_CommonBorrowRecord;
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
 * 这是借款记录的偿还中页面
 */
public class Fragment_Br_Repay extends JJSBaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, BorrowRecordAdapter.AdapterCallback {

    /**
     * These views are bound by ButterKnife.bind in onCreateView and are null until then, which is
     * why loadData and onResume check viewCreated before loading.
     */
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_repay;
    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_biding;
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;

    /**
     * Header views, looked up in headerView during onViewCreated; tvEarned gets the month amount
     * and tvRecovery the total amount from each status-0 response.
     */
    private TextView tvEarned;
    private TextView tvRecovery;
    private TextView tvTopLeft;
    private TextView tvTopRight;
    private BorrowRecordAdapter adapter;
    private View headerView;

    // 搜索类型(1:偿还中，3:审核中)
    private int searchType = 1;
    // 当前页码
    private int pageNo = 1;
    // 每页条数
    private int pageSize = 10;
    /**
     * Starts as the list handed to the adapter and is then reassigned to each response's page; the
     * empty view and the clicks read adapter.getItems() instead.
     */
    private List<Entity_BorrowRecord> borrowList = new ArrayList<Entity_BorrowRecord>();
    // 刷新标志(1:刷新，0：加载更多)
    private int refreshFlag = 1;
    /**
     * viewCreated is set once onCreateView has bound the views; dataLoaded is set on each status-0
     * response.
     */
    private boolean viewCreated, dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The review tab inflates the same layout and binds the same ids.
        View view = inflater.inflate(R.layout.fragment_investrecord, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化组件
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header is inflated against lv_repay for its layout params but not attached, then
        // added as a list header, so it takes position 0 and every row sits one position lower.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_ir_payment_head, lv_repay, false);
        headerView.setLayoutParams(params);
        tvEarned = (TextView) headerView.findViewById(R.id.tv_payment_earned);
        tvRecovery = (TextView) headerView.findViewById(R.id.tv_payment_recovery);
        tvTopLeft = (TextView) headerView.findViewById(R.id.tv_top_left);
        tvTopRight = (TextView) headerView.findViewById(R.id.tv_top_right);
        tvTopLeft.setText("本月待还本息（元）");
        tvTopRight.setText("待还本息总计（元）");
        lv_repay.addHeaderView(headerView);
        adapter = new BorrowRecordAdapter(borrowList, getActivity(), searchType, this);
        lv_repay.setAdapter(adapter);
        // Mode BOTH turns on both gestures: pulling down calls onPullDownToRefresh and pulling up
        // calls onPullUpToRefresh.
        sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
        sv_biding.setOnRefreshListener(this);
        lv_repay.setOnItemClickListener(this);
    }

    /**
     * 加载借款记录中偿还中数据
     */
    private void loadBorrowRecords() {
        // With no network the pending pull gesture is ended and a load-more step is undone; for
        // example, pageNo 3 raised to 4 by a pull-up goes back to 3, so the next pull-up asks for
        // page 4 again.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_biding.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> maps = new HashMap<String, String>();
            // The session and device ids come from the hosting activity's app object, so the
            // fragment must be hosted by a JJSBaseActivity or this cast throws.
            maps.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            maps.put("searchtype", searchType + "");
            maps.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            maps.put("pageno", pageNo + "");
            maps.put("pagesize", pageSize + "");
            JSONObject jsonObject = new JSONObject(maps);
            // 日志中不输出 sessionId
            Map<String, String> logMaps = new HashMap<String, String>(maps);
            logMaps.remove("sessionId");
            AppUtils.logInfo("dev", "借款记录偿还中上传参数：" + new JSONObject(logMaps).toString());
            // Requests are cancelled by the hosting activity as tag, and that is also the tag
            // given to this request below.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest request = new JsonObjectRequest("https://www.loan-platform.example:9129/message/searchBorrowList",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "借款记录偿还中返回数据：" + response.toString());
                            DialogUtils.dismissLoading();
                            // Both listeners first dismiss the loading dialog and end the pull
                            // gesture, whatever the response turns out to be.
                            sv_biding.onRefreshComplete();
                            try {
                                Entity_CommonBorrowRecord entity = new Gson()
                                        .fromJson(response.toString(), Entity_CommonBorrowRecord.class);
                                // Status 0 is success. A refresh clears the adapter first, so page
                                // 1 replaces what was shown, while a load-more keeps the old rows
                                // and appends to them.
                                if (entity != null && entity.getStatusCode() == 0) {
                                    if (refreshFlag == 1) {
                                        adapter.clear();
                                    }
                                    tvEarned.setText(AppUtils.formatAmountFloor(entity.getTheMonthWHAmount()));
                                    tvRecovery.setText(AppUtils.formatAmountFloor(entity.getTotalWHAmount()));
                                    borrowList = entity.getBorrowList();
                                    dataLoaded = true;
                                    // An empty page on load-more steps pageNo back, so the next
                                    // pull-up asks for the same number again. On refresh the
                                    // adapter stays empty and updateEmptyView shows the
                                    // placeholder.
                                    if (borrowList.size() > 0) {
                                        adapter.addData(borrowList);
                                    } else {
                                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                        AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {
                                    ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            // After autoLogin accepts, the load runs again with
                                            // the unchanged pageNo and refreshFlag.
                                            loadBorrowRecords();
                                        }

                                        @Override
                                        public void onReject() {
                                            ((JJSBaseActivity) activity).app.logout(getActivity());
                                        }
                                    });
                                } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {
                                    // Status -1, or a message saying the account is logged in
                                    // elsewhere, shows the server's message, undoes the page step
                                    // and logs the user out.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
                                    ((JJSBaseActivity) activity).app.logout(getActivity());
                                } else {
                                    // Any other status shows the server's message and undoes a
                                    // load-more step.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or handling the response ends with a
                                // generic network-exception toast and the page step undone.
                                if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            }
                            // This runs after every branch above, so the placeholder always
                            // follows the adapter's item count.
                            updateEmptyView();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            sv_biding.onRefreshComplete();
                            // Transport errors undo a load-more step in the same way and refresh
                            // the placeholder.
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            updateEmptyView();
                        }
                    });

            // The activity tag matches the cancelAll call above.
            request.setTag(getActivity());
            RequestManager.getInstance(getActivity()).addRequest(request);
        }
    }

    /**
     * Records a page-view event on every call, but loads only when the view exists and
     * isVisibleToUser, a field of JJSBaseFragment, is true.
     */
    @Override
    protected void loadData() {
        // 我的借款记录-偿还中埋点
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "我的借款记录-偿还中", "");
        if (viewCreated && isVisibleToUser) {
            // A tab shown again reloads from page 1 as a refresh, as onResume does.
            pageNo = 1;
            refreshFlag = 1;
            loadBorrowRecords();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pulling down always restarts at page 1 and replaces the rows.
        pageNo = 1;
        refreshFlag = 1;
        loadBorrowRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // pageNo is raised before the load starts; each failure path in loadBorrowRecords lowers
        // it again, but never below 1.
        refreshFlag = 0;
        pageNo++;
        loadBorrowRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so item i sits at position i+1; for example, tapping position
        // 3 opens the loan at getItems().get(2).
        if (position != 0) {
            com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的借款记录-偿还中", "偿还中item", "");
            Intent intent = new Intent(getActivity(), Activity_Repayment.class);
            intent.putExtra("id", adapter.getItems().get(position - 1).getLoanid());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1 as a refresh.
        if (viewCreated && isVisibleToUser) {
            pageNo = 1;
            refreshFlag = 1;
            loadBorrowRecords();
        }
    }

    /**
     * 更新空数据布局
     */
    private void updateEmptyView() {
        // This checks the adapter's accumulated items, not borrowList, which holds only the last
        // page received.
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must parse as a decimal index into the adapter's items, and it is
        // used without the header offset that onItemClick subtracts.
        Intent intent = new Intent(getActivity(), Activity_Repayment.class);
        intent.putExtra("id", adapter.getItems().get(Integer.parseInt(v.getTag().toString())).getLoanid());
        startActivity(intent);
    }
}
