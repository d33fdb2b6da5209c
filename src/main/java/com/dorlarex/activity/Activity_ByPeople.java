/*
 * Shows a paged list of the user's bought debts, plus a total row count and an amount, inside a
 * pull-to-refresh scroll view. onResume and pull-down reset to page 1 with refreshFlag 1, and
 * pull-up moves to the next page with refreshFlag 0. requestDebtList posts the current page to the
 * server; on success the adapter is cleared first only when refreshFlag is 1, then the page's rows
 * are appended. On a pull-up that fails through the network check, an error status or a Volley
 * error, pageNo is stepped back so the next pull-up asks for the same page again. A
 * session-expired status triggers auto-login and then a retry, while a logged-in-elsewhere status
 * logs the user out.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.ByPeopleAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_ByPeople;
import com.dorlarex.entity.Entity_By_People;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.analytics.sdk.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_ByPeople extends JJSBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.lv_paymentcalendar)
    ListView lv_payment;
    @BindView(R.id.sv_payment_calendar)
    PullToRefreshScrollView svPayment;
    @BindView(R.id.tv_rop_nodata)
    TextView llNoData;
    @BindView(R.id.tv_bypeople_yuan)
    TextView tvbypeopleyuan;
    @BindView(R.id.tv_bypeople_bi)
    TextView tvbypeoplebi;

    /**
     * Holds every row shown so far across pages; the empty view and item clicks read from it, not
     * from debtList.
     */
    private ByPeopleAdapter adapter;
    protected Activity parentActivity;
    private boolean hasLoaded;
    /**
     * 1 means the request replaces the rows starting at page 1; 0 means it appends the next page,
     * and failures must undo the pageNo increment.
     */
    private int refreshFlag = 0;
    private String searchType = "21";
    /**
     * Page numbers are 1-based; the pull callbacks change this value before each request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /*
* 已购买债权
* */
    private List<Entity_By_People> debtList = new ArrayList<Entity_By_People>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_by_people, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "我是购买人", "");
        ButterKnife.bind(this);

        // The adapter starts from the empty list, and rows arrive later through addData.
        adapter = new ByPeopleAdapter(debtList, context);
        lv_payment.setAdapter(adapter);
        // BOTH enables pulling in either direction, which dispatches to onPullDownToRefresh and
        // onPullUpToRefresh.
        svPayment.setMode(PullToRefreshBase.Mode.BOTH);
        svPayment.setOnRefreshListener(this);
        lv_payment.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "我是购买人", "");
        // Every return to the foreground, for example back from the detail screen, reloads from
        // page 1 and replaces the rows.
        refreshFlag = 1;
        pageNo = 1;
        reloadData();
    }

    private void reloadData() {
        requestDebtList();
    }

    public void requestDebtList() {
        // Offline: stop the spinner, and on a pull-up undo the increment; for example, page 2
        // pulled up to 3 goes back to 2.
        if (!AppUtils.isNetworkConnected(this)) {
            svPayment.onRefreshComplete();
            if (refreshFlag == 0) {
                pageNo--;
            }
            AppUtils.showShortToast(this, getString(R.string.net_error));
            return;
        }

        // The loading dialog is dismissed in both the success and the error listener.
        DialogUtils.showLoading(this);

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("sessionId", app.sessionId);
        requestMap.put("deviceId", app.deviceId);
        requestMap.put("searchtype", "" + searchType);
        requestMap.put("pageno", "" + pageNo);
        requestMap.put("pagesize", "" + pageSize);
        JSONObject jsonObject = new JSONObject(requestMap);
        AppUtils.logInfo("debug_log", "已购买债权列表上传参数：" + jsonObject.toString());
        // Drops any in-flight request tagged with this activity, so an older page's response can't
        // land after this one.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-app.example:9129/message/searchMyDebtList", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("debug_log", "已购买债权列表返回数据：" + response.toString());
                        // The spinner and dialog are closed before parsing, so they close even if
                        // the parsing below throws.
                        svPayment.onRefreshComplete();
                        DialogUtils.dismissLoading();
                        Entity_ByPeople entity_ByPeople;
                        try {
                            entity_ByPeople = new Gson()
                                    .fromJson(response.toString(), Entity_ByPeople.class);
                            if (entity_ByPeople != null && entity_ByPeople.getStatusCode() == 0) {
                                // On success, refreshFlag 1 (page 1) clears old rows. 0 (pull up)
                                // keeps them and appends.
                                if (refreshFlag == 1) {
                                    adapter.clear();
                                }
                                // debtList now points at just this page; the accumulated rows live
                                // in the adapter.
                                debtList = entity_ByPeople.getDebtList();
                                // Shows the server's total row count rather than this page's size.
                                tvbypeoplebi.setText(entity_ByPeople.getTotalrows() + "");
                                tvbypeopleyuan.setText(entity_ByPeople.getMoney());
                                hasLoaded = true;
                                if (debtList.size() > 0) {
                                    adapter.addData(debtList);
                                } else {
                                    AppUtils.showShortToast(context, getString(R.string.no_data));
                                }
                                adapter.notifyDataSetChanged();
                            } else if (entity_ByPeople.getStatusCode() == -100 || String.valueOf(entity_ByPeople.getStatusMessage()).contains("请登录")) {
                                // On accept, the same request is retried with the unchanged pageNo
                                // and refreshFlag; on reject, the user is logged out.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        requestDebtList();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (entity_ByPeople.getStatusCode() == -1 || entity_ByPeople.getStatusMessage().contains("您已在别处登录")) {
                                // Same rollback as the offline path, followed by the server's
                                // message and a logout.
                                if (refreshFlag == 0) {
                                    pageNo--;
                                }
                                AppUtils.showShortToast(context, entity_ByPeople.getStatusMessage());
                                app.logout(context);
                            } else {
                                // Any other status: roll back a pull-up page and show the server's
                                // message, keeping the existing rows.
                                if (refreshFlag == 0) {
                                    pageNo--;
                                }
                                AppUtils.showShortToast(context, entity_ByPeople.getStatusMessage());
                            }

                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                        // Runs after every response, including failures, so the no-data text
                        // matches what the adapter holds.
                        updateEmptyView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                svPayment.onRefreshComplete();
                // Transport failures roll back a pull-up page the same way as error statuses.
                if (refreshFlag == 0) {
                    pageNo--;
                }
                AppUtils.showShortToast(context, getString(R.string.net_exception));
                updateEmptyView();
            }
        });
        // This tag is what cancelAll(this) matches, since context is this activity.
        jsonRequest.setTag(context);
        RequestManager.getInstance(context).addRequest(jsonRequest);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        pageNo = 1;
        refreshFlag = 1;
        requestDebtList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Incremented before the request; each failure path decrements it again, so a failed
        // pull-up leaves pageNo where it was.
        refreshFlag = 0;
        pageNo++;
        requestDebtList();
    }

    private void updateEmptyView() {
        // Based on all accumulated rows, so an empty later page does not hide rows already shown.
        if (adapter.getItems().size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackEvent("Fragment_ROP_Payment", "我是购买人", "我是购买人item", "");
        // position indexes the adapter's rows directly; only a loan status of "1" opens the detail
        // screen, passing the loan id and investor id as strings.
        if ("1".equals(adapter.getItems().get(position).getLoanstatus())) {
            startActivity(new Intent(context, Activity_Invest_Detail.class).putExtra("loanId", adapter.getItems().get(position).getLoanid() + "").putExtra("loanInvestorId", adapter.getItems().get(position).getloanInvestorId() + ""));
        }
    }
}
