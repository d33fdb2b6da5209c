/*
 * Shows the detail page of one loan project. The server supplies the description, use of funds,
 * repayment source, guarantee company and trust notes, while Intent extras drive the title, the
 * footer button and the actions. onCreate reads the loan id, starts the request, then copies the
 * other extras and sets the title and footer label from the status extra. The reply is parsed with
 * Gson, and bindDetails fills the text views and picks which view of each have/none pair becomes
 * visible. myOnclick handles taps on the calculator, recharge and invest views; investing passes
 * login, account, trade-password and risk-assessment checks before the copied extras go to the
 * invest screen.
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

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_NewHand_ProjectDetails;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 项目详情
 */
public class Activity_NewHand_ProjectDetails extends JJSBaseActivity {

    @BindView(R.id.tv_source_of_repayment)
    TextView tv_source_of_repayment;
    @BindView(R.id.tv_fund_use)
    TextView tv_fund_use;
    @BindView(R.id.tv_business_details)
    TextView tv_business_details;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_have)
    LinearLayout tv_company_have;
    @BindView(R.id.tv_company_none)
    TextView tv_company_none;

    @BindView(R.id.ll_projectdetail_use)
    LinearLayout llUse;
    @BindView(R.id.tv_other_zx_detile)
    TextView tv_other_zx_detile;

    @BindView(R.id.ll_other_zx)
    LinearLayout ll_other_zx;

    @BindView(R.id.tv_other_zx_none)
    TextView tv_other_zx_none;

    @BindView(R.id.tv_projectdetail_title1)
    TextView tvTitle1;

    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;

    @BindView(R.id.tv_projectdetail_title2)
    TextView tvTitle2;

    @BindView(R.id.tv_projectdetail_title3)
    TextView tvTitle3;

    /**
     * These values are copied from Intent extras in readIntentExtras, and several are passed
     * unchanged to the calculator and invest screens in myOnclick.
     */
    private String loanId;
    private String status;
    private String isFxcp;
    private String interest;
    private String term;
    private String repayType;
    private String subjectAmount;
    private String title;
    private String classify;
    private String productType;
    private String beginAmount;
    private String limitMoney;
    private String increaseAmount;
    private String sectorRepayment;
    private String isUserHB;
    private String isUserJXJ;
    private String isUserTYJ;
    private String thirdPayType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_newhand_project_details, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);

        // loanId is read here as well as in readIntentExtras because loadProjectDetails runs first
        // and sends it as a request parameter.
        loanId = getIntent().getStringExtra("loanid");
        loadProjectDetails();
        readIntentExtras();
    }

    /**
     * Holds the last parsed server reply. bindDetails reads it, and bindDetails is only called
     * after a status 0 reply.
     */
    private Entity_NewHand_ProjectDetails projectDetails;

    private void loadProjectDetails() {
        // With no network only a toast is shown; the views keep their layout defaults and nothing
        // retries the request.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);

        // This request sends only the device id and the loan id; no session id goes with it.
        Map<String, String> params = new HashMap<>();

        params.put("deviceId", app.deviceId);
        params.put("loanId", loanId);

        JSONObject json = new JSONObject(params);

        AppUtils.logInfo("xxxxx", "获取项目详情页信息上传参数：" + json.toString());

        final JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/getBorrowInfoOfStaff", json
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {

                AppUtils.logInfo("xxxxx", "获取项目详情页信息返回数据：" + result.toString());
                try {
                    DialogUtils.dismissLoading();
                    projectDetails = new Gson().fromJson(result.toString(), Entity_NewHand_ProjectDetails.class);
                    // Status 0 fills the views, and any other status shows the server's message.
                    // An exception while parsing or binding shows the generic network error
                    // instead.
                    if (projectDetails != null && projectDetails.getStatusCode() == 0) {
                        bindDetails();
                    } else {
                        AppUtils.showShortToast(context, projectDetails.getStatusMessage());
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
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // Tagging with the activity lets a cancelAll(this) on the queue remove this request.
        jsonRequest.setTag(this);
        RequestManager.getRequestQueue(this).add(jsonRequest);
    }

    /**
     * 数据绑定到UI
     */
    private void bindDetails() {
        tv_business_details.setText(projectDetails.getDescription());
        tv_fund_use.setText(projectDetails.getFundsUse());
        tv_source_of_repayment.setText(projectDetails.getSourceOfrepaying());
        // One of the two guarantee views is made visible, chosen by whether the flag equals 1; the
        // other keeps the visibility it has in the layout.
        if (projectDetails.getHaveGuaranteeCorporation() == 1) {
            tv_company_have.setVisibility(View.VISIBLE);
            tv_company_name.setText(projectDetails.getGuaranteeCorporationName());
        } else {
            tv_company_none.setVisibility(View.VISIBLE);
        }

        if (projectDetails.getHaveTrust() == 1) {
            // Joins trustCount entries from trustList, so the list must hold at least that many.
            // The text opens with eight spaces, and each entry but the last is followed by two
            // newlines and six spaces. Example: count 2 with infos A and B gives eight spaces, A,
            // two newlines, six spaces, B. A count of 0 leaves only the eight spaces.
            int trustCount = projectDetails.getTrustCount();
            String trustText = "        ";
            for (int i = 0; i < trustCount; i++) {
                if (i == trustCount - 1) {
                    trustText = trustText + projectDetails.getTrustList().get(i).getTrustInfo();
                } else {
                    trustText = trustText + projectDetails.getTrustList().get(i).getTrustInfo() + "\n\n      ";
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

        // Page tracking runs on every resume, including returns from the screens this page opens.
        EventTracker.trackPage(this.getClass().getSimpleName(), "项目详情", "");
    }


    /**
     * 读取Intent
     */
    private void readIntentExtras() {
        // All extras are read as strings, and an absent extra gives null. The equals checks in
        // myOnclick treat null as matching nothing, so a missing isFxcp passes the risk check.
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


        // The first section heading depends on whether productType equals one specific product
        // name; any other value, or null, gets the second heading.
        if ("学员贷".equals(productType)) {
            tvTitle1.setText("学员介绍");

        } else {
            tvTitle1.setText("借款描述");
        }
        getIntent().getStringExtra("description");
        String fundsUse = getIntent().getStringExtra("fundsUse");
        if(AppUtils.isEmpty(fundsUse)) {
            llUse.setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("repaymentSource");

        title = getIntent().getStringExtra("title");
        // The footer label and the title are set only when a status extra is present. Each case
        // maps one or more status strings to a label, and every case except the first also
        // disables the button. A status that matches no case keeps the label and enabled state
        // from the layout.
        if(status!=null) {
            switch (status) {
                case "可投资":
                case "投标中":
                    tv_foot_right1.setText("立即投资");
                    break;
                case "已满标":
                case "400":
                    tv_foot_right1.setText("已满标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "筹款中":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "放款中":
                case "450":
                    tv_foot_right1.setText("放款中");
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
                case "已结束":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已流标":
                    tv_foot_right1.setText("已流标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "未开始":
                case "301":
                    tv_foot_right1.setText("即将开始");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "1":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
            }
            // Titles of six or more characters are cut to their first five, followed by an
            // ellipsis and the loan id. Example: title ABCDEFG with loan id 88 gives ABCDE… 88,
            // and title ABCDE gives ABCDE 88.
            if(title.length()>=6){
                setTitleButtons("返回", title.substring(0,5)+"… "+loanId, "");

            }else{
                setTitleButtons("返回", title+" "+loanId, "");

            }
        }
    }


    /**
     * One handler serves three views, which are told apart by view id.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_right1, R.id.tv_foot_midle1})
    public void myOnclick(View v) {
        switch (v.getId()) {
            case R.id.rl_safety_assurance:                // 计算器
                EventTracker.trackEvent(this.getClass().getSimpleName(), "项目详情", "计算器button", "");
                // The calculator gets the title, loan id, interest, term, repayment type, product
                // type and sector repayment values copied from this page's extras.
                Intent calculatorIntent = new Intent(this, Activity_Calculator.class);
                calculatorIntent.putExtra("title", title);
                calculatorIntent.putExtra("loanid", loanId);
                calculatorIntent.putExtra("interest", interest);
                calculatorIntent.putExtra("term", term);
                calculatorIntent.putExtra("repaytype", repayType);
                calculatorIntent.putExtra("producttype", productType);
                calculatorIntent.putExtra("sectorrepayment", sectorRepayment);
                startActivity(calculatorIntent);
                break;
            case R.id.tv_foot_midle1:   // 充值
                EventTracker.trackEvent(this.getClass().getSimpleName(), "项目详情", "充值button", "");
                // Without a session the login screen opens with request code 1. With a session,
                // recharge opens only if user info is loaded and thirdPayType is not "1";
                // otherwise the tap does nothing.
                if (AppUtils.isEmpty(app.sessionId)) {// 用户未登录
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else if (app.userInfo != null && !"1".equals(thirdPayType)) {
                    startActivity(new Intent(context, Activity_Recharge.class));
                }
                break;
            case R.id.tv_foot_right1:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "项目详情", "投资button", "");
                // The checks run in order and stop at the first one that fails: session, then user
                // info and thirdPayType, then the account flag, then the trade password, then the
                // risk-assessment state. The invest screen opens only when all of them pass.
                if (AppUtils.isEmpty(app.sessionId)) {// 用户未登录
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else {   // 已登录
                    if (app.userInfo != null && !"1".equals(thirdPayType)) {
                        // Each dialog here pairs a confirm action with a cancel listener that does
                        // nothing, so cancelling simply closes the dialog.
                        if ("0".equals(app.userInfo.getJxIsAccount())) {   // 未开户
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        } else {    // 已开户
                            // An empty or "0" password flag both count as no trade password.
                            if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {   // 无交易密码
                                DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opened for result with request code 44, so the outcome
                                        // comes back to this activity; the same number is also
                                        // passed as the type extra.
                                        startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else {    // 已设置交易密码
                                // isFxcp values "2" and "1" both open the risk-assessment screen
                                // with agreement type 64, each with its own message. Any other
                                // value, including null, passes this check.
                                if ("2".equals(isFxcp)) {   // 未做风险测评
                                    DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                } else if ("1".equals(isFxcp)) {   // 风险测评已过期
                                    DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                } else {
                                    // The invest screen gets the project terms and the three
                                    // isuser flags copied from this page's extras, but not status,
                                    // sectorRepayment or thirdPayType.
                                    Intent i = new Intent(this, Activity_Invest_JX.class);
                                    i.putExtra("subjectamount", subjectAmount);
                                    i.putExtra("loanid", loanId);
                                    i.putExtra("title", title);
                                    i.putExtra("interest", interest);
                                    i.putExtra("term", term);
                                    i.putExtra("repaytype", repayType);
                                    i.putExtra("classify", classify);
                                    i.putExtra("producttype", productType);
                                    i.putExtra("beginamount", beginAmount);
                                    i.putExtra("limitmoney", limitMoney);
                                    i.putExtra("increaseamount", increaseAmount);
                                    i.putExtra("isuserHB", isUserHB);
                                    i.putExtra("isuserJXJ", isUserJXJ);
                                    i.putExtra("isuserTYJ", isUserTYJ);
                                    startActivity(i);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
