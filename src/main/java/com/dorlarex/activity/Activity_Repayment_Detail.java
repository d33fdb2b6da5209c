/*
 * Shows the details of one repayment phase. onCreate binds the views, reads the "pid" extra and
 * requests the details with the device id, session id and pid. The session id is removed from a
 * copy of the parameters before logging. On a status-0 reply the loan fields fill the header text
 * views and the phase fields become a list of display strings. The order and count of those
 * strings depend on whether the phase number is "提前": that case uses 8 rows and adapter mode 1,
 * and every other case uses 10 rows and mode 0.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.adapter.RepaymentDetailAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RepayDetail;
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
 * 还款详情
 */
public class Activity_Repayment_Detail extends JJSBaseActivity {

    @BindView(R.id.tv_repayment_detail_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_repayment_detail_loanid)
    TextView tvLoanid;//标的号
    @BindView(R.id.tv_repayment_detail_borrowamount)
    TextView tvAmount;//借款金额
    @BindView(R.id.tv_repayment_detail_repaytype)
    TextView tvRepayType;//还款方式
    @BindView(R.id.tv_repayment_detail_borrowtime)
    TextView tvTime;//借款期限
    @BindView(R.id.tv_repayment_detail_borrowrate)
    TextView tvRate;//借款利率
    @BindView(R.id.tv_repayment_detail_repayaccount)
    TextView tvRepayAccount;//还款账户
    @BindView(R.id.lv_repayment_detail)
    ListViewForScrollView lv_repayment_detail;//listview

    /**
     * Passed to each adapter created in the response and filled in a fixed order for each
     * repayment kind.
     */
    private List<String> detailItems = new ArrayList<>();
    private RepaymentDetailAdapter adapter;

    /**
     * Replaced in readIntent by the "pid" extra, which is sent as the pid request parameter.
     */
    private String pid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_repayment_detail, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "还款详情", "");
        ButterKnife.bind(this);

        //获取Intent内容
        readIntent();

        //请求还款详情
        requestRepaymentDetail();
    }


    //获取Intent内容
    private void readIntent() {
        pid = getIntent().getStringExtra("pid");
    }

    //请求还款详情
    private void requestRepaymentDetail() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            //上传参数
            Map<String, String> params = new HashMap<>();
            //deviceId：设备号
            params.put("deviceId", app.deviceId);
            //sessionId：sessionId
            params.put("sessionId", app.sessionId);
            //pid：pId
            params.put("pid", pid);

            // The request body is built from the full map here, before the logging copy drops the
            // session id.
            JSONObject jsonParam = new JSONObject(params);

            //日志中不输出sessionId
            Map<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("sessionId");
            AppUtils.logInfo("asmith", "进入还款的还款计划详情上传参数："
                    + new JSONObject(loggedParams).toString());

            // Pending requests tagged with this activity are cancelled first. The new request is
            // tagged the same way at the end, so a later call can cancel it.
            RequestManager.getInstance(this).cancelAll(this);

            JsonObjectRequest request = new JsonObjectRequest("https://www.p2p-platform.example:9129/message/enterRepayPhaseDetailPage", jsonParam,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            AppUtils.logInfo("asmith", "进入还款的还款计划详情返回数据："
                                    + response.toString());

                            try {
                                // The loading dialog is closed before parsing, so it goes away
                                // even if parsing or display throws.
                                DialogUtils.dismissLoading();

                                Entity_RepayDetail entity = new Gson().fromJson(
                                        response.toString(), Entity_RepayDetail.class);

                                if (entity != null && entity.getStatusCode() == 0) {
                                    //请求成功
                                    tvTitle.setText(entity.getTitle());
                                    tvLoanid.setText("" + entity.getLoanId());
                                    // Numeric values are turned into strings by concatenating them
                                    // with "" and then passed to formatAmountFloor.
                                    tvAmount.setText(AppUtils.formatAmountFloor("" + entity.getAmount()));
                                    tvRepayType.setText(entity.getRepaytype());
                                    tvTime.setText(entity.getTermCount());
                                    tvRate.setText(entity.getAnnualInterestRate() + "%");

                                    //标识：1托管账户，其他为银行存管账户
                                    if ("1".equals(entity.getThirdPayType())) {
                                        tvRepayAccount.setText("托管账户");
                                    } else {
                                        tvRepayAccount.setText("银行存管账户");
                                    }

                                    // Comparing with the literal first means a null phase number
                                    // falls to the regular branch.
                                    if("提前".equals(entity.getPhasenumber())){
                                        // Mode 1 is passed for early repayment and 0 otherwise;
                                        // the two branches also add different row counts, 8 here
                                        // and 10 below.
                                        adapter = new RepaymentDetailAdapter(detailItems, context, 1);
                                        lv_repayment_detail.setAdapter(adapter);
                                        adapter.clear();
                                        // A fixed "提前还款" label takes the place of a phase number.
                                        // It is followed by the due date, principal, interest,
                                        // compensation, fee, phase amount and status.
                                        detailItems.add("提前还款");

                                        detailItems.add(entity.getPhaseduedate());
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseplannedTermPrincipal()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseplannedTermInterest()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getAdvanceCompensateAmount()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getAdvanceFeeAmount()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseamount()) + "元");
                                        detailItems.add(entity.getPhasestatus());
                                    }else {
                                        adapter = new RepaymentDetailAdapter(detailItems, context, 0);
                                        lv_repayment_detail.setAdapter(adapter);
                                        adapter.clear();
                                        // The regular rows are the phase number, due date, phase
                                        // amount, principal and interest, then overdue days with a
                                        // "天" suffix. After those come the overdue fee, overdue
                                        // interest, current amount and status.
                                        detailItems.add(entity.getPhasenumber());
                                        detailItems.add(entity.getPhaseduedate());
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseamount()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseplannedTermPrincipal()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseplannedTermInterest()) + "元");
                                        detailItems.add(entity.getPhaseoverDueDays()+"天");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseoverDueFee()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getPhaseoverDueInterest()) + "元");
                                        detailItems.add(AppUtils.formatAmountFloor("" +entity.getCurrentamount()) + "元");
                                        detailItems.add(entity.getPhasestatus());
                                    }
                                    // Refreshes the list once, after every row for either branch
                                    // has been added.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //请求失败
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                }

                            } catch (Exception e) {
                                // Any exception while parsing or filling the views shows a generic
                                // network-exception toast.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A request error only closes the loading dialog; no message is shown.
                    DialogUtils.dismissLoading();
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on every resume, not only when the screen is first created.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "还款详情", "");
    }
}
