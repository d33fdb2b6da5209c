/*
 * Shows one investment's details. onCreate sets the layout, binds the views, reads loanId and
 * loanInvestorId from the launching Intent and attaches an empty repayment adapter, then sends a
 * Volley JSON request. When the response's statusCode is 0, its listener parses the body with Gson
 * into Entity_InvestDetail and fills the header, transfer row, repayment status, award row, amount
 * totals and repayment list; any other status shows the server's message. Both listeners dismiss
 * the loading dialog that is opened before the request. initParams must run before
 * loadInvestDetail, because the request body and the list adapter both depend on the fields it
 * sets.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.adapter.RepaymentAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InvestDetail;
import com.dorlarex.entity.Entity_SingleRepay;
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
 * 投资详情页面
 */
public class Activity_Invest_Detail extends JJSBaseActivity {
    @BindView(R.id.tv_invest_detail_title)
    TextView                    tvTitle;                        // 标题
    @BindView(R.id.tv_invest_detail_bid_amount)
    TextView                    tvAmount;                       // 总金额
    @BindView(R.id.tv_invest_detail_repay_type)
    TextView                    tvRepayType;                    // 还款方式
    @BindView(R.id.rl_rollout_ok)
    RelativeLayout              rl_rollout_ok;
    @BindView(R.id.tv_invest_detail_repay)
    TextView                    tvRepay;                        // 还款状态
    @BindView(R.id.tv_invest_detail_date)
    TextView                    tvTime;                         // 投资时间

    @BindView(R.id.tv_invest_detail_invest_amount)
    TextView                    tvInvestAmount;                 // 投资金额

    @BindView(R.id.tv_invest_detail_award_amount)
    TextView                    tvAwardAmount;                 // 金额

    @BindView(R.id.iv_invest_detail_award_type)
    ImageView                   ivAwardType;                   // 小图标


    @BindView(R.id.tv_invest_detail_total_amount)
    TextView                    tvTotalAmount;                  // 待收总额
    @BindView(R.id.tv_invest_detail_transfer_amount)
    TextView                    tvTransferAmount;                  // 转让金额
    @BindView(R.id.tv_invest_detail_received_amount)
    TextView                    tvReceivedAmount;               // 已收金额
    @BindView(R.id.tv_invest_detail_wait_amount)
    TextView                    tvWaitAmount;                   // 待收金额
    @BindView(R.id.lv_invest_detail)
    ListViewForScrollView       lv_repayment_detail;     // 还款列表
    /**
     * Created once in initParams. The response later hands it new items and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private RepaymentAdapter    adapter;                        // 还款列表适配器
    /**
     * Starts as an empty list so the adapter has a list before any response arrives. The response
     * listener replaces this reference with the server's list.
     */
    private List<Entity_SingleRepay> repayments = new ArrayList<>(); // 还款列表
    private String loanId                    = "";      // 投资标id
    private String loanInvestorId            = "";      // 投资编号

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_invest_detail, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "投资详情", "");
        // Must follow setLayout, because the binding looks views up in the window's decor view,
        // and must precede initParams, which uses lv_repayment_detail.
        ButterKnife.bind(this);
        initParams();
        // 请求投资详情数据
        loadInvestDetail();
    }

    private void initParams() {
        // The extra keys are case-sensitive, so a caller that uses other keys leaves these fields
        // null instead of the empty-string defaults.
        loanId = getIntent().getStringExtra("loanId");
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");
        adapter = new RepaymentAdapter(repayments, context, 1);
        lv_repayment_detail.setAdapter(adapter);
    }

    // 请求投资详情数据
    private void loadInvestDetail() {
        // Offline, no request is sent and no dialog is shown; only the net_error toast appears,
        // and the views keep their layout defaults.
        if (AppUtils.isNetworkConnected(context)) {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("loanInvestorId", loanInvestorId);
            params.put("loanId", loanId);
            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("tester", "进入投资详情上传参数：loanInvestorId=" + loanInvestorId + ", loanId=" + loanId);
            // Passes the same object that is set as the request's tag below, so an earlier request
            // from this activity can be matched before the new one is added.
            RequestManager.getInstance(this).cancelAll(this);
            // Volley's JsonObjectRequest sends a POST when the body is non-null, so these params
            // travel as the JSON body.
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/investmentRecordDetails", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("tester", "进入投资详情返回数据：" + response.toString());
                    try {
                        // Dismissed before parsing so the dialog closes on every path; the catch
                        // dismisses it again in case the exception came before this call.
                        DialogUtils.dismissLoading();
                        Entity_InvestDetail result;
                        // The response is turned back into text so Gson can map it onto the
                        // entity's fields.
                        result = new Gson().fromJson(response.toString(), Entity_InvestDetail.class);
                        // A statusCode of 0 means success; any other code goes to the toast branch
                        // with the server's statusMessage.
                        if (result != null && result.getStatusCode() == 0) {
                                // 转让
                                if ("1".equals(result.getIsTransfer())) {
                                    rl_rollout_ok.setVisibility(View.VISIBLE);
                                    tvTransferAmount.setText(result.getCreditSoldAmount() + "元");
                                }else{
                                    rl_rollout_ok.setVisibility(View.GONE);
                                }
                                // 标题
                                tvTitle.setText(result.getTitle() + " " + loanId);
                                // 标总额
                                tvAmount.setText("标的总金额 " + result.getAmount());
                                // 还款方式
                                tvRepayType.setText(result.getRepaytype() + " " + result.getTermCount() + " " + result.getInterest());
                                // 还款状态

                                if("1".equals(result.getIsTransfer())){
                                    switch (result.getIsAdvance()){
                                        case "0":
                                            tvRepay.setVisibility(View.VISIBLE);
                                            tvRepay.setText("可债权转让");
                                            break;
                                        case "1":
                                            tvRepay.setVisibility(View.VISIBLE);
                                            tvRepay.setText("可能发生提前还款 可债权转让");
                                            break;
                                        case "2":
                                            tvRepay.setVisibility(View.VISIBLE);
                                            tvRepay.setText("已发生提前还款 可债权转让");
                                            break;
                                    }
                                }else{
                                    switch (result.getIsAdvance()) {
                                        case "0":
                                            tvRepay.setVisibility(View.GONE);
                                            break;
                                        case "1":
                                            tvRepay.setVisibility(View.VISIBLE);
                                            tvRepay.setText("可能发生提前还款");
                                            break;
                                        case "2":
                                            tvRepay.setVisibility(View.VISIBLE);
                                            tvRepay.setText("已发生提前还款");
                                            break;
                                    }
                                }
                                // 投资时间
                                tvTime.setText(result.getInvesttime());

                                // 初始化投资金额
                                tvInvestAmount.setText(AppUtils.formatAmountFloor(result.getInvestAmount()) + "元");
                                // 赋值红包 加息券 体验金
                                String useAwardType = result.getUseAwardType();
                                // "-1" hides the icon and shows the no-award text. "0", "1" and
                                // "2" each choose an icon and show awardAmount as received,
                                // without the "元" suffix the other amounts get. Unknown values
                                // leave the row untouched.
                                switch (useAwardType){
                                    case "-1":// 无可用的奖励
                                        ivAwardType.setVisibility(View.GONE);
                                        tvAwardAmount.setText("无");
                                        break;
                                    case "0":// 红包
                                        ivAwardType.setVisibility(View.VISIBLE);
                                        ivAwardType.setImageResource(R.mipmap.ic_fortune_redpacket);
                                        tvAwardAmount.setText(result.getAwardAmount());
                                        break;
                                    case "1":// 加息券
                                        ivAwardType.setVisibility(View.VISIBLE);
                                        ivAwardType.setImageResource(R.mipmap.ic_fortune_interest);
                                        tvAwardAmount.setText(result.getAwardAmount());
                                        break;
                                    case "2":// 体验金
                                        ivAwardType.setVisibility(View.VISIBLE);
                                        ivAwardType.setImageResource(R.mipmap.ic_fortune_experience);
                                        tvAwardAmount.setText(result.getAwardAmount());
                                        break;
                                }

                                // 初始化金额信息
                                tvTotalAmount.setText(AppUtils.formatAmountFloor(result.getSumReceivableAmount()) + "元");// 待收总额
                                tvReceivedAmount.setText(AppUtils.formatAmountFloor(result.getSumRepaidAmount()) + "元");// 已收金额
                                tvWaitAmount.setText(AppUtils.formatAmountFloor(result.getSumWaitRepaidAmount()) + "元");// 待收金额
                                // 初始化还款信息
                                repayments =result.getInvestmentDetailList();
                                if (repayments.size() > 0) {
                                    adapter.setItems(repayments);
                                }
                                adapter.notifyDataSetChanged();
                        } else {
                            // Reached with the dialog already dismissed, so only the server's
                            // message is shown.
                            AppUtils.showShortToast(context, result.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport error closes the dialog and shows the network message. The views
                    // keep their defaults.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // The activity itself is the tag, matching the cancelAll(this) call made before each
            // new request.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view under the class's simple name each time the screen returns to the
        // foreground.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "投资详情", "");
    }
}
