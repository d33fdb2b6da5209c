/*
 * Shows the details of one repayment phase of a loan. `onCreate` sets the layout, binds the views
 * and reads the plan ID from the launching intent, in that order, and then calls
 * `loadRepayDetail`. That method posts `deviceId`, `sessionId` and `pid` as JSON. The response
 * callback parses the body with Gson into an `Entity_RepayDetail`. It fills the header text views
 * and then builds the string list that backs a `RepaymentDetailAdapter`, using one of two row
 * layouts. The views must be bound before the request is sent, because the callback writes
 * straight into the bound fields.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.adapter.RepaymentDetailAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_RepayDetail;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 借款人还款计划详情
 */

public class Activity_Repayment_Detail1 extends JJSBaseActivity {
    /**
     * The header views are filled only from a successful response, so after a failed or missing
     * load they keep whatever the layout gives them.
     */
    @BindView(R.id.tv_repayment_detail_title)
    TextView tvTitle;           //借款主题
    @BindView(R.id.tv_repayment_detail_loanid)
    TextView tvLoanid;          //借款编号
    @BindView(R.id.tv_repayment_detail_borrowamount)
    TextView tvAmount;          //借款金额
    @BindView(R.id.tv_repayment_detail_repaytype)
    TextView tvRepayType;       //还款方式
    @BindView(R.id.tv_repayment_detail_borrowtime)
    TextView tvTime;            //借款时长
    @BindView(R.id.tv_repayment_detail_borrowrate)
    TextView tvRate;            //年归利率
    @BindView(R.id.tv_repayment_detail_repayaccount)
    TextView tvRepayAccount;    //还款账户
    @BindView(R.id.lv_repayment_detail)
    ListViewForScrollView lv_repayment_detail;

    /**
     * A new adapter is created on every successful response: mode 1 for an advance repayment phase
     * and mode 0 for a regular one.
     */
    private RepaymentDetailAdapter detailAdapter;
    /**
     * Holds the row strings handed to the adapter. Rows are appended after the adapter is created,
     * and the adapter is then told the data changed.
     */
    private List<String> detailRows = new ArrayList<>();
    /**
     * Starts as "" and is replaced in `readIntentPlanId`; `getStringExtra` gives null when the
     * launching intent has no "pid" extra.
     */
    private String planId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_repayment_detail, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款人还款详情", "");
        // Binding has to follow `setLayout` so that the views exist, and it has to come before
        // `loadRepayDetail`, whose callback writes to these fields.
        ButterKnife.bind(this);

        // The plan ID must be read first, because `loadRepayDetail` copies `planId` into the
        // request body.
        readIntentPlanId();
        loadRepayDetail();
    }

    /*
        读取上一页面中的计划ID
     */
    private void readIntentPlanId() {
        planId = getIntent().getStringExtra("pid");
    }

    /*
        加载借款详情
     */
    private void loadRepayDetail() {
        // 检查网络
        if (!AppUtils.isNetworkConnected(context)) {
            // With no network, only a toast is shown: no request is sent, nothing retries, and the
            // screen stays unfilled.
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // This loading dialog is closed in the success callback, in its catch block or in the
            // error listener.
            DialogUtils.showLoading(context);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            map.put("pid", planId);
            // The body is non-null, so Volley's `JsonObjectRequest` sends the request as a POST.
            final JSONObject object = new JSONObject(map);
            AppUtils.logInfo("dev_alpha", "进入还款的还款计划详情上传参数：" + planId);
            // Drops pending requests that carry this activity as their tag, the same tag this new
            // request receives before it is queued.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.p2p-lending.example:9129/message/enterRepayPhaseDetailPage", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev_alpha", "进入还款的还款计划详情返回数据：" + response.toString());
                    try {
                        // The dialog is closed before parsing, so it also closes when the status
                        // code reports a failure.
                        DialogUtils.dismissLoading();

                        // 转换数据
                        // Gson maps the whole response body, including statusCode and
                        // statusMessage, onto one Entity_RepayDetail.
                        Entity_RepayDetail repayDetail = new Gson()
                                .fromJson(response.toString(), Entity_RepayDetail.class);

                        // A status code of 0 means success; any other code shows the server's
                        // `statusMessage` as a toast.
                        if (repayDetail != null && repayDetail.getStatusCode() == 0) {
                            // 填充界面
                            tvTitle.setText(repayDetail.getTitle());
                            // Appending "" turns the value into a String whatever type the getter
                            // returns, so it is shown as text.
                            tvLoanid.setText(repayDetail.getLoanId()+"");
                            // `formatAmountFloor` takes a string, hence the "" concatenation.
                            String amount = AppUtils.formatAmountFloor(repayDetail.getAmount() + "");
                            tvAmount.setText(amount);
                            tvRepayType.setText(repayDetail.getRepaytype());

                            tvTime.setText(repayDetail.getTermCount());
                            String rate = repayDetail.getAnnualInterestRate() + "";
                            // The raw rate value gets a "%" appended, so 8.5 is shown as "8.5%".
                            tvRate.setText(rate + "%");

                            // `"1".equals(...)` is null-safe: a `thirdPayType` of "1" selects the
                            // 托管账户 label, and any other value, including null, selects 银行存管账户.
                            if ("1".equals(repayDetail.getThirdPayType())) {
                                tvRepayAccount.setText("托管账户");
                            } else {
                                tvRepayAccount.setText("银行存管账户");
                            }

                            // 填充ListView
                            if ("提前".equals(repayDetail.getPhasenumber())) {
                                detailAdapter = new RepaymentDetailAdapter(detailRows, context, 1);
                                lv_repayment_detail.setAdapter(detailAdapter);
                                detailAdapter.clear();
                                detailRows.add("提前还款");
                                detailRows.add(repayDetail.getPhaseduedate());
                                // Each money value is floor-formatted and then given the 元 suffix.
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseplannedTermPrincipal() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseplannedTermInterest() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getAdvanceCompensateAmount() + "") + "元");

                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getAdvanceFeeAmount() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseamount() + "") + "元");
                                detailRows.add(repayDetail.getPhasestatus());
                            } else {
                                detailAdapter = new RepaymentDetailAdapter(detailRows, context, 0);
                                lv_repayment_detail.setAdapter(detailAdapter);
                                detailAdapter.clear();
                                detailRows.add(repayDetail.getPhasenumber());
                                detailRows.add(repayDetail.getPhaseduedate());
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseamount() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseplannedTermPrincipal() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseplannedTermInterest() + "") + "元");

                                // The overdue day count is not formatted; it only gets the 天
                                // suffix, so 3 becomes "3天".
                                detailRows.add(repayDetail.getPhaseoverDueDays() + "天");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseoverDueFee() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getPhaseoverDueInterest() + "") + "元");
                                detailRows.add(AppUtils.formatAmountFloor(repayDetail.getCurrentamount() + "") + "元");
                                detailRows.add(repayDetail.getPhasestatus());
                            }
                            // Called once, after every row has been appended for either layout.
                            detailAdapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showShortToast(context, repayDetail.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Any exception raised while parsing or filling the views leads here. The
                        // dialog was already closed at the top of the try block, so this second
                        // dismiss only repeats that.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure the dialog is closed and no message is shown.
                    DialogUtils.dismissLoading();
                }
            });
            // This tag is what the `cancelAll(this)` call above matches on.
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, not only on creation, so each return to this screen is tracked as
        // a page view.
        EventTracker.trackPage(getClass().getSimpleName(), "还款详情", "");
    }
}
