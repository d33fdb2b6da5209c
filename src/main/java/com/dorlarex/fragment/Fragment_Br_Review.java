/*
 * Shows the borrower's loans under review as a paged list, refreshed by pulling down and extended
 * by pulling up, using the same paging rules as the repayment tab. loadBorrowRecords posts
 * searchtype 3 and either replaces or appends rows depending on refreshFlag, and it steps pageNo
 * back after a failed or empty load-more. A second path starts in onClick with a loan id:
 * loadAgreement fetches that loan's agreement figures into protocolDialog, and showConfirmDialog
 * shows them. If the user confirms, Activity_FaceID opens with the loan id. onItemClick opens
 * Activity_Agreement_Financing only for items whose two status fields match fixed values.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlarex.activity.Activity_Agreement_Financing;
import com.dorlarex.activity.Activity_FaceID;
import com.dorlarex.adapter.BorrowRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_BorrowRecord;
import com.dorlarex.entity.Entity_CommonBorrowRecord;
import com.dorlarex.entity.Entity_Protocol_Dialog;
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
 * 这是借款记录的审核中界面
 */
public class Fragment_Br_Review extends JJSBaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, BorrowRecordAdapter.AdapterCallback {

    /**
     * These views are bound by ButterKnife.bind in onCreateView to the same ids the repayment tab
     * uses, and they are null until then.
     */
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_review;
    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_biding;
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;

    private BorrowRecordAdapter adapter;
    private View headerView;

    /**
     * Holds the last agreement response parsed by loadAgreement; showConfirmDialog reads all of
     * its figures from here.
     */
    private Entity_Protocol_Dialog protocolDialog;

    // 搜索类型(1:偿还中，3:审核中)
    private int searchType = 3;
    // 当前页码
    private int pageNo = 1;
    // 每页条数
    private int pageSize = 10;
    /**
     * Starts as the list handed to the adapter and is then reassigned to each response's page; the
     * placeholder and the clicks read adapter.getItems() instead.
     */
    private List<Entity_BorrowRecord> borrowList = new ArrayList<Entity_BorrowRecord>();
    // 刷新标志(1:刷新，0：加载更多)
    private int refreshFlag = 1;
    /**
     * viewCreated gates loadData and onResume; dataLoaded is set on each status-0 response.
     */
    private boolean viewCreated, dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investrecord, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化组件
        adapter = new BorrowRecordAdapter(borrowList, getActivity(), searchType, this);
        lv_review.setAdapter(adapter);
        // Mode BOTH enables both gestures: pulling down refreshes and pulling up loads the next
        // page.
        sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
        sv_biding.setOnRefreshListener(this);
    }

    /**
     * 加载借款记录中审核中数据
     */
    private void loadBorrowRecords() {
        // With no network the gesture is ended and a load-more step is undone, so the page number
        // that failed is asked for again on the next pull-up.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_biding.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> maps = new HashMap<String, String>();
            // The hosting activity must be a JJSBaseActivity, because the session and device ids
            // are read from its app object.
            maps.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            maps.put("searchtype", searchType + "");
            maps.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            maps.put("pageno", pageNo + "");
            maps.put("pagesize", pageSize + "");
            JSONObject jsonObject = new JSONObject(maps);
            // 日志中不输出 sessionId
            Map<String, String> logMaps = new HashMap<String, String>(maps);
            logMaps.remove("sessionId");
            AppUtils.logInfo("dev", "借款记录审核中上传参数：" + new JSONObject(logMaps).toString());
            // Requests are cancelled by the activity tag, which is also the tag this request gets
            // below.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest request = new JsonObjectRequest("https://www.loan-platform.example:9129/message/searchBorrowList",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "借款记录审核中返回数据：" + response.toString());
                            DialogUtils.dismissLoading();
                            // The loading dialog and the pull gesture are closed before the
                            // response is parsed.
                            sv_biding.onRefreshComplete();
                            try {
                                Entity_CommonBorrowRecord entity = new Gson()
                                        .fromJson(response.toString(), Entity_CommonBorrowRecord.class);
                                // Status 0 is success; a refresh clears the old rows first, and a
                                // load-more appends.
                                if (entity != null && entity.getStatusCode() == 0) {
                                    if (refreshFlag == 1) {
                                        adapter.clear();
                                    }
                                    borrowList = entity.getBorrowList();
                                    dataLoaded = true;
                                    // An empty page on load-more steps pageNo back, for example
                                    // from 2 to 1, so the next pull-up retries page 2.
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
                                            // Runs the same load again after autoLogin accepts,
                                            // keeping the current pageNo and refreshFlag.
                                            loadBorrowRecords();
                                        }

                                        @Override
                                        public void onReject() {
                                            ((JJSBaseActivity) activity).app.logout(getActivity());
                                        }
                                    });
                                } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {
                                    // Status -1, or a message saying the account is logged in
                                    // elsewhere, shows that message, undoes the page step and logs
                                    // the user out.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
                                    ((JJSBaseActivity) activity).app.logout(getActivity());
                                } else {
                                    // Other statuses show the server's message with the load-more
                                    // step undone.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(), entity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // Parsing or handling exceptions end with a generic
                                // network-exception toast and the page step undone.
                                if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            }
                            // Runs after every branch, so the placeholder follows the adapter's
                            // item count.
                            updateEmptyView();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            sv_biding.onRefreshComplete();
                            // Transport errors undo a load-more step and refresh the placeholder.
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                            updateEmptyView();
                        }
                    });

            request.setTag(getActivity());
            RequestManager.getInstance(getActivity()).addRequest(request);
        }
    }

    /**
     * Records the page-view event on every call, but loads only once the view is created and the
     * tab is visible to the user.
     */
    @Override
    protected void loadData() {
        // 我的借款记录-审核中埋点
        com.analytics.sdk.EventTracker.trackPage("Fragment_Br_Review", "我的借款记录-审核中", "");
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
        // pageNo is raised before the request, and each failure path lowers it again, never below
        // 1.
        refreshFlag = 0;
        pageNo++;
        loadBorrowRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and item i is read at position i+1. The agreement screen opens
        // only when status equals "285" and dealstatus equals "0", both compared as strings;
        // otherwise only the tracking event is sent.
        if (position != 0) {
            com.analytics.sdk.EventTracker.trackEvent("Fragment_Br_Review", "我的借款记录-审核中", "审核中item", "");
            if (adapter.getItems().get(position - 1).getStatus().equals("285")
                    && adapter.getItems().get(position - 1).getDealstatus().equals("0")) {
                Intent intent = new Intent(getActivity(), Activity_Agreement_Financing.class);
                intent.putExtra("loanid", adapter.getItems().get(position - 1).getLoanid());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the fragment, starting again as a refresh of page 1.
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
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The view's tag must parse as a decimal index into the adapter's items, and the loan id
        // found there starts the agreement fetch.
        loadAgreement(adapter.getItems().get(Integer.parseInt(v.getTag().toString())).getLoanid());
    }

    // 网络请求获取协议数据
    public void loadAgreement(final String loanId) {
        // This path leaves the pull gesture and pageNo alone; without network it only shows a
        // toast.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            maps.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            // The body names the loan by loanid next to the session and device ids.
            maps.put("loanid", loanId);
            JSONObject jsonObject = new JSONObject(maps);
            // 日志中不输出 sessionId
            Map<String, String> logMaps = new HashMap<String, String>(maps);
            logMaps.remove("sessionId");
            AppUtils.logInfo("借款审核通过签协议", "获取弹窗提交数据：" + new JSONObject(logMaps).toString());
            // The cancel uses the activity tag that list loads carry, while this request is tagged
            // with the fragment below.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest request = new JsonObjectRequest("https://www.loan-platform.example:9129/message/getLoanAgreementByLoanid",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("借款审核通过签协议", "获取弹窗提交返回数据：" + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                protocolDialog = new Gson().fromJson(response.toString(), Entity_Protocol_Dialog.class);
                                // Only status 0 goes on to the confirmation dialog; any other
                                // status shows the server's message as a toast.
                                if (protocolDialog != null && protocolDialog.getStatuscode() == 0) {
                                    showConfirmDialog(loanId);
                                } else {
                                    AppUtils.showShortToast(activity, protocolDialog.getStatusmessage());
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or building the dialog ends with a
                                // generic network-exception toast, and the loading dialog is
                                // dismissed again.
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport errors only close the loading dialog and show no message.
                            DialogUtils.dismissLoading();
                        }
                    });
            // Tagged with the fragment, not the activity, so the activity-tagged cancel in
            // loadBorrowRecords does not match this request.
            request.setTag(this);
            RequestManager.getInstance(getActivity()).addRequest(request);
        }
    }

    /**
     * 显示确认借款对话框
     */
    private void showConfirmDialog(final String loanId) {
        // The message is built from the amounts, rate, term, repayment type and fees in
        // protocolDialog, so this must run only after loadAgreement has stored a status-0
        // response. The negative listener is empty.
        DialogUtils.showAlertDialog(
                activity,
                "",
                "请您确认此笔借款申请的信息：\n"
                        + "申请借款金额：" + protocolDialog.getBorrowamount() + "元\n"
                        + "还款利率：" + protocolDialog.getInterest() + "%\n"
                        + "借款期限：" + protocolDialog.getTerm() + "\n"
                        + "还款方式：" + protocolDialog.getRepaytype() + "\n"
                        + "平台服务费：" + protocolDialog.getPlatformfee() + "元\n"
                        + "担保费：" + protocolDialog.getAssurefee() + "元\n"
                        + "故将有" + protocolDialog.getLoanamount() + "元放款至您的江西银行电子账户中。"
                        + "如有疑问，欢迎致电您的专属客户经理或示例金服客服400-000-0000（工作日9:00-18:00）咨询。",
                "我要去签协议",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 我的借款-签协议确认借款签订按钮埋点
                        com.analytics.sdk.EventTracker.trackEvent(Fragment_Br_Review.this.getClass().getSimpleName(), "借款记录", "face++借款记录审核中签协议button", "");

                        // The loan id comes from loadAgreement's argument, not from
                        // protocolDialog.
                        Intent intent = new Intent(getActivity(), Activity_FaceID.class);
                        intent.putExtra("loanid", loanId);
                        startActivity(intent);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }
}
