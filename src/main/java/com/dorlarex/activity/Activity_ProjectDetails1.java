/*
 * Shows the details of a loan reached through a debt-transfer listing and gates the buy and
 * recharge buttons on the user's state. onCreate binds the views, and initData reads the intent
 * extras and starts the debt-detail request; loadProjectDetails then starts the project-info
 * request. The debt response sets debtDetail and calls updateFooterButtons, which in most cases
 * starts the enterprise-loan request. The project response and the enterprise-loan response both
 * write the description, fund-use and repayment texts, so whichever response arrives last decides
 * what is shown. myOnclic reads debtDetail and app.userInfo to decide where a tap leads.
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
import com.dorlarex.entity.Entity_ProjectDetails;
import com.dorlarex.entity.Entity_Safety_assurance;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.entity.Entity_SearchEnterpriseLoanDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.analytics.sdk.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 项目详情
 */
public class Activity_ProjectDetails1 extends JJSBaseActivity {
    /**
     * tvTitle1 gets the fixed heading text in initData; tvTitle2 and tvTitle3 are bound but not
     * written in this class.
     */
    @BindView(R.id.tv_projectdetail_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_projectdetail_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_projectdetail_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_business_details)
    TextView tv_business_details;
    /**
     * The whole fund-use row, hidden by showEnterpriseLoanDetail when the loan has no fund-use
     * text.
     */
    @BindView(R.id.ll_projectdetail_use)
    LinearLayout llUse;
    @BindView(R.id.tv_fund_use)
    TextView tv_fund_use;
    @BindView(R.id.tv_source_of_repayment)
    TextView tv_source_of_repayment;
    /**
     * tv_foot_midle1 is the recharge button and tv_foot_right1 the buy button; updateFooterButtons
     * and loadEnterpriseLoanDetail set their labels and enabled state.
     */
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    /**
     * tv_company_have and tv_company_none are alternatives: showProjectDetails makes exactly one
     * of them visible, based on the guarantee flag.
     */
    @BindView(R.id.tv_company_have)
    LinearLayout tv_company_have;
    @BindView(R.id.tv_company_none)
    TextView tv_company_none;
    /**
     * ll_other_zx and tv_other_zx_none follow the same either-or pattern, driven by the trust
     * flag.
     */
    @BindView(R.id.ll_other_zx)
    LinearLayout ll_other_zx;
    @BindView(R.id.tv_other_zx_detile)
    TextView tv_other_zx_detile;
    @BindView(R.id.tv_other_zx_none)
    TextView tv_other_zx_none;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    /**
     * Parsed reply of getBorrowInfoOfEnterprise; it stays null until that request succeeds.
     */
    private Entity_ProjectDetails projectDetails;

    /**
     * debtStatus is written by the debt-detail response and again by the enterprise-loan response.
     * The button labels are read from debtDetail.getStatus() directly, not from this field.
     */
    private String spareValue1, spareValue2, spareValue3, spareValue4, spareValue5, spareValue6, spareValue7,
            spareValue8, spareValue9, spareValue10, spareValue11, spareValue12, spareValue13, spareValue14,
            spareValue15, spareValue16, debtStatus;

    /**
     * debtId and loanId are built from int extras, so a missing extra becomes the string "0".
     */
    private String debtId;
    private String loanId;
    /**
     * progress, status and loanInvestorId are filled from the intent in initData.
     */
    private double progress;
    private String title;
    private String status;
    private String loanInvestorId;
    /**
     * Stays null until the debt-detail request parses with statusCode 0 or a non-success code; the
     * click handler checks it before using it.
     */
    private Entity_SearchDebtDetail debtDetail;
    private Entity_SearchEnterpriseLoanDetail enterpriseLoanDetail;
    private Entity_Safety_assurance safetyAssurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setLayout must run before ButterKnife.bind so the bound views exist. initData must run
        // before loadProjectDetails because it sets loanId, and it also queues the debt-detail
        // request first.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_project_details, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        initData();
        loadProjectDetails();
    }

    //获取项目详情页信息
    private void loadProjectDetails() {

        // Without a network, no request is sent and no loading dialog is shown, so the detail
        // texts keep their layout defaults.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this,
                    getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(this);
        // The body carries only deviceId and the loanId from the intent, with no session.
        Map<String, String> map = new HashMap();
        map.put("deviceId", app.deviceId);
        map.put("loanId", loanId);
        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("xxxxx", "获取项目详情页信息上传参数：" + jsonObject.toString());
        // Volley's JsonObjectRequest with a non-null body is sent as a POST; the reply is parsed
        // whole by Gson.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.p2p-platform.example:9129/message/getBorrowInfoOfEnterprise",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("xxxxx", "获取项目详情页信息返回数据：" + response.toString());
                        try {
                            DialogUtils.dismissLoading();

                            projectDetails = new Gson().fromJson(
                                    response.toString(),
                                    Entity_ProjectDetails.class);

                            // A statusCode of 0 is treated as success; any other code shows the
                            // server's statusMessage as a toast.
                            if (projectDetails != null
                                    && projectDetails.getStatusCode() == 0) {

                                showProjectDetails();

                            } else {
                                AppUtils.showShortToast(context,
                                        projectDetails.getStatusMessage());
                            }

                        } catch (Exception e) {
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                        }

                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context,
                        getString(R.string.net_exception));
            }
        });
        // The request is tagged with the activity so it can be cancelled by tag. The debt-detail
        // and enterprise-loan requests are queued without a tag.
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);

    }


    //显示项目详情
    private void showProjectDetails() {
        // These three texts may later be replaced by showEnterpriseLoanDetail if its response
        // comes in after this one.
        tv_business_details.setText(projectDetails.getDescription());
        tv_fund_use.setText(projectDetails.getFundsUse());
        tv_source_of_repayment.setText(projectDetails.getSourceOfrepaying());

        // Only the value 1 counts as having a guarantee company; any other value shows the none
        // text.
        if (projectDetails.getHaveGuaranteeCorporation() == 1) {
            tv_company_have.setVisibility(View.VISIBLE);
            tv_company_name.setText(projectDetails.getGuaranteeCorporationName());
        } else {
            tv_company_none.setVisibility(View.VISIBLE);
        }

        // The trust text starts with eight spaces, and each later entry follows a blank line plus
        // six spaces. With trustCount 2 and infos "A" and "B" the result is "        A\n\n
        // B". The loop is bounded by the server's trustCount, not by the list size, so the list
        // must hold at least that many entries.
        if (projectDetails.getHaveTrust() == 1) {
            int trustCount = projectDetails.getTrustCount();
            String trustText = "        ";
            for (int i = 0; i < trustCount; i++) {
                if (i == trustCount - 1) {
                    trustText += projectDetails.getTrustList().get(i).getTrustInfo();
                } else {
                    trustText += projectDetails.getTrustList().get(i).getTrustInfo() + "\n\n" +
                            "      ";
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
        // Logs a page view on every resume, including on return from the login or buy screens.
        EventTracker.trackPage("Activity_ProjectDetails1", "项目详情(债权转让进入)", "");
    }

    private void initData() {
        // The extra keys differ in case ("debtId", "loanid"); they must match what the launching
        // screen puts in.
        debtId = getIntent().getIntExtra("debtId", 0) + ""; //debtId
        loanId = getIntent().getIntExtra("loanid", 0) + ""; //loanId
        progress = getIntent().getDoubleExtra("progress", 0); //浮点类型 加载进度
        title = getIntent().getStringExtra("title");  //项目名称
        status = getIntent().getStringExtra("status"); //项目的当前状态
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");
        // A title of 6 or more characters is cut to its first 5 characters plus an ellipsis. For
        // example, "ABCDEFG" with loanId "12" becomes "ABCDE… 12", while "ABC" becomes "ABC 12".
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }
        // The debt-detail request is started here, before onCreate queues the project-info
        // request.
        loadDebtDetail();///searchDebtDetail
        tvTitle1.setText("项目描述");
    }

    private void loadDebtDetail() {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this,
                    getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(this);
        Map<String, String> map = new HashMap();
        // The body key is "debtid" in lower case, carrying the id from the "debtId" extra.
        map.put("sessionId", app.sessionId);
        map.put("deviceId", app.deviceId);
        map.put("debtid", debtId + "");
        JSONObject jsonObject = new JSONObject(map);
        // 日志中不输出 sessionId
        JSONObject logParams = new JSONObject(map);
        logParams.remove("sessionId");
        AppUtils.logInfo("devlog", "债权转让详情上传参数：" + logParams.toString());
        //searchDebtDetail
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.p2p-platform.example:9129/message/searchDebtDetail",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "债权转让详情返回数据：" + response.toString());
                        try {

                            debtDetail = new Gson().fromJson(response.toString(), Entity_SearchDebtDetail.class);

                            // On success, the status is recorded and the footer is updated, and
                            // that update usually chains the enterprise-loan request.
                            if (debtDetail != null && debtDetail.getStatusCode() == 0) {
                                debtStatus = debtDetail.getStatus();
                                updateFooterButtons();
                            } else {
                                AppUtils.showShortToast(context,
                                        debtDetail.getStatusMessage());
                            }

                        } catch (Exception e) {
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {

            // A network error only closes the loading dialog; unlike loadProjectDetails, no toast
            // is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
            }
        });

        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    /**
     * 更新底部按钮是否可点
     */
    private void updateFooterButtons() {
        // An "ismydest" value of "1" marks the user's own debt: buy is disabled and recharge
        // enabled, the loan details still load, and the return skips the owner and status checks
        // below.
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
            loadEnterpriseLoanDetail();
            return;
        }
        // If the loan's borrower id equals the logged-in user's id, the button gets the same
        // disabled treatment as an own debt.
        if (app.userInfo != null && debtDetail.getBorrowid().equals(app.userInfo.getUserid())) {
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
            loadEnterpriseLoanDetail();
        } else if (debtDetail.getStatus() != null) {
            // "1" enables buying. "2" and "5" show ended, "3" shows sold out and "6" shows fully
            // invested. An empty string or any other value leaves the buttons as the layout set
            // them.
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
                case "":

                    break;
            }
            // Reached for every non-null status, including values that match no case.
            loadEnterpriseLoanDetail();
        }
    }

    /**
     * 加载详情数据
     */
    private void loadEnterpriseLoanDetail() {
        // With no network, both buttons are disabled, which overrides whatever updateFooterButtons
        // has just set.
        if (!AppUtils.isNetworkConnected(context)) {
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap();
        map.put("deviceId", app.deviceId);
        // The loan id comes from the debt detail, not from the intent's loanId, so this request
        // cannot run before debtDetail is set.
        map.put("loanid", debtDetail.getLoanid());
        map.put("shipStatus", "1");
        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("devlog", "企业贷列表详情上传参数：" + jsonObject.toString());
        //searchEnterpriseLoanDetail
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                "https://www.p2p-platform.example:9129/message/searchEnterpriseLoanDetail",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("devlog", "企业贷列表详情返回数据：" + response.toString());
                        try {

                            enterpriseLoanDetail = new Gson().fromJson(
                                    response.toString(),
                                    Entity_SearchEnterpriseLoanDetail.class);
                            // On success, debtStatus is overwritten with the loan's status and the
                            // texts are refreshed. On failure, a toast shows the server message
                            // unless it is the specific fundraising-ended message, which is
                            // suppressed silently.
                            if (enterpriseLoanDetail != null
                                    && enterpriseLoanDetail.getStatusCode() == 0) {

                                debtStatus = enterpriseLoanDetail.getStatus();
                                showEnterpriseLoanDetail();

                            } else if (!enterpriseLoanDetail.getStatusMessage().equals("项目募集期结束啦，看看其他项目吧！")) {
                                AppUtils.showShortToast(context,
                                        enterpriseLoanDetail.getStatusMessage());
                            }

                        } catch (Exception e) {
                            AppUtils.showShortToast(context,
                                    getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
            }
        });

        RequestManager.getInstance(context).addRequest(jsonRequest);
    }

    /**
     * 显示详情数据
     */
    private void showEnterpriseLoanDetail() {

        tv_business_details.setText(enterpriseLoanDetail.getDescription());

        // Empty fund-use text hides the whole llUse row instead of showing an empty field.
        if (AppUtils.isEmpty(enterpriseLoanDetail.getFundsUse())) {
            llUse.setVisibility(View.GONE);
        } else {
            tv_fund_use.setText(enterpriseLoanDetail.getFundsUse());
        }
        // The repayment text here comes from getRepaymentSource, while showProjectDetails uses
        // getSourceOfrepaying from the other reply.
        tv_source_of_repayment.setText(enterpriseLoanDetail.getRepaymentSource());
    }

    /**
     * Until the debt detail has loaded, only the login step of buy and recharge runs.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_right1, R.id.tv_foot_midle1})
    public void myOnclic(View view) {

        switch (view.getId()) {

            // The tap is tracked even before debtDetail loads; until then it does nothing else.
            case R.id.rl_safety_assurance:
                EventTracker.trackEvent("Activity_ProjectDetails1", "", "计算button", "");
                if (debtDetail == null) {
                    break;
                }
                // Activity_Credit gets its fields from debtDetail; its "debtid" extra carries
                // getLoanInvestorId().
                Intent intent = new Intent(this, Activity_Credit.class);
                intent.putExtra("title", debtDetail.getTitle());
                intent.putExtra("interest", debtDetail.getInterest());
                intent.putExtra("term", debtDetail.getTerm());
                intent.putExtra("repaytype", debtDetail.getRepaytype());
                intent.putExtra("debtid", debtDetail.getLoanInvestorId());
                intent.putExtra("loanid", debtDetail.getLoanid());
                startActivity(intent);
                break;
            case R.id.tv_foot_right1:// 立即购买

                EventTracker.trackClick("Activity_ProjectDetails1", "", "立即购买button");

                // With no session, the login screen opens with request code 1 and nothing else
                // happens on this tap.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class),
                            1);
                    return;
                }

                // With a session but no user object or no loaded debt detail, or a thirdPayType
                // of "1", the tap does nothing.
                if (app.userInfo != null && debtDetail != null) {
                    if (!"1".equals(debtDetail.getThirdPayType())) {
                        // The checks run in a fixed order: bank custody account, trade password,
                        // bid authorization, then risk assessment. The first unmet one shows a
                        // dialog and returns, so each tap offers at most one step. Each cancel
                        // listener has an empty body.
                        if ("0".equals(app.userInfo.getJxIsAccount())) {
                            //开立银行存管账户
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
                            return;
                        }

                        //设置交易密码
                        if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                            DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            return;
                        }

                        //投标授权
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

                            return;
                        }

                        // An isFxcp value of 2 means no risk assessment has been done, and 1 means
                        // it has lapsed. Both open the assessment screen with type 64, and any
                        // other value goes on to the buy screen.
                        if (debtDetail.getIsFxcp() == 2) {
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
                            return;
                        }
                        if (debtDetail.getIsFxcp() == 1) {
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
                            return;
                        }
                        //跳转到购买债权页
                        Intent intent1 = new Intent(this, Activity_Buy_Credit.class);
                        intent1.putExtra("title", debtDetail.getTitle());
                        intent1.putExtra("subjectamount", debtDetail.getSubjectamount());
                        intent1.putExtra("loanid", debtDetail.getDebtid());
                        intent1.putExtra("beginamount", debtDetail.getBeginamount());
                        intent1.putExtra("increaseamount", debtDetail.getIncreaseamount());
                        intent1.putExtra("debtid", debtDetail.getLoanid());
                        intent1.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                        startActivity(intent1);
                    }
                }
                break;

            case R.id.tv_foot_midle1: // 充值按钮

                // Recharge uses the same login gate as buy, but skips the account and
                // authorization checks.
                EventTracker.trackClick("Activity_ProjectDetails1", "", "充值button");

                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    return;
                }

                // Recharge opens only when the user info and debt detail are loaded and
                // thirdPayType is not "1"; otherwise the tap does nothing.
                if (app.userInfo != null && debtDetail != null) {
                    if (!"1".equals(debtDetail.getThirdPayType())) {
                        //充值
                        startActivity(new Intent(context, Activity_Recharge.class));
                    }
                }


                break;
        }

    }
}
