/*
 * Fetches the details of one prepayment application, identified by the "id" extra, and shows them
 * as nine formatted rows. It also shows or hides a button that opens the repayment screen for the
 * "loanId" extra. onCreate reads both extras and calls loadDetail once; onResume only records a
 * page view. A successful reply fills detailItems in a fixed order, and an isShowButton value of
 * "0" or "1" hides or shows the button.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.adapter.RepaymentDetailAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_PrepaymentApplyDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_PrepaymentApplyRecordDetail extends JJSBaseActivity {

    @BindView(R.id.lv_prepayment_detail)
    ListViewForScrollView lv_repayment_detail;
    @BindView(R.id.tv_prepayment_apply_detail_repay)
    TextView tvPrepayment;

    private RepaymentDetailAdapter detailAdapter;
    /**
     * This list is handed to the adapter at construction; loadDetail appends rows to it and then
     * calls notifyDataSetChanged.
     */
    private List<String> detailItems = new ArrayList<String>();
    // 申请记录id
    private String applyId = "";
    /**
     * Never sent in the detail request; it is only forwarded to Activity_Repayment when the button
     * is clicked.
     */
    private String loanId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_prepayment_apply_detail, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "提前还款申请记录详情", "");
        ButterKnife.bind(this);
        applyId = getIntent().getStringExtra("id");
        loanId = getIntent().getStringExtra("loanId");
        detailAdapter = new RepaymentDetailAdapter(detailItems, context, 2);
        lv_repayment_detail.setAdapter(detailAdapter);
        // Called from onCreate rather than onResume, so the details load once per activity
        // instance.
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "提前还款申请记录详情", "");
    }

    /**
     * Requests the application's details by applyId and fills the rows and button from the reply;
     * with no network, it only shows a toast.
     */
    private void loadDetail() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("id", applyId);
            JSONObject jsonObject = new JSONObject(params);
            // 日志中不输出会话id
            JSONObject logParams = new JSONObject(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("bob", "提前还款申请详情上传参数：" + logParams.toString());
            // Requests here are tagged with this activity below, and this call uses the same tag.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getApplyForAdvanceRepayDetails", jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("bob", "提前还款申请详情详情返回数据：" + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                detailAdapter.clear();
                                Entity_PrepaymentApplyDetail entity = new Gson()
                                        .fromJson(response.toString(), Entity_PrepaymentApplyDetail.class);
                                if (entity != null && entity.getStatusCode() == 0) {
                                    // Row order is type, creation time, prepayment time,
                                    // principal, interest, compensation, fee, total and status;
                                    // type 1 gets the first label, and any other value gets the
                                    // second.
                                    detailItems.add(entity.getAdvanceRepayType() == 1 ? "全额提前还款" : "部分提前还款");
                                    detailItems.add(entity.getCreatetime());
                                    detailItems.add(entity.getAdvancetime());
                                    // The amount is turned into a string before formatting; for
                                    // example, 100.5 becomes "100.5" and is then suffixed with the
                                    // currency unit.
                                    detailItems.add(AppUtils.formatAmountFloor(entity.getAdvanceRepayPrincipal() + "") + "元");
                                    detailItems.add(AppUtils.formatAmountFloor(entity.getAdvanceRepayInterest() + "") + "元");
                                    detailItems.add(AppUtils.formatAmountFloor(entity.getAdvanceCompensateAmount() + "") + "元");
                                    detailItems.add(AppUtils.formatAmountFloor(entity.getAdvanceFeeAmount() + "") + "元");
                                    detailItems.add(AppUtils.formatAmountFloor(entity.getAdvanceRepayAmount() + "") + "元");
                                    detailItems.add(entity.getAdvanceStatus());
                                    detailAdapter.notifyDataSetChanged();
                                    // Values other than "0" or "1" leave the button as the layout
                                    // defines it.
                                    if ("0".equals(entity.getIsShowButton())) {
                                        tvPrepayment.setVisibility(View.GONE);
                                    } else if ("1".equals(entity.getIsShowButton())) {
                                        tvPrepayment.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-zero status only shows the server's message.
                                    AppUtils.showShortToast(context, entity.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network error only closes the loading dialog, with no toast.
                    DialogUtils.dismissLoading();
                }
            });
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * This is wired to the repay TextView by the binding class, whose debouncing listener calls
     * it.
     */
    @OnClick(R.id.tv_prepayment_apply_detail_repay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_prepayment_apply_detail_repay:
                EventTracker.trackEvent(getClass().getSimpleName(), "提前还款申请记录详情", "去提前还款button", "");
                // The loan id is passed as "id" to the repayment screen.
                startActivity(new Intent(context, Activity_Repayment.class).putExtra("id", loanId));
                break;
        }
    }
}
