/*
 * Shows a screen about buying a transferred debt: it reads the debt and loan identifiers from the
 * launching Intent, posts them to the server with Volley, and uses the returned detail to label
 * and enable the two footer buttons (recharge and buy). The click handler sends taps to an FAQ
 * page, a safety-assurance page, the recharge screen or the purchase screen. Recharge and buy
 * first require a login, and buy then checks, in order, a custodial account, a trade password, bid
 * authorization and risk assessment, showing a confirm dialog that leads to the matching setup
 * screen. The field debtDetail is null until a successful response arrives, and until then the
 * safety page and a logged-in user's recharge and buy taps do nothing.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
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
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买债权必读
 */
public class Activity_BuyCredit_read1 extends JJSBaseActivity {

    /**
     * Read from the "debtId" extra (0 when absent) and sent to the server as the "debtid"
     * parameter.
     */
    private int debtId;

    private String title;

    /**
     * Starts from the "status" extra and is replaced by the server's status after a successful
     * load.
     */
    private String status = "";

    private String loanInvestorId = "";

    /**
     * Read from the "loanid" extra and appended to the title bar text.
     */
    private int loanId;

    private double progress;

    /**
     * Parsed server response. It stays null until the first successful callback, so every click
     * path that reads it checks for null first.
     */
    private Entity_SearchDebtDetail debtDetail;


    /**
     * The recharge button. It stays enabled in every status case handled by updateFootButtons and
     * is disabled only when there is no network.
     */
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1; // 充值按钮

    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;// 立即购买按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because the binding looks the views up
        // in the window's decor view.
        setLayout(R.layout.activity_buycredit_read, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // Missing int and double extras default to 0, and missing string extras come back null.
        debtId = getIntent().getIntExtra("debtId", 0);
        loanId = getIntent().getIntExtra("loanid", 0);
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        progress = getIntent().getDoubleExtra("progress", 0);
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");

        // Titles of six or more characters are cut to their first five plus an ellipsis. For
        // example, "ABCDEFG" with loanId 12 becomes "ABCDE… 12", while "ABCDE" gives "ABCDE 12".
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }
        // Runs after binding, because loadDebtDetail may disable the bound footer buttons straight
        // away.
        loadDebtDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume, not only on first creation.
        EventTracker.trackPage("Activity_BuyCredit_read1", "购买债权必读", "");
    }

    /**
     * 立即购买按钮更新
     */
    private void updateFootButtons() {
        // The checks run in priority order: the user's own debt ("1" from getIsmydest), then the
        // user's own loan (the borrower id equals the logged-in user id), and only then the sale
        // status. Either ownership case disables buy whatever the status is.
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else if (app.userInfo != null
                && debtDetail.getBorrowid().equals(app.userInfo.getUserid())) {
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else if (debtDetail.getStatus() != null) {
            // Only "1" enables buying. "2" and "5" both show the ended label, "3" sold out and "6"
            // fully invested. Any other value, such as "4", leaves both buttons in their layout
            // state.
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
                default:
                    break;
            }
        }
    }

    /**
     * 获取债权转让详情
     */
    private void loadDebtDetail() {
        // When offline, both footer buttons are disabled and no request is sent, so debtDetail
        // stays null and neither button can be tapped until the screen is recreated.
        if (!AppUtils.isNetworkConnected(this)) {
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            // The loading dialog is dismissed in both the success and the error callbacks.
            DialogUtils.showLoading(this);
            Map<String, String> params = new HashMap<>();
            // The session and device ids come from the shared app object, and the debt id is sent
            // as a string.
            params.put("sessionId", app.sessionId);
            params.put("deviceId", app.deviceId);
            params.put("debtid", debtId + "");

            // A non-null JSON body makes Volley's JsonObjectRequest send a POST.
            final JSONObject jsonObject = new JSONObject(params);
            // 只记录债权编号，不把会话信息写进日志
            AppUtils.logInfo("devlog", "购买记录获取债权转让详情上传参数：debtid=" + debtId);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending.example:9129/message/searchDebtDetail", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logs the whole response body, unlike the request log above, which
                            // records only the debt id.
                            AppUtils.logInfo("devlog", "购买记录获取债权转让详情返回数据：" + response.toString());
                            try {
                                // Gson maps the response's JSON keys straight onto
                                // Entity_SearchDebtDetail, and any parse failure falls into the
                                // catch below.
                                debtDetail = new Gson().fromJson(response.toString(),
                                        Entity_SearchDebtDetail.class);

                                // A statusCode of 0 marks success. Only then are the footer
                                // buttons updated from the detail.
                                if (debtDetail != null && debtDetail.getStatusCode() == 0) {
                                    status = debtDetail.getStatus();
                                    updateFootButtons();
                                } else {
                                    // On a non-zero statusCode, the server's own message is shown
                                    // as a toast.
                                    AppUtils.showShortToast(context, debtDetail.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs after the try/catch, so the dialog is also dismissed on the
                            // success path.
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // This path dismisses the loading dialog and shows a message. The
                            // footer buttons keep their layout state.
                            DialogUtils.dismissLoading();
                            // Volley errors (no response, timeout or HTTP error) land here.
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    });
            // The request is queued on the shared RequestManager queue. The callbacks run later,
            // after loadDebtDetail has returned.
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    private void reserved() {
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.tv_problem, R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1})
    public void myOnclic(View view) {
        // All four views bound in the generated binding class route their clicks through this one
        // switch.
        switch (view.getId()) {
            case R.id.tv_problem:
                EventTracker.trackEvent("Activity_BuyCredit_read1", "", "常见问题button", "");
                // Opens the shared agreement or web screen with type 87 and an FAQ title.
                startActivity(new Intent(this, Activity_Agreement.class).putExtra("type", 87)
                        .putExtra("title", "常见问题"));
                break;

            case R.id.rl_safety_assurance: // 安全保证
                // Ignored until the detail has loaded, because every extra below comes from
                // debtDetail.
                if (debtDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, Activity_Credit.class);
                intent.putExtra("title", debtDetail.getTitle());
                intent.putExtra("interest", debtDetail.getInterest());
                intent.putExtra("term", debtDetail.getTerm());
                intent.putExtra("repaytype", debtDetail.getRepaytype());
                // The "debtid" extra passed to Activity_Credit is the loan-investor id taken from
                // the detail.
                intent.putExtra("debtid", debtDetail.getLoanInvestorId());
                intent.putExtra("loanid", debtDetail.getLoanid());
                startActivity(intent);
                break;

            case R.id.tv_foot_midle1: // 充值
                EventTracker.trackClick("Activity_BuyCredit_read1", "", "充值button");
                // 判断是否登录
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else {
                    // If app.userInfo or debtDetail is null, or the debt's third-party pay type is
                    // "1", a logged-in user's tap does nothing.
                    if (app.userInfo != null && debtDetail != null
                            && !"1".equals(debtDetail.getThirdPayType())) {
                        // Reached only when logged in, with user info loaded, with the detail
                        // loaded and with a third-party pay type other than "1".
                        startActivity(new Intent(context, Activity_Recharge.class));
                    }
                }
                break;

            case R.id.tv_foot_right1: // 立即购买
                EventTracker.trackClick("Activity_BuyCredit_read1", "", "立即购买button");
                // 判断是否登录
                if (AppUtils.isEmpty(app.sessionId)) {
                    // Same login gate as the recharge button.
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                } else {
                    if (app.userInfo != null && debtDetail != null
                            && !"1".equals(debtDetail.getThirdPayType())) {

                        // 判断是否开立存管账户
                        if ("0".equals(app.userInfo.getJxIsAccount())) {
                            DialogUtils.showConfirmDialog(context, "",
                                    "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context,
                                                    Activity_OpenAccount_JX.class));
                                        }
                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        } else {

                            // 判断是否有交易密码
                            if (AppUtils.isEmpty(app.userInfo.getJxIsPassword())
                                    || "0".equals(app.userInfo.getJxIsPassword())) {
                                DialogUtils.showConfirmDialog(context, "",
                                        "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The password setup screen is opened for a result
                                                // with request code 44, unlike the other setup
                                                // screens, which are opened without a result.
                                                startActivityForResult(new Intent(context,
                                                        Activity_Agreement.class).putExtra("type",
                                                        44).putExtra("title", "设置交易密码"), 44);
                                            }
                                        }, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                            } else {

                                // 判断是否投标授权
                                if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth())
                                        || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {
                                    DialogUtils
                                            .showConfirmDialog(context, "",
                                                    "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！",
                                                    "我要授权", "取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                int which) {
                                                            startActivity(new Intent(context,
                                                                    Activity_InvestAuth.class));
                                                        }
                                                    }, new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                int which) {
                                                        }
                                                    });
                                } else {
                                    // 如果满足风险测评条件才进下一步 否则弹出提示
                                    if (debtDetail.getIsFxcp() == 2) {
                                        DialogUtils.showConfirmDialog(context, "",
                                                "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评",
                                                "取消", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                        startActivity(new Intent(context,
                                                                Activity_Agreement.class).putExtra(
                                                                "title", "风险测评").putExtra("type",
                                                                64));
                                                    }

                                                }, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                    } else if (debtDetail.getIsFxcp() == 1) {
                                        DialogUtils.showConfirmDialog(context, "",
                                                "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评",
                                                "取消", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                        startActivity(new Intent(context,
                                                                Activity_Agreement.class).putExtra(
                                                                "title", "风险测评").putExtra("type",
                                                                64));
                                                    }

                                                }, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                    } else {
                                        // 立即购买
                                        Intent intent2 = new Intent(this, Activity_Buy_Credit.class);
                                        intent2.putExtra("title", title);
                                        intent2.putExtra("subjectamount",
                                                debtDetail.getSubjectamount());
                                        intent2.putExtra("loanid", debtDetail.getDebtid());
                                        intent2.putExtra("beginamount", debtDetail.getBeginamount());
                                        intent2.putExtra("increaseamount",
                                                debtDetail.getIncreaseamount());
                                        intent2.putExtra("debtid", debtDetail.getLoanid());
                                        intent2.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                                        startActivity(intent2);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
