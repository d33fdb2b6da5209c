/*
 * Shows a paged list of trustee-payment loan records in a pull-to-refresh scroll view and lets the
 * user start signing a loan agreement from a row's button. Pages are loaded by requestLoanList,
 * which posts the session, the fixed search type and the page number, then either replaces or
 * extends the adapter's rows depending on refreshFlag. onResume, loadData and pull-down reload
 * page 1, and pull-up asks for the next page. A row button calls fetchLoanAgreement, which stores
 * its reply in protocolDialog; showConfirmDialog then reads that field and, on confirmation, opens
 * Activity_FaceID for the loan. The adapter is created in onViewCreated, and list loading and row
 * clicks depend on it.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.activity.Activity_FaceID;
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

/**
 * 受托支付
 */
public class Fragment_Fp_Discharge extends JJSBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, FiduciaryPaymentAdapter.OnItemButtonClickListener {
    private View contentView;
    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_biding;
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_review;

    private FiduciaryPaymentAdapter adapter;

    /**
     * Sent as the searchtype parameter and passed to the adapter; this class never changes it.
     */
    private int searchType = 4;
    /**
     * Page numbers start at 1. Every failed pull-up undoes its own increment, so the next pull-up
     * asks for the same page again; for example, a failed request for page 3 leaves pageNo at 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Starts empty and is given to the adapter. After a successful reply it is replaced by that
     * reply's rows, and those rows are what get added to the adapter.
     */
    private List<Entity_SearchTrusteePayList_list> loanList = new ArrayList();
    /**
     * 1 means the next reply replaces the adapter's rows (pull-down, resume, tab shown again); 0
     * means it is appended (pull-up). The value also decides whether a failure rolls pageNo back.
     */
    private int refreshFlag = 1;

    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;

    /**
     * Holds the latest agreement reply, and showConfirmDialog builds its message from it, so it
     * must be set before that dialog is shown.
     */
    private Entity_Protocol_Dialog protocolDialog;

    private boolean dataLoaded;
    /**
     * Set once the layout is inflated and bound; until then onResume and loadData do not load
     * anything.
     */
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fiduciary, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FiduciaryPaymentAdapter(loanList, getActivity(), searchType, this);
        lv_review.setAdapter(adapter);
        // BOTH turns on both pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through this listener.
        sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
        sv_biding.setOnRefreshListener(this);
        lv_review.setOnItemClickListener(this);
    }

    /**
     * 请求借款记录审核中列表
     */
    private void requestLoanList() {
        // When offline, the refresh spinner stops at once and a pending pull-up is undone; nothing
        // is requested and the adapter is left as it was.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_biding.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(), getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            params.put("searchtype", searchType + "");
            params.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            params.put("pageno", pageNo + "");
            params.put("pagesize", pageSize + "");

            JSONObject jsonObject = new JSONObject(params);
            // the session id stays out of the log
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("dev", "借款记录审核中上传参数：" + new JSONObject(logParams).toString());
            // cancelAll is called with the activity, the same object this request is tagged with
            // below, before the new request is queued.
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest request = new JsonObjectRequest("https://lending.example:9129/message/searchTrusteePayList", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject data) {
                            AppUtils.logInfo("dev", "借款记录审核中返回数据：" + data.toString());
                            Entity_SearchTrusteePayList mEntity;
                            DialogUtils.dismissLoading();
                            sv_biding.onRefreshComplete();
                            try {
                                // A parse failure or any other exception in this block goes to the
                                // catch below, which handles it like a failed request.
                                mEntity = new Gson().fromJson(data.toString(),
                                        Entity_SearchTrusteePayList.class);
                                if (mEntity != null && mEntity.getStatusCode() == 0) {
                                    // The clear runs only after a status-0 reply, so during a
                                    // refresh a non-zero status keeps the rows shown.
                                    if (refreshFlag == 1) {
                                        adapter.clear();
                                    }
                                    loanList = mEntity.getBorrowList();
                                    dataLoaded = true;
                                    // An empty page during a refresh leaves the adapter cleared,
                                    // so the no-data label will show. An empty page during a
                                    // pull-up lowers pageNo, so the next pull-up asks for the same
                                    // page again; for example, an empty page 4 sets pageNo to 3.
                                    if (loanList.size() > 0) {
                                        adapter.addData(loanList);
                                    } else {
                                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                        AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                    }

                                    adapter.notifyDataSetChanged();
                                } else if (mEntity.getStatusCode()== -100||String.valueOf(mEntity.getStatusMessage()).contains("请登录")) {
                                    ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            // After a successful automatic login, the request is
                                            // retried with pageNo and refreshFlag unchanged, so
                                            // the pull-up is not counted twice.
                                            requestLoanList();
                                        }

                                        @Override
                                        public void onReject() {
                                            ((JJSBaseActivity)activity).app.logout(getActivity());
                                        }
                                    });
                                } else if (mEntity.getStatusCode()== -1||mEntity.getStatusMessage().contains("您已在别处登录")) {
                                    // A status of -1 or the logged-in-elsewhere message ends the
                                    // session: the pull-up is undone, the server's message is
                                    // shown and the user is logged out.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(),
                                            mEntity.getStatusMessage());
                                    ((JJSBaseActivity)activity).app.logout(getActivity());
                                } else {
                                    // Any other non-zero status only shows the server's message
                                    // and undoes a pending pull-up.
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(),
                                            mEntity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                AppUtils.showShortToast(getActivity(),
                                        getString(R.string.net_exception));
                            }
                            // Runs after every reply, whether it succeeded or not, so the no-data
                            // label matches the rows the adapter now holds.
                            updateEmptyView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    sv_biding.onRefreshComplete();
                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                    AppUtils.showShortToast(getActivity(),
                            getString(R.string.net_exception));
                    // On a network error the existing rows stay, a pull-up steps back a page, and
                    // only the empty view is re-evaluated.
                    updateEmptyView();
                }
            });
            // Both request methods pass this same object to cancelAll.
            request.setTag(getActivity());
            RequestManager.getInstance(getActivity()).addRequest(request);
        }

    }

    @Override
    protected void loadData() {
        EventTracker.trackPage("Fragment_Fp_Discharge", "我的借款记录-审核中", "");
        // Loads only once the view exists and the fragment is visible; isVisibleToUser is
        // inherited, not declared here.
        if (viewCreated && isVisibleToUser) {
            // A tab shown again reloads from page 1 as a refresh, as onResume does.
            pageNo = 1;
            refreshFlag = 1;
            requestLoanList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down always starts again from page 1 and replaces the rows.
        pageNo = 1;
        refreshFlag = 1;
        requestLoanList();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up appends rows. pageNo is raised before the request, and the failure paths in
        // requestLoanList lower it again.
        refreshFlag = 0;
        pageNo++;
        requestLoanList();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EventTracker.trackEvent("Fragment_Br_Review", "受托支付-筹款中", "筹款中item", "");
        Intent intent = new Intent();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the same guard and reset as loadData, so coming back to this screen reloads page 1
        // while the tab is visible.
        if (viewCreated && isVisibleToUser) {
            pageNo = 1;
            refreshFlag = 1;
            requestLoanList();
        }
    }


    private void updateEmptyView() {
        // The adapter's items are checked rather than loanList, because loanList holds only the
        // last page received.
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onButtonClick(View view) {
        // The button's tag is read as the row index; for example, tag "2" picks the third item,
        // whose loan id starts the agreement fetch. A tag that is not an integer string makes
        // parseInt throw here.
        fetchLoanAgreement(adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getLoanid());

    }

    public void fetchLoanAgreement(final String loanId) {
        // Unlike the list request, this touches no paging state; when offline it only shows the
        // network-error toast.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", ((JJSBaseActivity)activity).app.sessionId);
            params.put("deviceId", ((JJSBaseActivity)activity).app.deviceId);
            params.put("loanid", loanId);
            JSONObject jsonObject = new JSONObject(params);
            // the session id stays out of the log
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("借款审核通过签协议","获取弹窗提交数据：" + new JSONObject(logParams).toString());
            RequestManager.getInstance(getActivity()).cancelAll(getActivity());
            JsonObjectRequest request = new JsonObjectRequest("https://lending.example:9129/message/getLoanAgreementByLoanid", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject data) {
                            AppUtils.logInfo("借款审核通过签协议","获取弹窗提交返回数据：" + data.toString());
                            try {
                                DialogUtils.dismissLoading();
                                // Stored in the field rather than a local variable so
                                // showConfirmDialog can read the amounts.
                                protocolDialog = new Gson().fromJson(data.toString(),
                                        Entity_Protocol_Dialog.class);
                                // Only status 0 opens the confirmation dialog; any other reply
                                // shows the server's status message.
                                if (protocolDialog != null && protocolDialog.getStatuscode()==0) {
                                    showConfirmDialog(loanId);
                                } else {
                                    AppUtils.showShortToast(activity,protocolDialog.getStatusmessage());
                                }

                            } catch (Exception e) {
                                // Any exception, including a reply Gson cannot map, ends in the
                                // network-exception toast.
                                AppUtils.showShortToast(activity,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity,
                            getString(R.string.net_exception));
                }
            });
            // Tagged with the fragment, while the cancelAll calls pass the activity.
            request.setTag(this);
            RequestManager.getInstance(getActivity()).addRequest(request);
        }
    }

    private void showConfirmDialog(final String loanId) {
        // The message is built from protocolDialog's fields: the borrowed amount, the rate, the
        // term, the repayment type, the platform and guarantee fees, and the amount paid out. The
        // positive button leads to agreement signing.
        DialogUtils.showAlertDialog(activity, "", "请您确认此笔借款申请的信息：\n申请借款金额：" + protocolDialog.getBorrowamount() +
                        "元\n还款利率：" + protocolDialog.getInterest() + "%\n借款期限：" + protocolDialog.getTerm() + "\n还款方式：" + protocolDialog.getRepaytype() +
                        "\n平台服务费：" + protocolDialog.getPlatformfee() + "元\n担保费：" + protocolDialog.getAssurefee() +"元\n" +
                        "故将有"+protocolDialog.getLoanamount() + "元放款至您的江西银行电子账户中。如有疑问，欢迎致电您的专属客户经理或示例平台客服400-000-0000（工作日9:00-18:00）咨询。",
                "我要去签协议", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackEvent(Fragment_Fp_Discharge.this.getClass().getSimpleName(), "借款记录", "face++借款记录审核中签协议button", "");
                        // Confirming opens Activity_FaceID with the loan id under the extra key
                        // loanid.
                        Intent intent = new Intent(getActivity(), Activity_FaceID.class);
                        intent.putExtra("loanid", loanId);
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }
}
