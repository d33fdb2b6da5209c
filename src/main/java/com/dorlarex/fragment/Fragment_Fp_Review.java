/*
 * Shows a paged list of loan records requested with searchtype 2. Loads run from page 1 when the
 * tab is shown, on resume and on pull-down, and pull-up appends the next page. pageNo and
 * refreshMode are shared state: each trigger sets them, then loadTrusteePayList posts the request.
 * Its callbacks either clear and refill the adapter or step pageNo back, then toggle the no-data
 * text. Tapping a row opens a details screen chosen by product type, and a row button fetches
 * agreement figures, confirms them in a dialog and then opens Activity_FaceID with the loan id.
 */
package com.dorlarex.fragment;

import android.content.Context;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_FaceID;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.adapter.FiduciaryPaymentAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Protocol_Dialog;
import com.dorlarex.entity.Entity_SearchTrusteePayList;
import com.dorlarex.entity.Entity_SearchTrusteePayList_list;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_Fp_Review extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase
        .OnRefreshListener2<ScrollView>, FiduciaryPaymentAdapter.OnItemButtonClickListener {

    /**
     * Sent as searchtype and also handed to the adapter; nothing here changes it.
     */
    private int searchType = 2;
    /**
     * One-based page index; a failed or empty pull-up steps it back so the same page is asked for
     * again next time, e.g. page 3 shown, pull-up sets 4, an empty reply sets it back to 3.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Guards loadData and onResume so no request starts before the view has been inflated.
     */
    private boolean viewCreated;
    /**
     * The adapter holds the rows on screen; updateEmptyView, row clicks and button clicks read
     * adapter.getItems(), not reviewList.
     */
    private FiduciaryPaymentAdapter adapter;
    /**
     * Passed to the adapter's constructor, but each status-0 reply reassigns it to the page just
     * received, so afterwards it holds that page rather than every row shown.
     */
    private List<Entity_SearchTrusteePayList_list> reviewList = new ArrayList<>();
    /**
     * Set true once a status-0 reply arrives and never reset here.
     */
    private boolean dataLoaded;
    /**
     * 1 means the next status-0 reply replaces the rows (reload from page 1), 0 means it is
     * appended (pull-up); pageNo is stepped back on failure only when it is 0.
     */
    private int refreshMode = 1;
    private View rootView;
    /**
     * Holds the last agreement reply; showConfirmDialog reads its figures, and each
     * requestLoanAgreement response overwrites it.
     */
    private Entity_Protocol_Dialog protocolDialog;

    /**
     * Package-private because Fragment_Fp_Review_ViewBinding assigns these three fields directly.
     */
    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_biding;
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_review;
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fiduciary, container, false);
        // Binding must come before onViewCreated, which uses sv_biding and lv_review.
        ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is passed as the button listener, so row buttons reach onButtonClick.
        adapter = new FiduciaryPaymentAdapter(reviewList, getActivity(), searchType, this);
        lv_review.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
        sv_biding.setOnRefreshListener(this);
        lv_review.setOnItemClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadTrusteePayList() {
        // Offline: no request is sent and no loading dialog shown, but the pull indicator is
        // stopped and a pull-up's page advance undone.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_biding.onRefreshComplete();
            if (refreshMode == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> map = new HashMap<String, String>();
            // Request body holds the session and device ids from the application object plus
            // search type and paging values, all as strings.
            map.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            map.put("searchtype", "" + searchType);
            map.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            map.put("pageno", "" + pageNo);
            map.put("pagesize", "" + pageSize);
            JSONObject params = new JSONObject(map);
            // A second copy without sessionId is what gets logged, so the session id stays out of
            // the log.
            JSONObject loggedParams = new JSONObject(map);
            loggedParams.remove("sessionId");
            AppUtils.logInfo("dev", "借款记录审核中上传参数：" + loggedParams.toString());
            // cancelAll here and jr.setTag below receive the same object.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest jr = new JsonObjectRequest("https://api.lender.example:9129/message/searchTrusteePayList", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    AppUtils.logInfo("dev", "借款记录审核中返回数据：" + response.toString());
                    // Loading dialog and pull indicator stop before parsing, so they end even if
                    // parsing throws.
                    DialogUtils.dismissLoading();
                    sv_biding.onRefreshComplete();
                    try {
                        // Gson maps the whole reply onto Entity_SearchTrusteePayList; a body that
                        // does not parse throws and lands in the catch below.
                        Entity_SearchTrusteePayList data = new Gson()
                                .fromJson(response.toString(), Entity_SearchTrusteePayList.class);
                        // Status 0 is success; the later branches handle, in order, session loss,
                        // login from another device, and any other status.
                        if (data != null && data.getStatusCode() == 0) {
                            // The clear happens only after a status-0 reply, so a reload that gets
                            // an error response keeps the list.
                            if (refreshMode == 1) {
                                adapter.clear();
                            }
                            reviewList = data.getBorrowList();
                            dataLoaded = true;
                            // Non-empty pages are appended after the optional clear, so a refresh
                            // shows only page 1 and a pull-up adds to the end.
                            if (reviewList.size() > 0) {
                                adapter.addData(reviewList);
                            } else {
                                // An empty page still reaches notifyDataSetChanged; a pull-up
                                // steps pageNo back.
                                if (refreshMode == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                            }
                            adapter.notifyDataSetChanged();
                        } else if (data.getStatusCode() == -100 || String.valueOf(data.getStatusMessage()).contains("请登录")) {
                            ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onReject() {
                                    ((JJSBaseActivity) activity).app.logout((Context) getActivity());
                                }

                                @Override
                                public void onAccept() {
                                    // Reruns the load with the current pageNo and refreshMode.
                                    loadTrusteePayList();
                                }
                            });
                        } else if (data.getStatusCode() == -1 || data.getStatusMessage().contains("您已在别处登录")) {
                            if (refreshMode == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), data.getStatusMessage());
                            ((JJSBaseActivity) activity).app.logout((Context) getActivity());
                        } else {
                            if (refreshMode == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(), data.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from the branches above ends here with a
                        // generic error toast.
                        if (refreshMode == 0 && pageNo > 1) pageNo--;
                        AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    }
                    // Runs after every reply outcome, so the no-data text matches the adapter
                    // after any clear or append.
                    updateEmptyView();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    sv_biding.onRefreshComplete();
                    if (refreshMode == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(), getString(R.string.net_exception));
                    updateEmptyView();
                }
            });
            jr.setTag(getActivity());
            RequestManager.getInstance(getActivity()).addRequest(jr);
        }
    }

    @Override
    protected void loadData() {
        // The page view is tracked on every call, even when the load below is skipped.
        com.analytics.sdk.EventTracker.trackPage("Fragment_Fp_Review", "我的借款记录-审核中", "");
        // Both flags must hold, so a call before the view is inflated or while the tab is hidden
        // starts no request.
        if (viewCreated && isVisibleToUser) {
            // A tab shown again reloads from page 1 as a refresh, as onResume does.
            pageNo = 1;
            refreshMode = 1;
            loadTrusteePayList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down always restarts at page 1 and replaces the rows.
        pageNo = 1;
        refreshMode = 1;
        loadTrusteePayList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Appends; pageNo is advanced before the request and stepped back if the load fails.
        refreshMode = 0;
        // E.g. with pages 1 and 2 shown, pageNo becomes 3.
        pageNo = pageNo + 1;
        loadTrusteePayList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        com.analytics.sdk.EventTracker.trackEvent("Fragment_Br_Review", "受托支付-筹款中", "筹款中item", "");
        Intent intent = new Intent();
        // Rows whose product type equals this string open Activity_NewProjectDetails; all others
        // open Activity_EnterpriseLoanDetails, which also receives producttype.
        if(adapter.getItems().get(position).getProductType().equals("员工贷")){
            intent.setClass(activity, Activity_NewProjectDetails.class);
            intent.putExtra("title", adapter.getItems().get(position).getTitle());
            intent.putExtra("id", adapter.getItems().get(position).getId());
            intent.putExtra("status", adapter.getItems().get(position).getStatus());
            startActivity(intent);
        }else{
            intent.setClass(activity, Activity_EnterpriseLoanDetails.class);
            intent.putExtra("title", adapter.getItems().get(position).getTitle());
            intent.putExtra("id", adapter.getItems().get(position).getId());
            intent.putExtra("status", adapter.getItems().get(position).getStatus());
            intent.putExtra("producttype", adapter.getItems().get(position).getProductType());
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every call while the view exists and is visible, starting again from the
        // first page.
        if (viewCreated && isVisibleToUser) {
            pageNo = 1;
            refreshMode = 1;
            loadTrusteePayList();
        }
    }

    /**
     * Reads the adapter's items rather than reviewList; e.g. an empty reply to a pull-up for page
     * 2 keeps the text hidden because page 1 rows remain.
     */
    private void updateEmptyView() {
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }


    //签协议
    @Override
    public void onButtonClick(View v) {
        // The button's tag is expected to hold the row position as text; it is parsed and used to
        // look up that row's loan id.
        requestLoanAgreement(adapter.getItems().get(Integer.parseInt(v.getTag().toString())).getLoanid());
    }

    /**
     * Fetches the agreement figures for one loan; only a status-0 reply opens the confirmation
     * dialog, and other statuses show the server message.
     */
    public void requestLoanAgreement(final String loanId) {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> map = new HashMap<String, String>();
            map.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            map.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            map.put("loanid", loanId);
            JSONObject params = new JSONObject(map);
            JSONObject loggedParams = new JSONObject(map);
            loggedParams.remove("sessionId");
            AppUtils.logInfo("借款审核通过签协议", "获取弹窗提交数据：" + loggedParams.toString());
            // Passes the activity to cancelAll, the tag the list request uses, whereas this
            // request is tagged with the fragment below.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest jr = new JsonObjectRequest("https://api.lender.example:9129/message/getLoanAgreementByLoanid", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("借款审核通过签协议", "获取弹窗提交返回数据：" + response.toString());

                    try {
                        // Dismissed first inside the try; the catch dismisses again, so the
                        // loading dialog closes on both paths.
                        DialogUtils.dismissLoading();
                        // Stored in the field because showConfirmDialog reads it there instead of
                        // taking it as a parameter.
                        protocolDialog = new Gson().fromJson(response.toString(), Entity_Protocol_Dialog.class);
                        if (protocolDialog != null && protocolDialog.getStatuscode() == 0) {
                            showConfirmDialog(loanId);
                        } else {
                            AppUtils.showShortToast(activity, protocolDialog.getStatusmessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(activity, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors only close the loading dialog; no message is shown.
                    DialogUtils.dismissLoading();
                }
            });
            jr.setTag(Fragment_Fp_Review.this);
            RequestManager.getInstance(getActivity()).addRequest(jr);
        }
    }

    /**
     * The message lists the stored reply's amount, rate, term, repayment type and fees, then the
     * sum to be paid out; the positive button opens Activity_FaceID with the loan id and the
     * negative one only closes the dialog.
     */
    private void showConfirmDialog(final String loanId) {
        DialogUtils.showAlertDialog(activity, "", "请您确认此笔借款申请的信息：\n申请借款金额：" + protocolDialog.getBorrowamount() + "元\n还款利率：" + protocolDialog.getInterest() + "%\n借款期限：" + protocolDialog.getTerm() + "\n还款方式：" + protocolDialog.getRepaytype() + "\n平台服务费：" + protocolDialog.getPlatformfee() + "元\n担保费：" + protocolDialog.getAssurefee() + "元\n故将有" + protocolDialog.getLoanamount() + "元放款至您的江西银行电子账户中。如有疑问，欢迎致电您的专属客户经理或本平台客服400-000-0000（工作日9:00-18:00）咨询。",
                "我要去签协议", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event is recorded under this class's simple name before the next
                        // screen starts.
                        com.analytics.sdk.EventTracker.trackEvent(Fragment_Fp_Review.this.getClass().getSimpleName(), "借款记录", "face++借款记录审核中签协议button", "");
                        Intent intent = new Intent(getActivity(), Activity_FaceID.class);
                        intent.putExtra("loanid", loanId);
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {

                    // Empty handler, so cancel just closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }
}
