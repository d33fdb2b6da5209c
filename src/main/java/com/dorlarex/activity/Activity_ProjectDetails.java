/*
 * Shows a loan project's details, the footer actions and the invest flow. onCreate first queues
 * the detail request with the loanId extra, then calls initIntentData straight away. That fills
 * the views, the footer button and the title bar from intent extras while the request is still
 * pending. A status-0 response then calls showDetails, which writes the server's description,
 * funds use and repayment source over the extra values and shows the guarantor and trust blocks.
 * myOnclick reads the fields that initIntentData stored to open the calculator, recharge or invest
 * screens. Before the invest screen opens, it checks in turn for a login, an opened account, a
 * transaction password and the risk-assessment state.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ProjectDetails;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_ProjectDetails extends JJSBaseActivity {
    /**
     * Holds the last parsed response. Only showDetails reads it, and only after a status-0 check.
     */
    private Entity_ProjectDetails details;
    /**
     * All of these are filled from intent extras in initIntentData, and myOnclick forwards them
     * unchanged as extras to the next screen.
     */
    private String isFxcp, interest, term, repayType, subjectAmount, loanId, status, classify,
            productType, beginAmount, limitMoney, increaseAmount, sectorRepayment, isUserHB, isUserJXJ,
            isUserTYJ, title, thirdPayType;
    @BindView(R.id.tv_projectdetail_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_projectdetail_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_projectdetail_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_business_details)
    TextView tv_business_details;
    @BindView(R.id.tv_fund_use)
    TextView tv_fund_use;
    @BindView(R.id.tv_source_of_repayment)
    TextView tv_source_of_repayment;
    @BindView(R.id.tv_company_none)
    TextView tv_company_none;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_have)
    LinearLayout tv_company_have;
    @BindView(R.id.tv_other_zx_detile)
    TextView tv_other_zx_detile;
    @BindView(R.id.tv_other_zx_none)
    TextView tv_other_zx_none;
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    @BindView(R.id.ll_other_zx)
    LinearLayout ll_other_zx;
    @BindView(R.id.ll_projectdetail_use)
    LinearLayout llUse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_project_details, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // loanId is read before loadDetails because it is the request's only key besides the
        // device id. initIntentData reads it again from the same extra.
        loanId = getIntent().getStringExtra("loanid");
        // The request is asynchronous, so initIntentData always runs before any response is
        // handled. Values from the extras show first and are overwritten on success.
        loadDetails();
        initIntentData();
    }

    private void loadDetails() {
        // When offline, only a toast is shown, and the screen keeps what the extras gave it.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("loanId", loanId);

            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("xxxxx", "获取项目详情页信息上传参数：" + jsonObject.toString());

            JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/getBorrowInfoOfEnterprise",
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("xxxxx", "获取项目详情页信息返回数据：" + response.toString());
                    try {
                        // The loading dialog is dismissed here, again in the catch and once more
                        // after the try, so every path closes it.
                        DialogUtils.dismissLoading();
                        details = new Gson().fromJson(response.toString(), Entity_ProjectDetails.class);
                        // Any status other than 0 shows the server's message and leaves the extra
                        // values in place.
                        if (details != null && details.getStatusCode() == 0) {
                            showDetails();
                        } else {
                            AppUtils.showShortToast(context, details.getStatusMessage());
                        }

                    } catch (Exception e) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the values from the intent stay on screen and a toast is
                    // shown.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    private void showDetails() {

        //项目详情 企业
        tv_business_details.setText(details.getDescription());//标的描述
        tv_fund_use.setText(details.getFundsUse());//资金用途
        // This only ever makes the funds-use block visible. If the server's text is empty, the
        // block stays as initIntentData left it.
        if (!AppUtils.isEmpty(details.getFundsUse())) {
            llUse.setVisibility(View.VISIBLE);
        }
        tv_source_of_repayment.setText(details.getSourceOfrepaying());//还款来源

        // Only visibility is set here, and only to VISIBLE. A value of 1 shows the guarantor block
        // with its name; any other value shows the label for none.
        if (details.getHaveGuaranteeCorporation() == 1) {
            tv_company_have.setVisibility(View.VISIBLE);
            tv_company_name.setText(details.getGuaranteeCorporationName());
        } else {
            tv_company_none.setVisibility(View.VISIBLE);
        }

        if (details.getHaveTrust() == 1) {
            // The loop runs trustCount times and calls getTrustList().get(i) for each index, so
            // the list needs at least that many entries. With two entries A and B, the text is
            // eight spaces, A, a blank line, six spaces, then B. A count of 0 leaves only the
            // eight spaces.
            int trusCount = details.getTrustCount();
            String trustText = "        ";
            for (int i = 0; i < trusCount; i++) {
                if (i == trusCount - 1) {
                    trustText = trustText + details.getTrustList().get(i).getTrustInfo();
                } else {
                    trustText = trustText + details.getTrustList().get(i).getTrustInfo() + "\n\n      ";
                }
            }
            ll_other_zx.setVisibility(View.VISIBLE);
            tv_other_zx_detile.setText(trustText);
        } else {
            tv_other_zx_none.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(), "项目详情", "");
    }

    private void initIntentData() {
        isFxcp = getIntent().getStringExtra("isFxcp");
        interest = getIntent().getStringExtra("interest");
        term = getIntent().getStringExtra("term");
        repayType = getIntent().getStringExtra("repaytype");
        subjectAmount = getIntent().getStringExtra("subjectamount");
        loanId = getIntent().getStringExtra("loanid");
        status = getIntent().getStringExtra("status");
        classify = getIntent().getStringExtra("classify");
        productType = getIntent().getStringExtra("producttype");
        beginAmount = getIntent().getStringExtra("beginamount");
        limitMoney = getIntent().getStringExtra("limitmoney");
        increaseAmount = getIntent().getStringExtra("increaseamount");
        sectorRepayment = getIntent().getStringExtra("sectorrepayment");
        isUserHB = getIntent().getStringExtra("isuserHB");
        isUserJXJ = getIntent().getStringExtra("isuserJXJ");
        isUserTYJ = getIntent().getStringExtra("isuserTYJ");
        thirdPayType = getIntent().getStringExtra("thirdPayType");

        // One product type gets a different first heading; every other value, null included, gets
        // the default heading.
        if ("学员贷".equals(productType)) {
            tvTitle1.setText("学员介绍");
        } else {
            tvTitle1.setText("项目描述");
        }
        String description = getIntent().getStringExtra("description");
        tv_business_details.setText(description);//标的描述

        String fundsUse = getIntent().getStringExtra("fundsUse");//资金用途

        // An empty funds-use extra hides the whole block. showDetails shows it again when the
        // server returns funds-use text.
        if (AppUtils.isEmpty(fundsUse)) {//为空时隐藏
            llUse.setVisibility(View.GONE);
        } else {
            tv_fund_use.setText(fundsUse);  //资金用途
        }

        // Unlike funds use, the repayment-source text is set even when it is empty, and its block
        // is never hidden.
        String source_of_repayment = getIntent().getStringExtra("repaymentSource");
        tv_source_of_repayment.setText(source_of_repayment);//还款来源

        title = getIntent().getStringExtra("title");
        // The footer label and the title bar are set only when a status extra is present. Without
        // one, the button keeps its layout text and stays enabled, and the title bar is not set
        // here.
        if (status != null) {
            // Cases include both text labels and numeric codes, and several share one label. Only
            // the first pair leaves the button enabled. A status that matches no case leaves the
            // button unchanged and enabled.
            switch (status) {
                case "可投资":
                case "投标中":
                    tv_foot_right1.setText("立即投资");
                    break;
                case "筹款中":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "还款中":
                case "500":
                    tv_foot_right1.setText("还款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已还清":
                case "已完成":
                case "600":
                    tv_foot_right1.setText("已还清");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "放款中":
                case "450":
                    tv_foot_right1.setText("放款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已满标":
                case "400":
                    tv_foot_right1.setText("已满标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "未开始":
                case "301":
                    tv_foot_right1.setText("即将开始");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已结束":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已流标":
                    tv_foot_right1.setText("已流标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "1":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
            }
            // Titles of six or more characters are cut to five plus an ellipsis. For example, an
            // eight-character title ABCDEFGH with loanId L1 gives "ABCDE… L1", and a
            // four-character title ABCD gives "ABCD L1".
            if (title.length() >= 6) {
                setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
            } else {
                setTitleButtons("返回", title + " " + loanId, "");
            }
        }
    }

    /**
     * A single handler serves all three bound views and branches on the view id.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_right1, R.id.tv_foot_midle1})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_safety_assurance:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "项目详情", "计算器button", "");
                // The calculator receives the rate, term and repayment fields taken from the
                // extras.
                Intent it = new Intent(this, Activity_Calculator.class);
                it.putExtra("title", title);
                it.putExtra("loanid", loanId);
                it.putExtra("interest", interest);
                it.putExtra("term", term);
                it.putExtra("repaytype", repayType);
                it.putExtra("producttype", productType);
                it.putExtra("sectorrepayment", sectorRepayment);
                this.startActivity(it);
                break;
            case R.id.tv_foot_midle1:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "项目详情", "充值button", "");
                // With no session, the login screen opens with request code 1. The invest button
                // below does the same.
                if (AppUtils.isEmpty(app.sessionId)) {
                    Intent intent = new Intent(context, Activity_Login.class);
                    startActivityForResult(intent, 1);
                } else {
                    // Recharge opens only when userInfo is present and thirdPayType is not "1". In
                    // any other case, the click does nothing after being tracked.
                    if (app.userInfo != null && !"1".equals(thirdPayType)) {
                        startActivity(new Intent(context, Activity_Recharge.class));
                    }
                }
                break;
            case R.id.tv_foot_right1:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "项目详情", "投资button", "");

                //判断是否登录
                if (AppUtils.isEmpty(app.sessionId)) {
                    Intent intent = new Intent(context, Activity_Login.class);
                    startActivityForResult(intent, 1);
                } else {
                    if (app.userInfo != null && !"1".equals(thirdPayType)) {

                        //若未开户
                        if ("0".equals(app.userInfo.getJxIsAccount())) {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Activity_ProjectDetails.this.startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //取消不执行操作
                                        }
                                    });
                        } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Activity_ProjectDetails.this.startActivityForResult(
                                                    new Intent(context, Activity_Agreement.class).putExtra("type", 44)
                                                            .putExtra("title", "设置交易密码"), 44);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //取消不执行操作
                                        }
                                    });
                        } else {

                            //风险测评开关
                            if ("2".equals(isFxcp)) {//未风险测评
                                DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Activity_ProjectDetails.this.startActivity(
                                                        new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评")
                                                                .putExtra("type", 64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //取消不执行操作
                                            }
                                        });
                            } else if ("1".equals(isFxcp)) {//半年风险测评
                                DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Activity_ProjectDetails.this.startActivity(
                                                        new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评")
                                                                .putExtra("type", 64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //取消不执行操作
                                            }
                                        });
                            } else {//已风险测评，未过半年
                                //可以投资
                                Intent intent = new Intent(this, Activity_Invest_JX.class);
                                intent.putExtra("subjectamount", subjectAmount);
                                intent.putExtra("loanid", loanId);
                                intent.putExtra("title", title);
                                intent.putExtra("interest", interest);
                                intent.putExtra("term", term);
                                intent.putExtra("repaytype", repayType);
                                intent.putExtra("classify", classify);
                                intent.putExtra("producttype", productType);
                                intent.putExtra("beginamount", beginAmount);
                                intent.putExtra("limitmoney", limitMoney);
                                intent.putExtra("increaseamount", increaseAmount);

                                intent.putExtra("isuserHB", isUserHB);
                                intent.putExtra("isuserJXJ", isUserJXJ);
                                intent.putExtra("isuserTYJ", isUserTYJ);

                                startActivity(intent);
                            }
                        }
                    }

                }
                break;
        }
    }
}
