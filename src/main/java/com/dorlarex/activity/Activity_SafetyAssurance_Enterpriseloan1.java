/*
 * Shows the safety-assurance page for an enterprise loan reached through a debt transfer, and
 * drives the buy and recharge footer buttons. onCreate binds the views and reads the launch
 * extras. Those extras name the title bar and start a request for the debt detail. When that reply
 * is good, updateFootButtons starts a second request for the underlying loan, keyed by the loan id
 * inside the debt detail, and sets the footer from the debt state. The second reply fills the
 * risk, guarantee and collateral text. The three click targets all read the stored debtDetail, so
 * what they do depends on whether the first reply has arrived.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Safety_assurance;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.entity.Entity_SearchEnterpriseLoanDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 安全保障-企业贷详情 债权转让企业贷详情页面
 */

public class Activity_SafetyAssurance_Enterpriseloan1 extends JJSBaseActivity {
    @BindView(R.id.tv_fengkongcuoshi)
    TextView tv_fengkongcuoshi;//风险控制措施
    @BindView(R.id.tv_danbaoyijian)
    TextView tv_danbaoyijian;//担保意见
    @BindView(R.id.tv_diyawu)
    TextView tv_diyawu;//抵押物信息
    @BindView(R.id.ll_diyawu)
    LinearLayout ll_diyawu;//抵押物信息
    @BindView(R.id.ll_danbaoyijian)
    LinearLayout ll_danbaoyijian;//担保意见
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;//标详情底部右边按钮
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;//标详情底部中间按钮


    private String title;//标的名称
    private String debtId;//债权转让id
    private String loanId;//标id
    private String loanInvestorId;//企业贷标id
    private double progress;//投资进度
    private String status;
    /**
     * Set from the first reply and stays null until a reply parses; every click path that reads it
     * checks for null first.
     */
    private Entity_SearchDebtDetail debtDetail;
    private Entity_SearchEnterpriseLoanDetail enterpriseLoanDetail;
    /**
     * Written by both replies in turn, first with the debt status and then with the loan status,
     * so the later reply wins.
     */
    private String status2;
    private String interest;
    private String term;
    private String repayType;
    private String subjectAmount;
    private String beginAmount;
    private String increaseAmount;
    private String borrowId;
    private String thirdPayType;
    private String riskMeasures;
    private String assureOpinion;
    private String pawn;
    private String userId;
    private String creditTitle;
    private String statusMessage;
    private String shipStatus;
    private Entity_Safety_assurance safety_assurance;
    private String isMyDebt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_safety_assurance_enterpriseloan, HEAD_TYPE_TITLE);
        // Views must be bound before any request starts, because both reply handlers write into
        // the bound fields.
        ButterKnife.bind(this);//注解
        loadIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, not only on first creation.
        com.analytics.sdk.EventTracker.trackPage("Activity_SafetyAssurance_Enterpriseloan1", "安全保障-企业贷(债权转让)", "");
    }

    private void loadIntentExtras() {
        // getIntExtra falls back to 0, so a missing extra becomes the string "0" and is still sent
        // to the server as the debt id.
        debtId = getIntent().getIntExtra("debtId", 0) + "";//债权转让id
        loanId = getIntent().getIntExtra("loanid", 0) + "";//标id
        progress = getIntent().getDoubleExtra("progress", 0);//投资进度
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");//企业贷标id
        //设置titlebutton标题左右按钮状态和监听事件
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }
        loadDebtDetail();//获取债权转让板块标的
    }

    private void loadDebtDetail() {
        // Offline, only a toast appears; no request is made and the footer keeps its layout state.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);

            Map<String, String> params;
            JSONObject jsonObject;
            params = new HashMap<>();
            // The body carries the session and device ids plus the debt id as a string, e.g.
            // "debtid":"37".
            params.put("sessionId", app.sessionId);
            params.put("deviceId", app.deviceId);
            params.put("debtid", debtId + "");
            jsonObject = new JSONObject(params);// 把Map集合转成JSONObject

            // sessionId stays out of the log
            AppUtils.logInfo("devlog", "债权转让详情上传参数：debtid=" + debtId);

            // With a non-null body, Volley's JsonObjectRequest sends a POST, and its listeners run
            // on the main thread, so they may touch views directly.
            JsonObjectRequest request = new JsonObjectRequest(
                    "https://www.lending-app.example:9129/message/searchDebtDetail",
                    jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppUtils.logInfo("devlog", "债权转让详情返回数据：" + jsonObject.toString());
                            try {
                                // Gson maps the whole reply; a statusCode of 0 means success, and
                                // any other code shows the server's message as a toast.
                                debtDetail = new Gson().fromJson(jsonObject.toString(), Entity_SearchDebtDetail.class);
                                if (debtDetail == null || debtDetail.getStatusCode() != 0) {
                                    AppUtils.showShortToast(context, debtDetail.getStatusMessage());
                                } else {
                                    status2 = debtDetail.getStatus();//标的状态
                                    updateFootButtons();
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }

                            // Runs after the branch whether or not parsing succeeded, so the
                            // loading dialog is closed on every reply.
                            DialogUtils.dismissLoading();
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network or HTTP error only the loading dialog closes; no
                            // message is shown and the page stays without data.
                            DialogUtils.dismissLoading();
                        }
                    });

            RequestManager.getInstance(this).addRequest(request);//加入请求队列
        }
    }

    /**
     * Starts the loan-detail request, then picks the buy button label by priority: the user's own
     * transfer first, then the user's own loan, then the debt status. For example, status "3" on
     * someone else's transfer shows 已售完 disabled while recharge stays enabled.
     */
    private void updateFootButtons() {
        // Offline, this call disables both buttons and returns; the branches below run afterwards
        // and may enable them again.
        loadEnterpriseLoanDetail();
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);

        } else if (app.userInfo != null && debtDetail.getBorrowid().equals(app.userInfo.getUserid())) {//用户id==标的借款id
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);

        } else if (debtDetail.getStatus() != null) {
            // Any status outside 1, 2, 3, 5 and 6 leaves both buttons as they were.
            switch (debtDetail.getStatus()) {
                case "1":
                    tv_foot_right1.setText("立即购买");
                    tv_foot_right1.setEnabled(true);
                    tv_foot_midle1.setEnabled(true);

                    break;
                case "2":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);

                    break;
                case "3":
                    tv_foot_right1.setText("已售完");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);

                    break;
                // Status "5" shows the same ended label as "2".
                case "5":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);

                    break;
                case "6":
                    tv_foot_right1.setText("已投满");
                    tv_foot_right1.setEnabled(false);
                    tv_foot_midle1.setEnabled(true);

                    break;
                // An empty status is matched explicitly and changes nothing.
                case "":

                    break;
            }
        }

    }


    /********************************
     * 获取安全保障-企业贷简介
     *************************/
    private void loadEnterpriseLoanDetail() {
        // Offline, both footer buttons are disabled and no request is made.
        if (!AppUtils.isNetworkConnected(context)) {
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        //开启等待框
        DialogUtils.showLoading(context);
        // The value type is Object, so the loan id is sent in whatever type getLoanid returns, and
        // shipStatus is always "1".
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("loanid", debtDetail.getLoanid());
        params.put("shipStatus", "1");
        JSONObject jsonObject = new JSONObject(params);// 把Map集合转成JSONObject
        AppUtils.logInfo("devlog", "企业贷安全保障上传参数：" + jsonObject.toString());
        JsonObjectRequest request = new JsonObjectRequest(
                "https://www.lending-app.example:9129/message/searchEnterpriseLoanDetail",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        AppUtils.logInfo("devlog", "企业贷安全保障返回数据：" + jsonObject.toString());
                        try {
                            // A statusCode of 0 means success; any other code shows the server's
                            // message, and the risk fields stay empty.
                            enterpriseLoanDetail = new Gson().fromJson(jsonObject.toString(), Entity_SearchEnterpriseLoanDetail.class);
                            if (enterpriseLoanDetail == null || enterpriseLoanDetail.getStatusCode() != 0) {
                                AppUtils.showShortToast(context, enterpriseLoanDetail.getStatusMessage());
                            } else {
                                status2 = enterpriseLoanDetail.getStatus();
                                //填充数据
                                showRiskInfo();
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        DialogUtils.dismissLoading();
                    }
                });

        RequestManager.getInstance(context).addRequest(request);//加入请求队列
    }

    /**
     * Risk measures are always set. A blank guarantee opinion or collateral hides that whole row
     * rather than showing an empty label.
     */
    private void showRiskInfo() {
        //风控措施
        tv_fengkongcuoshi.setText(enterpriseLoanDetail.getRiskMeasures());
        //担保意见
        if (AppUtils.isEmpty(enterpriseLoanDetail.getAssureOpinion())) {
            ll_danbaoyijian.setVisibility(View.GONE);
        } else {
            tv_danbaoyijian.setText(enterpriseLoanDetail.getAssureOpinion());
        }
        //抵押物
        if (AppUtils.isEmpty(enterpriseLoanDetail.getPawn())) {
            ll_diyawu.setVisibility(View.GONE);
        } else {
            tv_diyawu.setText(enterpriseLoanDetail.getPawn());
        }
    }

    /**
     * One handler serves all three bound clicks. Until the debt detail response has arrived, only
     * the login step of buy and recharge runs.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1})
    public void myOnclic(View view) {
        switch (view.getId()) {
            case R.id.tv_foot_right1://购买button
                com.analytics.sdk.EventTracker.trackEvent("Activity_SafetyAssurance_Enterpriseloan1", "", "购买button", "");
                // Without a session, the user is sent to login with request code 1 before any
                // other check.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else {
                    // With no user info or debt detail, or a third pay type of "1", the buy button
                    // does nothing.
                    if (app.userInfo != null && debtDetail != null && !"1".equals(debtDetail.getThirdPayType())) {
                        // The gates run in a fixed order, and each one stops at its dialog: bank
                        // custody account opened, then trade password set, then auto-bid
                        // authorization, then risk assessment. Only a user who passes all four
                        // reaches the purchase screen.
                        if ("0".equals(app.userInfo.getJxIsAccount())) {
                            // The cancel listener is empty, so declining does nothing further
                            // here.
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
                        } else {
                            // A blank password flag and a "0" flag both count as not set.
                            if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {//如果开通后没有设置密码
                                DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both the type extra and the request code are 44.
                                        startActivityForResult(new Intent(context, Activity_Agreement.class)
                                                .putExtra("type", 44)
                                                .putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else {
                                // As with the password flag, a blank value and "0" both count as
                                // not authorized.
                                if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
                                    DialogUtils.showConfirmDialog(context, "", "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！", "我要授权", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_InvestAuth.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                } else {
                                    // A value of 2 leads to a first assessment and 1 to a repeat
                                    // one; any other value counts as done and opens the purchase
                                    // screen.
                                    if (debtDetail.getIsFxcp() == 2) {//未测评
                                        DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_Agreement.class)
                                                        .putExtra("title", "风险测评")
                                                        .putExtra("type", 64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        // Returns straight out of the handler, so the break after
                                        // the buy case is skipped.
                                        return;
                                    } else if (debtDetail.getIsFxcp() == 1) {
                                        //再次测评
                                        DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_Agreement.class)
                                                        .putExtra("title", "风险测评")
                                                        .putExtra("type", 64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        return;
                                    } else {//已完成风险测评
                                        // Every value the purchase screen gets comes from the
                                        // stored debt detail, not from the launch extras.
                                        Intent intent = new Intent(this, Activity_Buy_Credit.class);
                                        intent.putExtra("title", debtDetail.getTitle());
                                        intent.putExtra("subjectamount", debtDetail.getSubjectamount());//标的金额
                                        intent.putExtra("loanid", debtDetail.getDebtid());
                                        intent.putExtra("beginamount", debtDetail.getBeginamount());
                                        intent.putExtra("increaseamount", debtDetail.getIncreaseamount());
                                        intent.putExtra("debtid", debtDetail.getLoanid());
                                        intent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_foot_midle1:
                com.analytics.sdk.EventTracker.trackEvent("Activity_SafetyAssurance_Enterpriseloan1", "", "充值button", "");
                // Recharge uses the same login gate as buy, then needs user info, a loaded debt
                // detail and a third pay type other than "1". The account, password and assessment
                // checks do not apply.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else if (app.userInfo != null && debtDetail != null && !"1".equals(debtDetail.getThirdPayType())) {
                    startActivity(new Intent(context, Activity_Recharge.class));
                }
                break;
            // The calculator needs only a loaded debt detail and no login; before the first reply
            // arrives the click does nothing.
            case R.id.rl_safety_assurance://计算器
                com.analytics.sdk.EventTracker.trackEvent("Activity_SafetyAssurance_Enterpriseloan1", "计算", "充值button", "");
                if (debtDetail == null) {
                    break;
                }
                Intent intentCredit = new Intent(this, Activity_Credit.class);
                intentCredit.putExtra("title", debtDetail.getTitle());
                intentCredit.putExtra("interest", debtDetail.getInterest());
                intentCredit.putExtra("term", debtDetail.getTerm());
                intentCredit.putExtra("repaytype", debtDetail.getRepaytype());
                intentCredit.putExtra("debtid", debtDetail.getLoanInvestorId());
                intentCredit.putExtra("loanid", debtDetail.getLoanid());
                startActivity(intentCredit);
                break;

            default:
                break;
        }
    }

}
