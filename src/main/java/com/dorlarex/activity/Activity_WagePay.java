/*
 * Shows the user's wage-fund balances and a paged list of fund records, with buttons to buy or
 * redeem. Loading is chained: loadBalance posts getMyFund and fills the four amount views, then,
 * after any reply that parses without throwing, calls loadRecords, which posts getFundRecords for
 * pageNo and feeds the adapter. Pull-down resets to page 1 and runs the whole chain, while pull-up
 * only advances pageNo and calls loadRecords, so balances reload only on create or pull-down.
 * refreshFlag and pageNo are state shared between the pull handlers and the record callbacks. The
 * loading dialog opened in loadBalance is closed by loadRecords' callbacks or by loadBalance's own
 * failure paths. Buy and redeem clicks first route the user through login, authentication or
 * account opening, depending on the session and userInfo status.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.FundRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_CommonWagePay;
import com.dorlarex.entity.Entity_RedeemAmount;
import com.dorlarex.entity.Entity_FundRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：我的工资宝
 */
public class Activity_WagePay extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @ViewInject(R.id.tv_wp_useable) private TextView usableAmountView;
    @ViewInject(R.id.tv_wp_earned) private TextView earnedView;
    @ViewInject(R.id.tv_wp_yesterday) private TextView yesterdayView;
    /**
     * Shows fund income, with a percent sign added only when the value is non-empty.
     */
    @ViewInject(R.id.tv_wp_seven) private TextView fundIncomeText;
    @ViewInject(R.id.tv_wp_apply) private TextView applyButton;
    @ViewInject(R.id.tv_wp_redeem) private TextView redeemButton;
    @ViewInject(R.id.lv_wp) private ListView wageListView;
    @ViewInject(R.id.tv_wp_nodata) private TextView noDataView;
    @ViewInject(R.id.sv_wp) private PullToRefreshScrollView scrollView;
    /**
     * The adapter holds the rows the list shows; updateEmptyView reads its items, not fundRecords.
     */
    private FundRecordAdapter adapter;
    /**
     * Handed to the adapter in onCreate, then reassigned to each page's list in the records reply,
     * so after the first page it holds only the last page received.
     */
    private List<Entity_FundRecord> fundRecords;
    /**
     * Overwritten by both the balance reply and the records reply, since both parse into
     * Entity_CommonWagePay.
     */
    private Entity_CommonWagePay commonWagePay;
    private Entity_RedeemAmount redeemAmount;
    /**
     * 1 after a pull-down and 0 after a pull-up. While it is 1, every status-0 records response
     * clears the list before new rows arrive, so a refresh replaces the list instead of appending.
     * It stays 1 until the next pull-up.
     */
    private int refreshFlag = 0;
    /**
     * pageNo starts at 1, goes back to 1 on pull-down, and grows by one on each pull-up. A pull-up
     * that loads no page steps it back. It is sent as "pageno" and pageSize as "pagesize".
     */
    private int pageNo = 1, pageSize = 10;//默认每页10条
    private String available;//可用金额
    private String pendingValue;

    /**
     * The list exists before onCreate, so the adapter built there receives a non-null list.
     */
    public Activity_WagePay() {
        fundRecords = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wage_pay, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "我的工资宝", "");
        // Views must be injected before loadBalance, which touches scrollView and the amount
        // views.
        x.view().inject(this);
        // First load: pageNo is 1 and refreshFlag 0, so page 1 is appended to the empty list.
        loadBalance();
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(this);
        adapter = new FundRecordAdapter(fundRecords, context);
        wageListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only on first create.
        com.analytics.sdk.EventTracker.trackPage(this.getClass().getSimpleName(), "我的工资宝", "");
    }

    @Event(value = {R.id.tv_wp_apply, R.id.tv_wp_redeem})
    private void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Checked in order: no sessionId leads to login with a toast; userInfo present with
            // status "未注册" goes through the authentication checks or account opening; anything
            // else, including a null userInfo, opens the buy screen.
            case R.id.tv_wp_apply:
                com.analytics.sdk.EventTracker.trackEvent(this.getClass().getSimpleName(), "我的工资宝", "申购button", "");
                if (AppUtils.isEmpty(app.sessionId)) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, Activity_Login.class));
                } else if (null != app.userInfo && "未注册".equals(app.userInfo.getBoserastatus())) {
                    if ("未认证".equals(app.userInfo.getAuthstat())) {
                        // 实名认证失败次数已达上限
                        if (Integer.parseInt(app.userInfo.getRealnamecount()) >= 2) {
                            // realnamecount must be a decimal integer string, since parseInt
                            // throws otherwise; at 2 or more, only an acknowledge dialog with an
                            // empty handler appears and no certification screen opens.
                            DialogUtils.showConfirmDialog(context, "", "shimingfail2", "知道了", "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, null);
                        } else {
                            // Under 2 attempts, the positive button opens certification and the
                            // negative one only closes the dialog.
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先完成实名认证。", "实名认证", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_Certification.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }
                    } else {
                        // Authenticated but with status "未注册": account opening comes before any
                        // purchase.
                        intent = new Intent(this, Activity_OpenAccount_Bosera.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(this, Activity_Buy_Bosera.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_wp_redeem:
                com.analytics.sdk.EventTracker.trackEvent(this.getClass().getSimpleName(), "我的工资宝", "赎回button", "");
                if (AppUtils.isEmpty(app.sessionId)) {
                    // Unlike the apply branch, login here starts for a result with request code 1
                    // and shows no toast.
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else if (null != app.userInfo && "未注册".equals(app.userInfo.getBoserastatus())) {
                    // Same authentication and account-opening gate as the apply branch.
                    if ("未认证".equals(app.userInfo.getAuthstat())) {
                        // 实名认证失败次数已达上限
                        if (Integer.parseInt(app.userInfo.getRealnamecount()) >= 2) {
                            DialogUtils.showConfirmDialog(context, "", "shimingfail2", "知道了", "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, null);
                        } else {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先完成实名认证。", "实名认证", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_Certification.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }
                    } else {
                        startActivity(new Intent(context, Activity_OpenAccount_Bosera.class));
                    }
                } else {
                    // Any other case, including a null userInfo, goes to the redeem screen.
                    startActivity(new Intent(context, Activity_Redeem_Bosera.class));
                }
                break;
        }
    }

    /**
     * 查询金额
     */
    private void loadBalance() {
        // Offline, only the spinner stops; no request or loading dialog starts, so amounts and
        // records stay as they are.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            scrollView.onRefreshComplete();
            return;
        }
        // This dialog stays up through the records request and is dismissed by loadRecords'
        // callbacks or by this method's failure paths.
        DialogUtils.showLoading(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("deviceId", app.deviceId);
        paramMap.put("sessionId", app.sessionId);
        final JSONObject jsonObject = new JSONObject(paramMap);
        // sessionId 不写入日志
        JSONObject logObject = new JSONObject(paramMap);
        logObject.remove("sessionId");
        AppUtils.logInfo("jdoe", "最新动态上传参数：" + logObject.toString());
        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.logInfo("jdoe", "最新动态返回数据：" + jsonObject.toString());
                // The spinner stops as soon as any reply arrives, before parsing.
                scrollView.onRefreshComplete();
                try {
                    commonWagePay = new Gson().fromJson(jsonObject.toString(), Entity_CommonWagePay.class);
                    // Status 0 is success; every amount falls back to "0" when empty, so
                    // formatMoney always gets a value.
                    if (commonWagePay != null && commonWagePay.getStatusCode() == 0) {
                        available = AppUtils.isEmpty(commonWagePay.getAvaliable()) ? "0" : commonWagePay.getAvaliable();
                        usableAmountView.setText(AppUtils.formatMoney(available));

                        String yesterdayProfit = AppUtils.isEmpty(commonWagePay.getYesterdayProfit()) ? "0" : commonWagePay.getYesterdayProfit();
                        yesterdayView.setText(AppUtils.formatMoney(yesterdayProfit));
                        // Only a non-empty income gets the sign: "3.5" shows "3.5%", while an
                        // empty value shows plain "0".
                        String sevenDays = AppUtils.isEmpty(commonWagePay.getFundIncome()) ? "0" : commonWagePay.getFundIncome() + "%";
                        fundIncomeText.setText(sevenDays);
                        String totalProfit = AppUtils.isEmpty(commonWagePay.getTotalProfit()) ? "0" : commonWagePay.getTotalProfit();
                        earnedView.setText(AppUtils.formatMoney(totalProfit));
                    } else {
                        // Non-zero status: code -100 or a message containing "请登录" triggers
                        // autoLogin, which reruns loadBalance on accept and logs out on reject;
                        // code -1 or "您已在别处登录" toasts and logs out; any other code only toasts.
                        if (commonWagePay.getStatusCode() != -100 && !String.valueOf(commonWagePay.getStatusMessage()).contains("请登录")) {
                            if (commonWagePay.getStatusCode() != -1 && !commonWagePay.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, commonWagePay.getStatusMessage());
                            } else {
                                AppUtils.showShortToast(context, commonWagePay.getStatusMessage());
                                app.logout(context);
                            }
                        } else {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    loadBalance();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        }
                    }
                    // Records load after every reply that parses, whatever its status, and the
                    // loading dialog is left open for that request to close.
                    loadRecords();
                } catch (Exception e) {
                    // A parse failure ends the chain here: records are not requested, so the
                    // dialog and spinner are closed in this block.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                    scrollView.onRefreshComplete();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                AppUtils.showShortToast(context, getString(R.string.net_exception));
                DialogUtils.dismissLoading();
                scrollView.onRefreshComplete();
            }
        };
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "getMyFund", jsonObject, reponseListener, errorListener);
        // A 60 000 ms timeout, 0 retries and backoff 1.0 give a single attempt that errors after a
        // minute.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60 * 1000, 0, 1.0f);
        jsonObjRequest.setRetryPolicy(policy);
        RequestManager.getInstance(context).addRequest(jsonObjRequest);
    }


    private void loadRecords() {
        if (!AppUtils.isNetworkConnected(context)) {
            scrollView.onRefreshComplete();
            // Offline on a pull-up, the page step just taken is undone so the next pull-up asks
            // for the same page; e.g. 3 goes back to 2, and the guard keeps pageNo at 1 or more.
            if (refreshFlag == 0 && pageNo > 1) {
                pageNo--;
            }
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("deviceId", app.deviceId);
        paramMap.put("sessionId", app.sessionId);
        paramMap.put("pageno", pageNo + "");
        paramMap.put("pagesize", pageSize + "");
        final JSONObject jsonObject = new JSONObject(paramMap);
        // sessionId 不写入日志
        JSONObject logObject = new JSONObject(paramMap);
        logObject.remove("sessionId");
        AppUtils.logInfo("jdoe", "最新动态上传参数：" + logObject.toString());
        // The records request is tagged below with the same context passed here, so this call is
        // keyed to earlier records requests; the balance request carries no tag.
        RequestManager.getInstance(context).cancelAll(context);
        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.logInfo("jdoe", "最新动态返回数据：" + jsonObject.toString());
                scrollView.onRefreshComplete();
                try {
                    commonWagePay = new Gson().fromJson(jsonObject.toString(), Entity_CommonWagePay.class);
                    if (commonWagePay != null && commonWagePay.getStatusCode() == 0) {
                        // Clearing before addData, only on status 0, makes a pull-down show
                        // only page 1 and a failed one keep the rows.
                        if (refreshFlag == 1) {
                            adapter.clear();
                        }
                        // When the page is empty the toast shows and a pull-up steps pageNo back,
                        // so the next pull-up asks for the same page. A null list throws here and
                        // ends in the catch.
                        fundRecords = commonWagePay.getFundRecordsList();
                        if (fundRecords.size() > 0) {
                            adapter.addData(fundRecords);
                        } else {
                            if (refreshFlag == 0 && pageNo > 1) {
                                pageNo--;
                            }
                            AppUtils.showShortToast(context, getString(R.string.no_data));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Same status routing as the balance reply, except that an ordinary error
                        // on a pull-up also undoes the page step, and autoLogin reruns only
                        // loadRecords.
                        if (commonWagePay.getStatusCode() != -100 && !String.valueOf(commonWagePay.getStatusMessage()).contains("请登录")) {
                            if (commonWagePay.getStatusCode() != -1 && !commonWagePay.getStatusMessage().contains("您已在别处登录")) {
                                if (refreshFlag == 0 && pageNo > 1) {
                                    pageNo--;
                                }
                                AppUtils.showShortToast(context, commonWagePay.getStatusMessage());
                            } else {
                                AppUtils.showShortToast(context, commonWagePay.getStatusMessage());
                                app.logout(context);
                            }
                        } else {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    loadRecords();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Also reached when the records list is null; the empty-view update and
                    // dismiss below still run after the catch.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Runs after every reply, successful or not, so the no-data text follows whatever
                // the adapter now holds.
                updateEmptyView();
                DialogUtils.dismissLoading();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                DialogUtils.dismissLoading();
                scrollView.onRefreshComplete();
                // A network or server error undoes a pull-up's page step just as the offline path
                // does, then refreshes the empty view.
                if (refreshFlag == 0 && pageNo > 1) {
                    pageNo--;
                }
                AppUtils.showShortToast(context, getString(R.string.net_exception));
                updateEmptyView();
            }
        };
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "getFundRecords", jsonObject, reponseListener, errorListener);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60 * 1000, 0, 1.0f);
        jsonObjRequest.setRetryPolicy(policy);
        jsonObjRequest.setTag(context);
        RequestManager.getInstance(context).addRequest(jsonObjRequest);
    }

    private void updateEmptyView() {
        // Reads the adapter's items rather than fundRecords, because fundRecords holds only the
        // last page received.
        if (adapter.items.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resets to page 1 and marks a refresh, then reloads balances; records follow from
        // loadBalance's reply, and the list is cleared only if that records reply has status 0.
        this.pageNo = 1;
        refreshFlag = 1;
        loadBalance();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Clears the refresh flag so later pages append, then requests the next page; e.g. from
        // page 1 this asks for page 2. Balances are not reloaded.
        refreshFlag = 0;
        this.pageNo++;
        loadRecords();
    }
}
