/*
 * Shows the borrower-enterprise details of one loan and sends the user on to a calculator, a
 * recharge screen or an investment screen. onCreate inflates and binds the views, then readIntent
 * copies the loan fields from the launching Intent into String fields, sets section titles and the
 * footer button, and calls loadDetails. loadDetails posts the device id and loan id as JSON
 * through the shared request queue. When the parsed reply carries status code 0, fillDetails
 * copies the company fields into the info rows. myOnclick later reads the same Intent-derived
 * fields plus the app's session and user info to decide which screen to open.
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
import com.dorlarex.entity.Entity_QiYeDetails;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 贷款 企业详情
 */
public class Activity_BusinessDetails extends JJSBaseActivity {
    /**
     * Filled from the "companyBackground" Intent extra in readIntent, not from the network reply.
     */
    @BindView(R.id.tv_qiyebeijing)
    TextView tv_qiyebeijing;
    /**
     * Text depends on productType: school wording for "学员贷", enterprise wording for any other
     * value, including null.
     */
    @BindView(R.id.tv_businessdetail_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_businessdetail_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_jingyingzhuangkuang)
    TextView tv_jingyingzhuangkuang;
    @BindView(R.id.tv_jingyingfanwei)
    TextView tv_jingyingfanwei;
    @BindView(R.id.tv_bm_borrowDes)
    TextView tv_bm_borrowDes;
    @BindView(R.id.tv_basic_information1)
    TextView tv_basic_information1;
    @BindView(R.id.tv_basic_information2)
    TextView tv_basic_information2;
    @BindView(R.id.tv_basic_information3)
    TextView tv_basic_information3;
    @BindView(R.id.tv_basic_information4)
    TextView tv_basic_information4;
    @BindView(R.id.tv_basic_information5)
    TextView tv_basic_information5;
    @BindView(R.id.tv_basic_information6)
    TextView tv_basic_information6;
    @BindView(R.id.tv_basic_information7)
    TextView tv_basic_information7;
    @BindView(R.id.tv_basic_information8)
    TextView tv_basic_information8;
    @BindView(R.id.tv_basic_information9)
    TextView tv_basic_information9;
    @BindView(R.id.tv_basic_information10)
    TextView tv_basic_information10;
    @BindView(R.id.tv_bm_overdue_sum)
    TextView tv_bm_overdue_sum;
    @BindView(R.id.tv_bm_overdue_count)
    TextView tv_bm_overdue_count;
    /**
     * Hidden as a whole when the "businessScope" extra is empty, so no empty scope section is
     * shown.
     */
    @BindView(R.id.ll_businessdetail_scope)
    LinearLayout llScope;
    @BindView(R.id.tv_businessdetail_title3)
    TextView tvTitle3;
    /**
     * Footer button whose text and enabled state come from the status switch in readIntent; its
     * clicks go to myOnclick.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;


    /**
     * These fields are copied from the launching Intent in readIntent and only passed on as extras
     * to the calculator and investment screens; none is parsed or checked here.
     */
    private String interest;
    private String term;
    private String repayType;
    private String subjectAmount;
    private String loanId;
    private String status;
    private String classify;
    private String productType;
    private String beginAmount;
    private String title;
    private String limitMoney;
    private String increaseAmount;
    private String sectorRepayment;
    /**
     * Checked only after the login and user-info tests in both footer clicks, where "1" ends the
     * click with no message.
     */
    private String thirdPayType;//为 "1" 时不可充值、投资
    private String isUserHB;
    private String isUserJXJ;
    private String isUserTYJ;
    /**
     * In the invest click, "2" asks for a first risk evaluation, "1" asks for a new one, and any
     * other value lets the investment go ahead.
     */
    private String fxcpFlag;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because binding looks up the views in the layout
        // inflated here.
        setLayout(R.layout.activity_business_details, HEAD_TYPE_TITLE);//加载布局文件
        ButterKnife.bind(this);
        // Runs after bind because readIntent writes to the bound views and starts the network
        // load.
        readIntent();

    }

    /**
     * Replaced by each successful parse; fillDetails reads it only after the status-code check has
     * passed.
     */
    private Entity_QiYeDetails companyDetails;
    /**
     * 请求企业详情数据
     */
    private void loadDetails() {
        //检查一下网络
        if (!AppUtils.isNetworkConnected(this)) {
            // Offline, only a toast is shown: no request is queued and nothing retries it later.
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            //开启等待动画
            DialogUtils.showLoading(this);

            // Body has two keys; loanId must already be set, which readIntent does before it calls
            // this method.
            Map<String,String> paramMap = new HashMap<>();
            paramMap.put("deviceId", app.deviceId);
            paramMap.put("loanId", loanId);

            // Marked final so the anonymous listeners below could capture it; the same object is
            // logged and sent.
            final JSONObject jsonObject = new JSONObject(paramMap);
            AppUtils.logInfo("xxxxx", "获取项目详情页信息上传参数：" + jsonObject.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending.example:9129/message/getBorrowerInfoOfEnterprise", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logs the full reply before parsing, so failed parses still leave the
                            // raw JSON in the log.
                            AppUtils.logInfo("xxxxx", "获取项目详情页信息返回数据：" + response.toString());
                            try {
                                DialogUtils.dismissLoading();
                                // Gson maps the reply through its string form into the entity; a
                                // malformed reply throws and lands in the catch below.
                                companyDetails = new Gson().fromJson(response.toString(), Entity_QiYeDetails.class);
                                // A status code of 0 is treated as success; any other code shows
                                // the server's own status message instead of filling the page.
                                if (companyDetails != null && companyDetails.getStatusCode() == 0) {
                                    fillDetails();//填充主要信息
                                } else {
                                    AppUtils.showShortToast(context, companyDetails.getStatusMessage());
                                }
                            } catch (Exception e) {
                                DialogUtils.dismissLoading();
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                            }
                            // Runs after every branch of the try/catch, so the loading dialog is
                            // closed whatever the outcome.
                            DialogUtils.dismissLoading();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On network errors the loading dialog is closed and a message is shown.
                    DialogUtils.dismissLoading();
                    // Volley errors (timeouts, HTTP errors, no connection) all get the same
                    // generic toast.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });

            // Tags the request with this activity so requests from this screen can be found by
            // tag, for example by Volley's cancelAll.
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }


    /**
     * 填充主要信息
     */
    private void fillDetails() {
        // Each bound row gets exactly one getter of the parsed entity; the two overdue rows are
        // filled from the same reply.
        tv_bm_borrowDes.setText(companyDetails.getBorrowerProperty());
        tv_basic_information1.setText(companyDetails.getCompanyName());
        tv_basic_information2.setText(companyDetails.getCompanyBusiness());
        tv_basic_information3.setText(companyDetails.getRegisteredCapital());
        tv_basic_information4.setText(companyDetails.getRegisteredAddress());
        tv_basic_information5.setText(companyDetails.getRegistrationDate());
        tv_basic_information6.setText(companyDetails.getEnterpriseasLegal());
        tv_basic_information7.setText(companyDetails.getContributed());
        tv_basic_information8.setText(companyDetails.getOfficeAddress());
        tv_basic_information9.setText(companyDetails.getBusinessArea());
        tv_basic_information10.setText(companyDetails.getShareholder());
        tv_bm_overdue_sum.setText(companyDetails.getTotaloverdue());
        tv_bm_overdue_count.setText(companyDetails.getOverdueamount());




    }


    /**
     * Reads every extra the screen needs, sets up the static text and footer state, and starts the
     * detail request in the middle of that setup.
     */
    private void readIntent() {
        fxcpFlag=getIntent().getStringExtra("isFxcp");//风险测评的标志
        interest = getIntent().getStringExtra("interest");  //利率
        term = getIntent().getStringExtra("term");                                  //期限
        repayType = getIntent().getStringExtra("repaytype");               //还款方式
        subjectAmount = getIntent().getStringExtra("subjectamount"); //金额
        loanId = getIntent().getStringExtra("loanid");                   //项目ID
        status = getIntent().getStringExtra("status");                           //项目状态
        classify = getIntent().getStringExtra("classify");                         //项目分类
        productType = getIntent().getStringExtra("producttype");         //产品类型
        beginAmount = getIntent().getStringExtra("beginamount");           //起投金额
        limitMoney = getIntent().getStringExtra("limitmoney");                 //限额
        increaseAmount = getIntent().getStringExtra("increaseamount"); //递增金额
        // These five extras are stored only to be forwarded or checked later in myOnclick.
        sectorRepayment = getIntent().getStringExtra("sectorrepayment");
        thirdPayType = getIntent().getStringExtra("thirdPayType");
        isUserHB = getIntent().getStringExtra("isuserHB");
        isUserJXJ = getIntent().getStringExtra("isuserJXJ");
        isUserTYJ = getIntent().getStringExtra("isuserTYJ");

        //根据产品类型 ，改变标题
        if ("学员贷".equals(productType)) {
            tvTitle1.setText("学校背景");
            tvTitle2.setText("学校教学范围");

        } else {
            tvTitle1.setText("企业背景");
            tvTitle2.setText("经营范围");
        }
        // Placed after loanId is read, since the request body needs it; the reply arrives
        // asynchronously, so the view setup below finishes first.
        loadDetails();
        tv_qiyebeijing.setText(getIntent().getStringExtra("companyBackground"));
        String businessScope = getIntent().getStringExtra("businessScope");
        // Treats an empty scope like a missing one and hides the whole section rather than showing
        // a blank row.
        if (AppUtils.isEmpty(businessScope)) {
            llScope.setVisibility(View.GONE);
        } else {
            tv_jingyingfanwei.setText(businessScope);
        }
        tv_jingyingzhuangkuang.setText(getIntent().getStringExtra("businessState"));

        title = getIntent().getStringExtra("title");

        // With a null status, the footer keeps its layout text and enabled state, and the title
        // bar buttons are never set.
        if (status != null) {
            // Text labels and numeric codes share branches; a status matching no case leaves the
            // button text unchanged and the button enabled.
            switch (status) {
                // These are the only cases that leave the button enabled, so only these statuses
                // can reach the invest checks in myOnclick.
                case "投标中":
                case "可投资":
                {
                    tv_foot_right1.setText("立即投资");
                    break;
                }

                case "已流标": {
                    tv_foot_right1.setText("已流标");
                    tv_foot_right1.setEnabled(false);
                    break;
                }
                case "还款中":
                case "500":
                {
                    tv_foot_right1.setText("还款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                }
                case "放款中":
                case "450":
                {
                    tv_foot_right1.setText("放款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                }

                case "已还清":
                case "已完成":
                case "600": {
                    tv_foot_right1.setText("已还清");
                    tv_foot_right1.setEnabled(false);
                    break;
                }
                case "未开始":
                case "301": {
                    tv_foot_right1.setText("即将开始");
                    tv_foot_right1.setEnabled(false);
                    break;
                }
                // Both "1" and "筹款中" show the own-loan label and disable the button.
                case "1":
                case "筹款中": {
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
                }
                case "已满标":
                case "400": {
                    tv_foot_right1.setText("已满标");
                    tv_foot_right1.setEnabled(false);
                    break;
                }

                case "已结束": {
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    break;
                }
            }

            // Long titles are cut to their first five characters: for an eight-character title
            // "ABCDEFGH" and loan 42, the bar shows "ABCDE… 42"; a five-character title is shown
            // whole.
            if (title.length() >= 6) {
                setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
            } else {
                setTitleButtons("返回", title + " " + loanId, "");
            }
        }
    }

    /**
     * Handles the calculator row, the invest button and the recharge button; the invest branch
     * runs a fixed chain of account checks before it opens the investment screen.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_right1, R.id.tv_foot_midle1})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_safety_assurance:
                //计算器
                EventTracker.trackEvent(getClass().getSimpleName(), "企业详情", "计算器button", "");
                // The calculator gets only the rate, title, id, term, repayment type, product type
                // and sector repayment, not the amount limits.
                Intent mIntent = new Intent(this, Activity_Calculator.class);

                mIntent.putExtra("interest", interest);

                mIntent.putExtra("title", title);
                mIntent.putExtra("loanid", loanId);
                mIntent.putExtra("term", term);
                mIntent.putExtra("repaytype", repayType);
                mIntent.putExtra("producttype", productType);
                mIntent.putExtra("sectorrepayment",sectorRepayment);

                startActivity(mIntent);
                break;

            case R.id.tv_foot_right1:
                //立即投资
                EventTracker.trackEvent(getClass().getSimpleName(), "企业详情", "立即投资button", "");
                // An empty session id means the user is not logged in, so login is opened with
                // request code 1 and no other check runs.
                if (AppUtils.isEmpty(app.sessionId)) {    //未登录
                    //跳转登录
                    Intent intent = new Intent(context, Activity_Login.class);
                    startActivityForResult(intent, 1);
                } else if (app.userInfo != null) {
                    // The other checks sit behind a non-null userInfo, so a logged-in user without
                    // user info gets no response to the click.
                    if("1".equals(thirdPayType)) {
                        return;
                    }
                    // Order matters: account opening is asked for first, then the trade password,
                    // then the risk evaluation; only the first unmet condition gets a dialog.
                    if("0".equals(app.userInfo.getJxIsAccount())){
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

                    }else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                        DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opened for a result with request code 44; the type extra 44
                                // selects the password page in the agreement screen.
                                startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title","设置交易密码"),44);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else if("2".equals(fxcpFlag)){
                        DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Type extra 64 selects the risk evaluation page; the branch for
                                // "1" below opens the same page with the same extras.
                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }else if("1".equals(fxcpFlag)){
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

                        // Reached only when every check above has passed; it forwards the stored
                        // Intent fields, including the amount limits and the three isuser flags.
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
                break;
            case R.id.tv_foot_midle1:
                //充值
                EventTracker.trackEvent(getClass().getSimpleName(), "企业详情", "充值button", "");
                // Recharge uses the same login, user-info and thirdPayType gate as invest, but
                // without the account, password or evaluation checks.
                if (AppUtils.isEmpty(app.sessionId)) { // 未登录
                    //跳转登录
                    Intent intent = new Intent(context, Activity_Login.class);
                    startActivityForResult(intent, 1);
                } else if (app.userInfo != null) {
                    if("1".equals(thirdPayType)) {
                        return;
                    }
                    startActivity(new Intent(context, Activity_Recharge.class));
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view each time the screen returns to the foreground, not only when it is
        // first created.
        EventTracker.trackPage(getClass().getSimpleName(), "企业详情", "");
    }


}
