/*
 * Shows the detail screen for one debt-transfer listing and drives its footer buttons. onCreate
 * reads the listing ids from the launching intent and starts a chain of three requests. The debt
 * detail result sets the footer state, then the borrower info request runs, and on its success the
 * project detail request fills the description, guarantee and trust sections. The debt detail
 * response is kept in debtDetail and later read by the click handler, which gates buying and
 * recharging on login, account setup and risk-assessment state.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.dorlarex.entity.Entity_BorrowerBorrowerInfoOfStaff;
import com.dorlarex.entity.Entity_NewHand_ProjectDetails;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets sessionId, deviceId and userInfo through the inherited app object, and its title bar
 * through setLayout and setTitleButtons from JJSBaseActivity.
 */
public class Activity_NewHand_ProjectDetails1 extends JJSBaseActivity {

    /**
     * Main footer button: its text and enabled state come from refreshFootButton, and a tap starts
     * the buy flow.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    /**
     * Middle footer button: refreshFootButton enables it once the debt detail loads, and a tap
     * starts the recharge flow.
     */
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;
    /**
     * Image that opens the credit calculation screen, but only after debtDetail has been set.
     */
    @BindView(R.id.rl_safety_assurance)
    ImageView rl_safety_assurance;
    /**
     * Section heading that parseIntentExtras sets according to the product type extra.
     */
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
    /**
     * Container shown with the guarantee company name when the project has a guarantee company;
     * tv_company_none is shown otherwise.
     */
    @BindView(R.id.tv_company_have)
    LinearLayout tv_company_have;
    @BindView(R.id.tv_company_none)
    TextView tv_company_none;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    /**
     * Container for the trust text built in bindProjectDetails; tv_other_zx_none is shown when the
     * project has no trust entries.
     */
    @BindView(R.id.ll_other_zx)
    LinearLayout ll_other_zx;
    @BindView(R.id.tv_other_zx_detile)
    TextView tv_other_zx_detile;
    @BindView(R.id.tv_other_zx_none)
    TextView tv_other_zx_none;
    @BindView(R.id.ll_projectdetail_use)
    LinearLayout llUse;

    /**
     * Listing attributes filled from string intent extras by parseIntentExtras; status is also
     * overwritten by the debt detail response.
     */
    private String term,
    repayType,
    classify,
    productType,
    status,
    limitMoney,
    increaseAmount,
        sectorRepayment,
        isUserHB,
        isUserJXJ,
        isUserTYJ,
        thirdPayType,
        debtId,
        loanNumber;

    private String detailTitle,loanId,subjectAmount,interest,beginAmount;

    private double progress;
    /**
     * Raw values from the launching intent; title must be present because onCreate calls length()
     * on it.
     */
    private String title,intentStatus,loanInvestorId;
    private Entity_NewHand_ProjectDetails projectDetails;
    private Entity_BorrowerBorrowerInfoOfStaff borrowerInfo;
    /**
     * Last successful debt detail response; it stays null until loadDebtDetail parses one, and the
     * click handler checks for that.
     */
    private Entity_SearchDebtDetail debtDetail;
    /**
     * Refers to the activity itself, so code inside the anonymous listeners can pass a Context
     * where this would mean the listener.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_newhand_project_details, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);

        // The ids arrive as int extras and are turned into strings; a missing extra becomes "0".
        debtId = getIntent().getIntExtra("debtId", 0) + "";
        loanNumber = getIntent().getIntExtra("loanid", 0) + "";
        progress = getIntent().getDoubleExtra("progress", 0);
        title = getIntent().getStringExtra("title");
        intentStatus = getIntent().getStringExtra("status");
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");

        // Titles of six or more characters are cut to their first five plus an ellipsis. For
        // example, "ABCDEFG" with loan number 42 shows as "ABCDE… 42", while "ABC" shows as "ABC
        // 42".
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanNumber, "");
        } else {
            setTitleButtons("返回", title + " " + loanNumber, "");
        }
        // Starts the request chain: debt detail, then borrower info, then project detail.
        loadDebtDetail();
    }

    /**
     * Posts the session, device and debt id to the debt detail endpoint. A reply with statusCode 0
     * is stored in debtDetail and updates the footer; any other reply shows its status message.
     */
    private void loadDebtDetail() {
        // With no connection nothing is sent and the loading dialog never appears, so no later
        // request in the chain runs.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", app.sessionId);
        params.put("deviceId", app.deviceId);
        // Concatenating with an empty string keeps the value a String; a debt id that was missing
        // from the intent is sent as "0".
        params.put("debtid", "" + debtId);
        JSONObject jsonObject = new JSONObject(params);
        // the session id is kept out of the log
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("sessionId");
        AppUtils.logInfo("lihua",  "债权转让详情上传参数：" + new JSONObject(loggedParams).toString());
        JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/searchDebtDetail", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("lihua",  "债权转让详情返回数据：" + response.toString());

                try {
                    // Gson maps the whole response onto the entity; statusCode 0 is the only value
                    // treated as success.
                    debtDetail = new Gson().fromJson(response.toString(), Entity_SearchDebtDetail.class);
                    if (debtDetail != null && debtDetail.getStatusCode() == 0) {
                        status = debtDetail.getStatus();
                        // status must be set before refreshFootButton, which continues the chain
                        // by calling loadBorrowerInfo.
                        refreshFootButton();
                    } else {
                        // If parsing returned null, this call throws, and the catch below shows
                        // the generic network-exception toast.
                        AppUtils.showShortToast(context, debtDetail.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Runs on every path through the listener, so the loading dialog closes whether or
                // not parsing succeeded.
                DialogUtils.dismissLoading();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // This request carries no tag, so the cancelAll(this) in loadBorrowerInfo does not affect
        // it.
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * Last step of the chain: fetches the project description by loan number and, on statusCode 0,
     * passes the parsed result to bindProjectDetails.
     */
    private void loadProjectDetail() {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        // loanNumber came from the int extra "loanid", so a missing id is sent as "0".
        params.put("loanId", loanNumber + "");
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("xxxxx",  "获取项目详情页信息上传参数：" + jsonObject.toString());
        JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/getBorrowInfoOfStaff", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("xxxxx",  "获取项目详情页信息返回数据：" + response.toString());

                try {
                    DialogUtils.dismissLoading();
                    projectDetails = new Gson().fromJson(response.toString(), Entity_NewHand_ProjectDetails.class);
                    if (projectDetails != null && projectDetails.getStatusCode() == 0) {
                        bindProjectDetails();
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
        // Tagging with the activity makes this request one of those removed by
        // RequestManager.cancelAll(this).
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * Middle step of the chain: asks for borrower info for the loan, and on statusCode 0 calls
     * loadProjectDetail. Only the status code is acted on here, although the parsed object is kept
     * in borrowerInfo.
     */
    private void loadBorrowerInfo() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("loanId", loanNumber + "");
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("xxxxx",  "获取借款人信息上传参数：" + jsonObject.toString());
        // drop requests still tagged with this activity before sending a new one
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.lending-app.example:9129/message/getBorrowerInfoOfStaff", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("xxxxx",  "获取借款人信息返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    borrowerInfo = new Gson().fromJson(response.toString(), Entity_BorrowerBorrowerInfoOfStaff.class);
                    if (borrowerInfo != null && borrowerInfo.getStatusCode() == 0) {
                        // Starts the project detail request, which shows its own loading dialog
                        // after the dismiss above.
                        loadProjectDetail();
                    } else {
                        AppUtils.showShortToast(context, borrowerInfo.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * Sets the main footer button from debtDetail, checking in order: the user's own debt ("1"
     * from getIsmydest), the user's own loan (borrower id equals the logged-in user id), then the
     * listing status. Each branch that runs ends by requesting borrower info.
     */
    private void refreshFootButton() {
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
            AppUtils.logInfo("///////////",  "自己的债权");
            loadBorrowerInfo();

        } else if ((app.userInfo!=null)&&(debtDetail.getBorrowid().equals(app.userInfo.getUserid()))){
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
            AppUtils.logInfo("///////////",  "自己的标");
            loadBorrowerInfo();
        } else if(debtDetail.getStatus()!=null){
            // Only status "1" leaves the button enabled for buying. A status not listed here, such
            // as "4", leaves the button text unchanged, but borrower info still loads.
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
            }
            loadBorrowerInfo();
        }
    }

    /**
     * Fills the text sections from projectDetails. Each branch makes visible either the filled
     * view or the matching empty-state view, so exactly one of each pair is shown.
     */
    private void bindProjectDetails() {
        tv_business_details.setText(projectDetails.getDescription());
        tv_fund_use.setText(projectDetails.getFundsUse());
        tv_source_of_repayment.setText(projectDetails.getSourceOfrepaying());
        // Only the value 1 counts as having a guarantee company; any other number shows the
        // empty-state text.
        if (projectDetails.getHaveGuaranteeCorporation() == 1) {
            tv_company_have.setVisibility(View.VISIBLE);
            tv_company_name.setText(projectDetails.getGuaranteeCorporationName());
        } else {
            tv_company_none.setVisibility(View.VISIBLE);
        }
        if (projectDetails.getHaveTrust() == 1) {
            // The loop reads trustCount entries from getTrustList(), so the list must hold at
            // least that many items or get(i) throws.
            int trustCount = projectDetails.getTrustCount();
            // Text starts with eight spaces of indent, and each later entry begins after a blank
            // line and six spaces. With two entries A and B the result is eight spaces, A, two
            // newlines, six spaces, then B. With a count of 0 it is just the indent.
            String trustText = "        ";
            for (int i = 0; i < trustCount; i++) {
                if (i == trustCount - 1) {
                    trustText += projectDetails.getTrustList().get(i).getTrustInfo();
                } else {
                    trustText += projectDetails.getTrustList().get(i).getTrustInfo() + "\n\n      ";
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
        // Reports a page view each time the screen comes to the foreground, not only when it is
        // first created.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "项目详情", "");
    }

    /**
     * Copies listing fields from string extras into the fields and sets the heading and footer
     * button from them. It uses the string "loanid" extra for the title, whereas onCreate reads
     * "loanid" as an int.
     */
    private void parseIntentExtras() {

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

        // The exact product-type string picks the first section heading; any other value,
        // including null, gets the default heading.
        if ("学员贷".equals(productType)) {
            tvTitle1.setText("学员介绍");
        } else {
            tvTitle1.setText("借款描述");

        }

        getIntent().getStringExtra("description");

        String fundsUse = getIntent().getStringExtra("fundsUse");
        if (AppUtils.isEmpty(fundsUse)) {
            llUse.setVisibility(View.VISIBLE);

        }

        getIntent().getStringExtra("repaymentSource");

        detailTitle = getIntent().getStringExtra("title");

        // Maps the status extra to a footer label, accepting either a text status or a numeric
        // code such as "301" or "500". All labels except the invest case also disable the button,
        // and unknown values leave it as it was.
        if (status != null) {
            switch (status) {
                case "\u672a\u5f00\u59cb":
                case "301":
                    tv_foot_right1.setText("即将开始");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u53ef\u6295\u8d44":
                case "\u6295\u6807\u4e2d":
                    tv_foot_right1.setText("立即投资");
                    break;
                case "\u5df2\u6ee1\u6807":
                case "400":
                    tv_foot_right1.setText("已满标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u7b79\u6b3e\u4e2d":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u653e\u6b3e\u4e2d":
                case "450":
                    tv_foot_right1.setText("放款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u8fd8\u6b3e\u4e2d":
                case "500":
                    tv_foot_right1.setText("还款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u5df2\u8fd8\u6e05":
                case "\u5df2\u5b8c\u6210":
                case "600":
                    tv_foot_right1.setText("已还清");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u5df2\u7ed3\u675f":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "\u5df2\u6d41\u6807":
                    tv_foot_right1.setText("已流标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "1":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
                default:
                    break;
            }
            // Same five-character truncation as in onCreate, but it only runs when status is
            // non-null, and detailTitle must then be present.
            if (detailTitle.length() >= 6) {
                setTitleButtons("返回", detailTitle.substring(0, 5) + "… " + loanId, "");
            } else {
                setTitleButtons("返回", detailTitle + " " + loanId, "");
            }
        }

    }


    /**
     * Until the debt detail has loaded, only the login step of buy and recharge runs.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_right1, R.id.tv_foot_midle1})
    public void myOnclic(View view) {
        // Each button sends its own analytics event before any check runs, so taps are counted
        // even when nothing else happens.
        switch (view.getId()) {

            case R.id.rl_safety_assurance:
                com.analytics.sdk.EventTracker.trackEvent("Activity_BorrowerMsg1", "", "计算button", "");
                // Without a loaded debt detail there is no data to pass, so the tap does nothing.
                if (debtDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, Activity_Credit.class);
                intent.putExtra("title",debtDetail.getTitle());
                intent.putExtra("interest", debtDetail.getInterest());
                intent.putExtra("term", debtDetail.getTerm());
                intent.putExtra("repaytype", debtDetail.getRepaytype());
                // The "debtid" extra for the credit screen is filled from the loan-investor id,
                // not from the debt id.
                intent.putExtra("debtid",debtDetail.getLoanInvestorId());
                intent.putExtra("loanid",debtDetail.getLoanid());
                startActivity(intent);
                break;
            case R.id.tv_foot_right1:
                com.analytics.sdk.EventTracker.trackEvent("Activity_BorrowerMsg1", "", "购买button", "");
                // With no session the user is sent to login with request code 1, and none of the
                // account checks run.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else {
                    // No dialog or screen opens when user info or debt detail is missing, or when
                    // the listing's thirdPayType is "1".
                    if(app.userInfo!=null && debtDetail!=null){
                        if (!"1".equals(debtDetail.getThirdPayType())) {

                            // The checks run in a fixed order and stop at the first one that
                            // fails, so each tap shows at most one prompt. The order is:
                            // depository account, trade password, auto-bid authorisation, risk
                            // assessment, then purchase.
                            if ("0".equals(app.userInfo.getJxIsAccount())) {

                                DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {

                                DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens the agreement screen in mode 44 for a
                                                // result, using 44 again as the request code.
                                                startActivityForResult(new Intent(context, Activity_Agreement.class).
                                                        putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            } else if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
                                DialogUtils.showConfirmDialog(context, "", "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！", "我要授权", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_InvestAuth.class));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }else if (debtDetail.getIsFxcp() ==2) {
                                DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。",  "我要测评", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_Agreement.class).
                                                        putExtra("title", "风险测评").putExtra("type",64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }else if (debtDetail.getIsFxcp() ==1){
                                DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。",  "我要测评", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_Agreement.class).
                                                        putExtra("title", "风险测评").putExtra("type",64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            } else{
                                // Every check passed, so the purchase screen opens with the
                                // amounts and ids from the loaded debt detail.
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
                    }


                }
                break;
            case R.id.tv_foot_midle1:
                com.analytics.sdk.EventTracker.trackEvent("Activity_BorrowerMsg1", "", "充值button", "");
                // Same login gate as the buy button; the return leaves the handler straight away
                // instead of reaching the break.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    return;
                } else {
                    if (app.userInfo != null && debtDetail != null) {
                            // Recharge opens only when the listing's thirdPayType is not "1";
                            // otherwise the tap does nothing.
                            if (!"1".equals(debtDetail.getThirdPayType())) {
                                startActivity(new Intent(context, Activity_Recharge.class));
                            }
                    }
                }
                break;
            default:
                break;
        }
    }



}
