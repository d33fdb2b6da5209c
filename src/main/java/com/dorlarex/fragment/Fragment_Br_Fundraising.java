/*
 * Shows the user's borrow records for search type 2 as a paged, pull-to-refresh list, fetched as
 * JSON and parsed with Gson into a BorrowRecordAdapter. loadData, onResume and pull-down all reset
 * to page 1 in refresh mode and call loadBorrowRecords, while pull-up moves to the next page in
 * append mode. The offline, error, empty-page and some status paths step pageNo back so the next
 * pull-up asks for the same page again. After each reply, updateEmptyView shows or hides the
 * no-data text. Row clicks open a details screen chosen by product type, and the adapter callback
 * leads through a confirm dialog to an agreement screen.
 */
package com.dorlarex.fragment;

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
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.adapter.BorrowRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_BorrowRecord;
import com.dorlarex.entity.Entity_CommonBorrowRecord;
import com.dorlarex.entity.Entity_UnReadMessageAlert;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own list-click, pull-to-refresh and adapter-callback listener; the adapter
 * is built with this instance, and onClick reads a row position from the clicked view's tag.
 */
public class Fragment_Br_Fundraising extends JJSBaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,
        BorrowRecordAdapter.AdapterCallback {

    /**
     * These three views are assigned by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.sv_ir)
    PullToRefreshScrollView sv_biding;
    @BindView(R.id.plv_ir_settled)
    ListViewForScrollView lv_fundraising;
    @BindView(R.id.tv_ir_nodata)
    TextView llNoData;
    /**
     * Created in onViewCreated, which runs after onCreateView has bound the list it is attached
     * to.
     */
    private BorrowRecordAdapter adapter;
    private View rootView;
    private boolean viewCreated;
    private boolean dataLoaded;
    /**
     * Sent as the "searchtype" request value and also passed to the adapter.
     */
    private int searchType = 2;
    /**
     * A 1-based page number. Pull-up raises it before the request, and the failure paths lower it
     * only while it is above 1, so it never drops below 1 that way. For example, 3 becomes 4 on
     * pull-up, then goes back to 3 after a network error.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * This list starts as the adapter's initial list but is reassigned to each successful reply's
     * page, so updateEmptyView and onClick read rows through adapter.getItems() instead.
     */
    private List<Entity_BorrowRecord> borrowRecords = new ArrayList<Entity_BorrowRecord>();
    /**
     * A value of 1 means a successful reply replaces the rows (the adapter is cleared first); 0
     * means the reply's page is appended.
     */
    private int refreshFlag = 1;
    /**
     * Holds the last parsed reply of loadUnReadMessageAlert.
     */
    private Entity_UnReadMessageAlert unReadMessageAlert; // 获取所有要显示红点的字段

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investrecord, container,
                false);
        ButterKnife.bind(this, view);
        // Set only after the views are bound, so loadData and onResume never start a request before
        // the list and refresh view exist.
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BorrowRecordAdapter(borrowRecords, getActivity(),
                searchType, this);
        lv_fundraising.setAdapter(adapter);
        // Mode.BOTH enables both callbacks: onPullDownToRefresh for a reload and onPullUpToRefresh
        // for the next page.
        sv_biding.setMode(PullToRefreshBase.Mode.BOTH);
        sv_biding.setOnRefreshListener(this);
        lv_fundraising.setOnItemClickListener(this);
    }

    /**
     * 我的交易记录筹款中
     */
    private void loadBorrowRecords() {
        // When offline, no request is sent; the refresh indicator is stopped, and a pull-up's page
        // increment is undone so the page count stays in step with the rows shown.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            sv_biding.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) pageNo--;
            AppUtils.showShortToast(getActivity(),getString(R.string.net_error));
        } else {
            // The loading dialog opened here is dismissed in both the success listener and the
            // error listener.
            DialogUtils.showLoading(activity);
            Map<String, String> map = new HashMap<String, String>();
            // The host activity must be a JJSBaseActivity, because the session and device ids come
            // from its app object.
            map.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            map.put("searchtype", searchType + "");
            map.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            map.put("pageno", pageNo + "");
            map.put("pagesize", pageSize + "");
            JSONObject json = new JSONObject(map);
            // 日志中不输出会话标识
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("dev1", "借款记录筹款中上传参数：" + new JSONObject(logMap).toString());
            // Passes the activity, the same object later set as this request's tag, before the new
            // request is queued.
            RequestManager.getInstance(getActivity()).cancelAll(
                    getActivity());
            JsonObjectRequest jr = new JsonObjectRequest(
                    "https://www.service.example:9129/message/searchBorrowList", json,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev1", "借款记录筹款中返回数据：" + response.toString());
                            DialogUtils.dismissLoading();
                            // The pull indicator is stopped before parsing, so it ends even when
                            // parsing throws.
                            sv_biding.onRefreshComplete();
                            try {
                                Entity_CommonBorrowRecord borrowRecordResult = new Gson()
                                        .fromJson(response.toString(),
                                                Entity_CommonBorrowRecord.class);

                                if (borrowRecordResult != null
                                        && borrowRecordResult.getStatusCode() == 0) {
                                    // The old rows are cleared only after a status-0 reply, so a
                                    // failed reload keeps the list shown.
                                    if (refreshFlag == 1) {
                                        adapter.clear();
                                    }
                                    // Stores the reply's trustee-pay reminder as a boolean under
                                    // jiekuanchongzhong; loadUnReadMessageAlert writes the same
                                    // key from another field, so the later reply wins.
                                    if ("1".equals(borrowRecordResult.getTrusteePayReminder())) {
                                        PreferenceUtils.put("jiekuanchongzhong", true);
                                    } else {
                                        PreferenceUtils.put("jiekuanchongzhong", false);
                                    }
                                    borrowRecords = borrowRecordResult.getBorrowList();
                                    dataLoaded = true;
                                    // An empty page on pull-up steps pageNo back, for example from
                                    // 2 to 1. An empty page on refresh leaves the cleared list
                                    // empty, so the toast appears and updateEmptyView shows the
                                    // no-data text.
                                    if (borrowRecords.size() > 0) {
                                        adapter.addData(borrowRecords);
                                    } else {
                                        if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                        AppUtils.showShortToast(getActivity(), getString(R.string.no_data));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (borrowRecordResult.getStatusCode() == -100
                                        || String.valueOf(borrowRecordResult.getStatusMessage()).contains("请登录")) {
                                    ((JJSBaseActivity) activity).app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onReject() {
                                            ((JJSBaseActivity) activity).app
                                                    .logout(getActivity());
                                        }

                                        @Override
                                        public void onAccept() {
                                            loadBorrowRecords();
                                        }
                                    });
                                } else if (borrowRecordResult.getStatusCode() == -1
                                        || borrowRecordResult.getStatusMessage().contains("您已在别处登录")) {
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(),
                                            borrowRecordResult.getStatusMessage());
                                    ((JJSBaseActivity) activity).app
                                            .logout(getActivity());
                                } else {
                                    if (refreshFlag == 0 && pageNo > 1) pageNo--;
                                    AppUtils.showShortToast(getActivity(),
                                            borrowRecordResult.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(getActivity(),
                                        getString(R.string.net_exception));
                            }
                            // Runs after every success-listener reply, whatever branch was taken.
                            updateEmptyView();
                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissLoading();
                            sv_biding.onRefreshComplete();
                            if (refreshFlag == 0 && pageNo > 1) pageNo--;
                            AppUtils.showShortToast(getActivity(),
                                    getString(R.string.net_exception));
                            // A failed request leaves the current rows unchanged and steps a
                            // pull-up back a page; only the empty view is refreshed.
                            updateEmptyView();
                        }
                    });
            // The tag is what the activity-keyed cancel call before each new request refers to.
            jr.setTag(getActivity());
            RequestManager.getInstance(getActivity()).addRequest(jr);
        }
    }

    @Override
    protected void loadData() {
        // Records a page-view event with the analytics tracker before the visibility check.
        com.analytics.sdk.EventTracker.trackPage("Fragment_Br_Fundraising", "我的借款记录-筹款中", "");// 页面
        // Without viewCreated, loadBorrowRecords would touch views that are not yet bound.
        if (viewCreated && isVisibleToUser) {
            // A tab shown again reloads from page 1 as a refresh, as onResume does.
            pageNo = 1;
            refreshFlag = 1;
            loadBorrowRecords();
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        // Resets to the first page in replace mode, so the reply clears the adapter before adding
        // rows.
        pageNo = 1;
        refreshFlag = 1;
        loadBorrowRecords();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        // Sets append mode and advances the page, for example 1 to 2. If that page fails or comes
        // back empty, loadBorrowRecords returns pageNo to 1.
        refreshFlag = 0;
        pageNo++;
        loadBorrowRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Records a click event with the analytics tracker.
        com.analytics.sdk.EventTracker.trackEvent("Fragment_Br_Fundraising", "我的借款记录-筹款中", "筹款中item", "");// 点击
        // pos indexes adapter.getItems(). A product type equal to that literal opens
        // Activity_NewProjectDetails; any other type opens Activity_EnterpriseLoanDetails, which
        // also receives the product type.
        if (adapter.getItems().get(pos).getProductType().equals("员工贷")) {
            // 员工贷
            Intent intent = new Intent(getActivity(),
                    Activity_NewProjectDetails.class);
            intent.putExtra("id", adapter.getItems().get(pos).getLoanid());
            intent.putExtra("type", "1");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(),
                    Activity_EnterpriseLoanDetails.class);
            intent.putExtra("id", adapter.getItems().get(pos).getLoanid());
            intent.putExtra("type", "1");
            intent.putExtra("producttype",
                    adapter.getItems().get(pos).getProductType());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same guard as loadData, so the list reloads from page 1 as a refresh only when
        // the view exists and is visible.
        if (viewCreated && isVisibleToUser) {
            pageNo = 1;
            refreshFlag = 1;
            loadBorrowRecords();
        }
    }

    // 所有需要小红点标示的接口
    public void loadUnReadMessageAlert() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showShortToast(getActivity(),
                    getString(R.string.net_error));

        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            // The last push id comes from the pushMaxId preference and defaults to "0" when none
            // is stored.
            map.put("maxPushId", (String) PreferenceUtils.get("pushMaxId", "0"));
            JSONObject json = new JSONObject(map);
            // 日志中不输出会话标识
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("dev2", "获取显示红点位置上传参数：" + new JSONObject(logMap).toString());

            JsonObjectRequest jr = new JsonObjectRequest(
                    "https://www.service.example:9129/message/unReadMessageAlert", json,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev2", "获取显示红点位置返回数据：" + response.toString());
                            try {
                                unReadMessageAlert = new Gson()
                                        .fromJson(response.toString(),
                                                Entity_UnReadMessageAlert.class);

                                // 取得数据
                                if (unReadMessageAlert != null
                                        && unReadMessageAlert.getStatusCode() == 0) {
                                    // Writing "1".equals(...) in this order keeps a missing field
                                    // from throwing and makes it count as false.
                                    if ("1".equals(unReadMessageAlert
                                            .getBorrowInfo())) {
                                        PreferenceUtils.put("borrowInfo", true);
                                    } else {
                                        PreferenceUtils.put("borrowInfo", false);
                                    }
                                    if ("1".equals(unReadMessageAlert.getMailInfo())) {
                                        PreferenceUtils.put("mailInfo", true);
                                    } else {
                                        PreferenceUtils.put("mailInfo", false);
                                    }
                                    if ("1".equals(unReadMessageAlert
                                            .getNoticeInfo())) {
                                        PreferenceUtils.put("noticeInfo", true);
                                    } else {
                                        PreferenceUtils.put("noticeInfo", false);
                                    }
                                    if ("1".equals(unReadMessageAlert
                                            .getPushNewsInfo())) {
                                        PreferenceUtils.put("pushNewsInfo", true);
                                    } else {
                                        PreferenceUtils.put("pushNewsInfo", false);
                                    }
                                    if ("1".equals(unReadMessageAlert
                                            .getIsGoPushLisPage())) {
                                        PreferenceUtils.put("isGoPushLisPage", unReadMessageAlert
                                                .getIsGoPushLisPage());
                                    } else {
                                        PreferenceUtils.put("isGoPushLisPage", unReadMessageAlert
                                                .getIsGoPushLisPage());
                                    }

                                    if ("1".equals(unReadMessageAlert.getTrusteepayInfo())) {
                                        PreferenceUtils.put("shoutuozhifu", true);
                                    } else {
                                        PreferenceUtils.put("shoutuozhifu", false);
                                    }
                                    // This writes the same jiekuanchongzhong key that
                                    // loadBorrowRecords sets from the trustee-pay reminder.
                                    if ("1".equals(unReadMessageAlert.getBorrowList_2())) {
                                        PreferenceUtils.put("jiekuanchongzhong", true);
                                    } else {
                                        PreferenceUtils.put("jiekuanchongzhong", false);
                                    }
                                    if ("1".equals(unReadMessageAlert.getBorrowList_3())) {
                                        PreferenceUtils.put("jiekuanshenzhong", true);
                                    } else {
                                        PreferenceUtils.put("jiekuanshenzhong", false);
                                    }
                                    if ("1".equals(unReadMessageAlert.getTrusteepayList_2())) {
                                        PreferenceUtils.put("shoutuozhifuchouzhong", true);
                                    } else {
                                        PreferenceUtils.put("shoutuozhifuchouzhong", false);
                                    }
                                } else {
                                    // Any non-zero status only shows the server message; no
                                    // preference is changed.
                                    AppUtils.showShortToast(getActivity(),
                                            unReadMessageAlert.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(getActivity(),
                                        getString(R.string.net_exception));
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestManager.getInstance(getActivity()).addRequest(jr);
        }
    }

    /**
     * The check uses the adapter's current items, so rows kept from earlier pages still hide the
     * no-data text after a failed pull-up.
     */
    private void updateEmptyView() {
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 托管支付签约点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The clicked view's tag must be the row's position as text. For example, a tag of "2"
        // selects the third adapter item for the loan id, role, nickname and real name.
        String loanId = adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getLoanid(); // 标号
        String trusteePayRole = adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getTrusteePayRole(); // 代理角色
        String trusteePayNickName = adapter.getItems().get(Integer.parseInt(view.getTag().toString())).getTrusteePayNickName(); // 昵称
        // The confirmation text names the payee by real name with the nickname in parentheses.
        String msg = "请您再次确认，此笔借款申请将放款给：" + adapter.getItems().get(Integer
                .parseInt(view.getTag().toString())).getTrusteePayRealName() + "（" + trusteePayNickName + "）";
        showTrusteePayConfirmDialog(loanId, msg);
    }

    /**
     * 显示确认提示
     *
     * @param loanId 标号
     * @param msg    提示信息
     */
    private void showTrusteePayConfirmDialog(String loanId, String msg) {
        // Confirming opens the agreement screen for this loan; the cancel handler is empty, so
        // cancelling starts nothing.
        DialogUtils.showConfirmDialog(activity, "", msg, "确定受托支付", "取消", (dialog, which) -> openTrusteePayAgreement
                (loanId), (dialog, which) -> {
        });
    }

    /**
     * 打开托管支付人协议
     *
     * @param loanId 标号
     */
    private void openTrusteePayAgreement(String loanId) {
        // Opens Activity_Agreement with type, title and loanId extras for the chosen loan.
        startActivity(new Intent(activity, Activity_Agreement.class)
                .putExtra("type", 68)
                .putExtra("title", "受托支付签约")
                .putExtra("loanId", loanId));
    }
}
