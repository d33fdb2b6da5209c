/*
 * Shows the transferred-out debt list as paged rows under a summary header inside a
 * pull-to-refresh scroll view, fetching each page with a Volley JSON request. onCreateView binds
 * the views and calls loadData, which sends the first request only when the view is ready, the
 * inherited isVisibleToUser flag is set and no page has loaded yet. onViewCreated then adds the
 * header and adapter that the response handler writes into. Pull-down resets to page 1 and marks a
 * refresh so the next successful response replaces the rows; pull-up advances pageNo and appends.
 * Failure paths other than the re-login case undo a pull-up's page increment.
 */
package com.dorlarex.fragment;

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
import com.dorlarex.activity.Activity_InvestRecord;
import com.dorlarex.adapter.RopSettledAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_InvestRecordCount;
import com.dorlarex.entity.Entity_ROPSettled;
import com.dorlarex.entity.Entity_ROP_Settled;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_IR_Transfered extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Created in onViewCreated around the initial empty debtList; rows are added with addData and
     * removed with clear, and its getItems decides whether the no-data label shows.
     */
    private RopSettledAdapter adapter;
    /**
     * Sent as searchtype in the list request; nothing here changes it.
     */
    private int searchType = 120;
    /**
     * One-based page sent as pageno: pull-down sets it to 1, and pull-up increments it before the
     * request. A failed or empty pull-up decrements it again, and the pageNo > 1 guard keeps it at
     * least 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Occupies position 0 of lv_settled once added, which onItemClick relies on.
     */
    private View headerView;
    private List<Entity_ROPSettled> debtList = new ArrayList<>();
    private int refreshFlag = 0;//0为加载，1为刷新
    private boolean viewReady;//当前页面是否准备完成
    /**
     * Set only by a status-0 list response, even one with no rows, after which loadData sends
     * nothing more; pull gestures call requestTransferedList directly and are not affected.
     */
    private boolean dataLoaded;//当前页面数据是否已经加载完毕
    /**
     * tvEarned shows the debt count and tvRecovery the transferred amount, matching the labels set
     * in onViewCreated.
     */
    private TextView tvEarned;
    private TextView tvRecovery;
    private TextView tvTopLeft;
    private TextView tvTopRight;


    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_settled;
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_settled;
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;

    /**
     * viewReady is set before loadData so its guard can pass here. The request is asynchronous,
     * and its handler uses the header views and adapter that onViewCreated creates after this
     * method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investrecord, container, false);
        ButterKnife.bind(this, view);
        viewReady = true;
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_ir_payment_head, lv_settled, false);
        headerView.setLayoutParams(params);
        tvEarned = (TextView) headerView.findViewById(R.id.tv_payment_earned);
        tvRecovery = (TextView) headerView.findViewById(R.id.tv_payment_recovery);
        tvTopLeft = (TextView) headerView.findViewById(R.id.tv_top_left);
        tvTopRight = (TextView) headerView.findViewById(R.id.tv_top_right);
        tvTopLeft.setText("债权笔数（笔）");
        tvTopRight.setText("已转出投资金额（元）");

        // Added before setAdapter, since ListView on releases before API 19 rejects a header added
        // after an adapter is set.
        lv_settled.addHeaderView(headerView);
        adapter = new RopSettledAdapter(debtList, getActivity(), 3, null);
        lv_settled.setAdapter(adapter);
        //设置下拉刷新增加更多属性
        sv_settled.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH enables both gestures, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh below.
        sv_settled.setOnRefreshListener(this);
        lv_settled.setOnItemClickListener(this);
    }


    /**
     * 已转出债权列表及汇总查询
     */
    private void requestTransferedList() {
        // Offline, the pull spinner stops and a pull-up's increment is undone. For example, a
        // pull-up from page 2 set pageNo to 3, this returns it to 2, and the next pull-up asks for
        // page 3 again; rows and the empty label are left as they are.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_settled.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            // The loading dialog is dismissed in both listeners below.
            DialogUtils.showLoading(activity);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            paramsMap.put("sessionId", ((Activity_InvestRecord) activity).app.sessionId);
            paramsMap.put("searchtype", searchType + "");
            paramsMap.put("pageno", pageNo + "");//当前页数
            paramsMap.put("pagesize", pageSize + "");//每页展示数量
            JSONObject obj = new JSONObject(paramsMap);
            // Two objects built from the same map, so removing sessionId from logObj leaves it in
            // the request body obj.
            JSONObject logObj = new JSONObject(paramsMap);
            logObj.remove("sessionId");//日志中不输出会话标识
            AppUtils.logInfo("net", "投资记录已转出上传参数：" + logObj.toString());
            // cancelAll is given the host activity, the same object set as this request's tag
            // before it is queued.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/searchMyDebtList", obj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("net", "投资记录已转出返回数据：" + response.toString());
                    DialogUtils.dismissLoading();
                    // The pull indicator is stopped on every response before the status is
                    // examined.
                    sv_settled.onRefreshComplete();
                    try {
                        Entity_ROP_Settled debtListResult = new Gson()
                                .fromJson(response.toString(), Entity_ROP_Settled.class);
                        // Rows are cleared only once a response arrives, so old rows stay visible
                        // until then. The clear happens only when the status is zero.
                        if (refreshFlag == 1 && debtListResult != null && debtListResult.getStatusCode() == 0) {
                            adapter.clear();
                        }
                        // If parsing yields null, the later else-if branches call methods on it,
                        // and the exception that raises is handled by the catch block.
                        if (debtListResult != null && debtListResult.getStatusCode() == 0) {

                            debtList = debtListResult.getDebtList();
                            // The count is shown as the raw number. formatAmountFloor is used here
                            // only to test it for emptiness, and an empty result shows 0.
                            tvEarned.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(debtListResult.getTotalrows() + "")) ? "0" : debtListResult.getTotalrows() + "");//债券笔数
                            // The amount is shown as formatAmountFloor's result, or 0 when that
                            // result is empty.
                            tvRecovery.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(debtListResult.getMoney())) ? "0" : AppUtils.formatAmountFloor(debtListResult.getMoney()) + "");//已转出的投资金额
                            dataLoaded = true;
                            // An empty page still counts as loaded. The toast tells the user and a
                            // pull-up steps back a page.
                            if (debtList.size()>0){
                                adapter.addData(debtList);
                            }else {
                                if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                            }
                            adapter.notifyDataSetChanged();

                        } else if (debtListResult.getStatusCode() == -100 || String.valueOf(debtListResult.getStatusMessage()).contains("请登录")) {
                            ((Activity_InvestRecord) activity).app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    // After a successful automatic login, the same request is sent
                                    // again with unchanged pageNo and refreshFlag, so this path
                                    // does no page rollback; a rejected login logs out instead.
                                    requestTransferedList();
                                }

                                @Override
                                public void onReject() {
                                    ((Activity_InvestRecord) activity).app.logout(getActivity());
                                }
                            });
                        } else if (debtListResult.getStatusCode() == -1 || debtListResult.getStatusMessage().contains("您已在别处登录")) {
                            // A status of -1 or a signed-in-elsewhere message rolls the page back,
                            // shows the server's message and logs out.
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), debtListResult.getStatusMessage());
                            ((Activity_InvestRecord) activity).app.logout(getActivity());
                        } else {
                            // Any other status rolls the page back and shows the server's message;
                            // existing rows stay.
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), debtListResult.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Parse failures and exceptions from the branches above end here with a
                        // generic network-exception toast.
                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    }

                    // Runs after every outcome above, so the label follows the adapter's current
                    // rows, which failed responses leave unchanged.
                    updateEmptyView();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    sv_settled.onRefreshComplete();
                    // Transport errors get the same cleanup as a failed response: page rollback,
                    // toast and empty-label update.
                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    updateEmptyView();
                }
            });
            jsonRequest.setTag(getActivity());
            RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
        }
    }

    private void requestCashSummary() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_settled.onRefreshComplete();
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            paramsMap.put("sessionId", ((Activity_InvestRecord) activity).app.sessionId);
            paramsMap.put("searchtype", searchType + "");
            JSONObject obj = new JSONObject(paramsMap);
            JSONObject logObj = new JSONObject(paramsMap);
            logObj.remove("sessionId");//日志中不输出会话标识
            AppUtils.logInfo("net", "最新动态上传参数：" + logObj.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/searchMyInvestListCashCount", obj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("net", "最新动态返回数据：" + response.toString());
                    sv_settled.onRefreshComplete();
                    try {
                        Entity_InvestRecordCount countResult = new Gson()
                                .fromJson(response.toString(), Entity_InvestRecordCount.class);
                        if (countResult != null && countResult.getStatusCode() == 0) {
                            tvEarned.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(countResult.getSkillInterest())) ? "0" : AppUtils.formatAmountFloor(countResult.getSkillInterest()));
                            tvRecovery.setText(AppUtils.isEmpty(AppUtils.formatAmountFloor(countResult.getGainCash())) ? "0" : AppUtils.formatAmountFloor(countResult.getGainCash()));
                        } else if (countResult.getStatusCode() == -100 || String.valueOf(countResult.getStatusMessage()).contains("请登录")) {
                            ((Activity_InvestRecord) activity).app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                }

                                @Override
                                public void onReject() {
                                    ((Activity_InvestRecord) activity).app.logout(getActivity());
                                }
                            });
                        } else if (countResult.getStatusCode() == -1 || countResult.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(getActivity(), countResult.getStatusMessage());
                            ((Activity_InvestRecord) activity).app.logout(getActivity());
                        } else {
                            AppUtils.showShortToast(getActivity(), countResult.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    sv_settled.onRefreshComplete();
                }
            });
            RequestManager.getInstance(getActivity()).addRequest(jsonRequest);
        }
    }

    @Override
    protected void loadData() {
        com.analytics.sdk.EventTracker.trackPage("Fragment_IR_Transfered", "我的资金记录-已结清", "");
        if (viewReady && isVisibleToUser && !dataLoaded) {
            requestTransferedList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Page 1 with refreshFlag 1 means the next status-0 response clears the adapter before
        // adding its rows and overwrites the header totals.
        pageNo = 1;
        refreshFlag = 1;
        requestTransferedList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshFlag = 0;
        // With pages 1 and 2 shown, pageNo becomes 3 here, and a failed or empty result sets it
        // back to 2.
        pageNo++;
        requestTransferedList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so only taps on data rows are tracked.
        if (position != 0) {
            com.analytics.sdk.EventTracker.trackEvent("Fragment_IR_Settled", "我的资金记录-已结清", "已结清item", "");
        }
    }

    private void updateEmptyView() {
        // The header is not counted, so the label shows whenever the adapter holds no rows.
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }
}
