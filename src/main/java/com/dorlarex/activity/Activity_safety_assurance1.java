/*
 * Shows the safety-guarantee text for a debt-transfer listing and drives its buy and recharge
 * footer buttons. Start-up reads the listing ids from the launching intent and begins a chain of
 * three network calls: the debt detail, then the loan detail or the enterprise-loan detail
 * depending on the debt's type, and finally the safety text. Each later call is started only from
 * the previous call's success callback. Every response is parsed with Gson and accepted only when
 * its status code is 0; otherwise the server message is shown as a toast and the chain stops. The
 * loaded debt detail is shared state: it sets the footer labels and is read again by the click
 * handler.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Safety_assurance;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.entity.Entity_SearchEnterpriseLoanDetail;
import com.dorlarex.entity.Entity_SearchLoanDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 安全保障
 *
 */
public class Activity_safety_assurance1 extends JJSBaseActivity {

    /**
     * Final target of the request chain: receives the safety text rendered from HTML, and scrolls
     * inside itself because initData gives it a scrolling movement method.
     */
    @BindView(R.id.wb_safety_assurance)
    TextView tv_safety_assurance;// 安全保障
    /**
     * Buy button: updateFooterButtons sets its label and enabled state from the debt's ownership
     * flags and status, and myOnclic runs the purchase gates when it is tapped.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;
    /**
     * Recharge button: disabled when the device is offline at start-up, and enabled by
     * updateFooterButtons in every branch except a null, empty or unlisted debt status.
     */
    @BindView(R.id.tv_foot_midle1)
    TextView tv_foot_midle1;

    /**
     * Read from the int extra "debtId", 0 when absent, and sent as a string in the debt-detail
     * request.
     */
    private int debtId;// 债权id
    /**
     * Built from the int extra "loanid", so a missing extra gives "0". This same value goes to the
     * loan, enterprise-loan and safety requests and appears after the title, whatever loan id the
     * debt detail later reports.
     */
    private String loanId;// 标id
    /**
     * Taken from the intent, shortened for the title bar, and passed on as the purchase screen's
     * title.
     */
    private String title;// 标题
    /**
     * Overwritten at each stage of the chain: first with the debt's status, then with the loan or
     * enterprise-loan status.
     */
    private String status;// 状态
    private Double progress;// 投资进度
    private String loanInvestorId;
    /**
     * Null until the first request succeeds. updateFooterButtons runs only after it is set, and
     * every click branch that reads it checks for null first.
     */
    private Entity_SearchDebtDetail debtDetail;// 债权详情
    /**
     * Filled only when the debt's type is "1"; after parsing, only its status is read.
     */
    private Entity_SearchLoanDetail loanDetail;// 新手标列表详情
    /**
     * Filled for every debt type other than "1"; after parsing, only its status is read.
     */
    private Entity_SearchEnterpriseLoanDetail enterpriseLoanDetail;//企业贷列表详情
    /**
     * Holds the last parsed safety response, whose content becomes the text of
     * tv_safety_assurance.
     */
    private Entity_Safety_assurance safetyAssurance;// 安全保障

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initData, which configures the bound TextView and may disable
        // the bound footer buttons when offline.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_safety_assurance, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only on first creation.
        com.analytics.sdk.EventTracker.trackPage("Activity_safety_assurance1", "安全保障-员工贷(债权转让)", "");
    }

    /**
     * Reads the intent extras, sets the title bar and starts only the first request of the chain;
     * the rest follow from its callbacks.
     */
    private void initData() {
        tv_safety_assurance.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        debtId = getIntent().getIntExtra("debtId", 0);
        loanId = getIntent().getIntExtra("loanid", 0) + "";
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        progress = getIntent().getDoubleExtra("progress", 0.0);
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");
        // The "title" extra must be present, since its length is read. Titles of six or more
        // characters are cut to their first five plus an ellipsis: "ABCDEFG" with loan id 12 gives
        // "ABCDE… 12", while "ABCDE" gives "ABCDE 12".
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }
        loadDebtDetail();
    }

    /**
     * 更新底部按钮
     */
    private void updateFooterButtons() {
        // Runs only after a successful debt response, so debtDetail is non-null here. Ownership is
        // tested before status: a debt flagged "1" as the user's own, or one whose borrower id
        // equals the logged-in user id, gets a disabled buy button whatever its status. The
        // borrower id must be non-null whenever a user is logged in.
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_foot_right1.setText("自己的债权");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else if (app.userInfo != null && debtDetail.getBorrowid().equals(app.userInfo.getUserid())) {
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(true);
        } else {
            // Status "1" enables buying. "2" and "5" both show ended, "3" sold out and "6" fully
            // invested, each with buying disabled. A null, empty or other status leaves both
            // buttons unchanged.
            if (debtDetail.getStatus() != null) {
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
                    default:
                        break;
                }
            }
        }
        // Every debt, the user's own and one without a status too, goes on to the loan or
        // enterprise detail and through it to the safety text. Type "1" selects the ordinary loan
        // detail. Every other type, including null, goes to the enterprise loan endpoint.
        if ("1".equals(debtDetail.getType())) {
            loadLoanDetail();
        } else {
            loadEnterpriseLoanDetail();
        }
    }

    /**
     * 得到详情后加载安全保障
     */
    private void onDetailLoaded() {

        // Shared continuation of both detail requests, so the safety text loads the same way
        // whichever detail endpoint answered.
        loadSafetyAssurance();
    }

    /**
     * 请求网络得到企业贷列表详情
     */
    private void loadEnterpriseLoanDetail() {
        // Offline, the chain stops here with a toast and the safety text is never requested.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, Object> params = new HashMap<String, Object>();
            // Only the device id and the intent's loan id are sent; this endpoint gets no session
            // id.
            params.put("deviceId", app.deviceId);
            params.put("loanid", loanId);
            JSONObject jsonParam = new JSONObject(params);
            AppUtils.logInfo("devlog", "企业贷列表详情上传参数：" + jsonParam.toString());
            JsonObjectRequest req = new JsonObjectRequest(
                    "https://www.lending.example:9129/message/searchEnterpriseLoanDetail", jsonParam,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(
                                JSONObject response) {
                            AppUtils.logInfo(
                                    "devlog",
                                    "企业贷列表详情返回数据："
                                            + response.toString());
                            try {
                                // If Gson yields null, the message lookup in the else branch
                                // throws, and the catch shows the generic network-exception toast
                                // instead.
                                enterpriseLoanDetail = new Gson().fromJson(
                                        response.toString(),
                                        Entity_SearchEnterpriseLoanDetail.class);
                                if (enterpriseLoanDetail != null
                                        && enterpriseLoanDetail.getStatusCode() == 0) {
                                    status = enterpriseLoanDetail.getStatus();
                                    // Starts the safety request synchronously, so an exception
                                    // thrown while starting it is also caught below.
                                    onDetailLoaded();
                                } else {
                                    AppUtils.showShortToast(context,
                                            enterpriseLoanDetail.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs after onDetailLoaded has already shown the safety request's
                            // loading indicator.
                            DialogUtils.dismissLoading();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error only hides the loading indicator; no message is shown and the
                    // chain stops.
                    DialogUtils.dismissLoading();

                }
            });
            RequestManager.getRequestQueue(context).add(req);

        }
    }

    /**
     * 请求网络得到标的列表详情
     */
    private void loadLoanDetail() {
        // Same flow as loadEnterpriseLoanDetail, but against the ordinary loan endpoint and with
        // one extra parameter.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("deviceId", app.deviceId);
            params.put("loanid", loanId);
            // shipStatus is sent only to this endpoint, always as the fixed string "1".
            params.put("shipStatus", "1");
            JSONObject jsonParam = new JSONObject(params);
            AppUtils.logInfo("devlog", "标的列表详情上传参数：" + jsonParam.toString());
            JsonObjectRequest req = new JsonObjectRequest(
                    "https://www.lending.example:9129/message/searchLoanDetail", jsonParam,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(
                                JSONObject response) {
                            AppUtils.logInfo(
                                    "devlog",
                                    "新手项目列表详情返回数据："
                                            + response.toString());
                            try {
                                loanDetail = new Gson().fromJson(
                                        response.toString(),
                                        Entity_SearchLoanDetail.class);
                                if (loanDetail != null
                                        && loanDetail.getStatusCode() == 0) {
                                    // Replaces the debt status with the loan's status before the
                                    // chain moves on.
                                    status = loanDetail.getStatus();
                                    onDetailLoaded();
                                } else {
                                    AppUtils.showShortToast(context,
                                            loanDetail.getStatusMessage());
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
                    // As with the other requests, a Volley error ends the chain silently apart
                    // from hiding the indicator.
                    DialogUtils.dismissLoading();

                }
            });
            RequestManager.getRequestQueue(this).add(req);
        }
    }

    /**
     * 获取债权转让详情
     */
    private void loadDebtDetail() {
        // First request of the chain. Offline, both footer buttons are disabled and nothing
        // further loads; this is the only place the recharge button is disabled.
        if (!AppUtils.isNetworkConnected(this)) {
            tv_foot_right1.setEnabled(false);
            tv_foot_midle1.setEnabled(false);
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, Object> params = new HashMap<String, Object>();
            // The only request in the chain that carries the session id.
            params.put("sessionId", app.sessionId);
            params.put("deviceId", app.deviceId);
            // The int id goes out as a string, so 42 becomes "42".
            params.put("debtid", debtId + "");
            JSONObject jsonParam = new JSONObject(params);
            // 日志中不输出sessionId
            Map<String, Object> logParams = new HashMap<String, Object>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devlog", "购买记录获取债权转让详情上传参数：" +
                    new JSONObject(logParams).toString());
            JsonObjectRequest req = new JsonObjectRequest(
                    "https://www.lending.example:9129/message/searchDebtDetail", jsonParam,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(
                                JSONObject response) {
                            AppUtils.logInfo(
                                    "devlog",
                                    "购买记录获取债权转让详情返回数据："
                                            + response.toString());
                            try {
                                debtDetail = new Gson().fromJson(
                                        response.toString(),
                                        Entity_SearchDebtDetail.class);
                                if (debtDetail != null
                                        && debtDetail.getStatusCode() == 0) {
                                    // Set here and overwritten later by the loan or
                                    // enterprise-loan detail.
                                    status = debtDetail.getStatus();
                                    // Sets the footer, then starts the second request of the
                                    // chain.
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
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();

                }
            });
            RequestManager.getRequestQueue(this).add(req);
        }
    }

    /**
     * Single handler for the three bound click targets, chosen by view id; each branch records an
     * analytics event before doing anything else.
     */
    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1})
    public void myOnclic(View v) {
        switch (v.getId()) {
            case R.id.rl_safety_assurance:
                com.analytics.sdk.EventTracker.trackClick("Activity_safety_assurance1", "安全保障-员工（债权转让）",
                        "计算收益button");
                // The calculator screen is filled from the debt detail, so taps made before it
                // loads are only tracked.
                if (debtDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, Activity_Credit.class);
                intent.putExtra("title", debtDetail.getTitle());
                intent.putExtra("interest", debtDetail.getInterest());
                intent.putExtra("term", debtDetail.getTerm());
                intent.putExtra("repaytype", debtDetail.getRepaytype());
                intent.putExtra("debtid", debtDetail.getLoanInvestorId());
                intent.putExtra("loanid", debtDetail.getLoanid());
                startActivity(intent);
                break;

            case R.id.tv_foot_midle1:
                com.analytics.sdk.EventTracker.trackEvent("Activity_safety_assurance1", "安全保障-员工（债权转让）",
                        "充值button", "");
                // Without a session, the login screen opens with request code 1 and the click ends
                // here.
                if (AppUtils.isEmpty(app.sessionId)) {// 未登陆，跳转到登录页
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    return;
                }
                // With a session but no current user or no loaded debt detail, or with third-pay
                // type "1", the click does nothing.
                if (app.userInfo != null && debtDetail != null
                        && !"1".equals(debtDetail.getThirdPayType())) {
                    startActivity(new Intent(context, Activity_Recharge.class));
                }
                break;

            case R.id.tv_foot_right1:
                com.analytics.sdk.EventTracker.trackEvent("Activity_safety_assurance1", "安全保障-员工（债权转让）",
                        "购买button", "");
                // Same login check and request code as the recharge button.
                if (AppUtils.isEmpty(app.sessionId)) {// 未登陆，跳转到登录页
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    return;
                }

                // Purchase gates run in this order and stop at the first unmet one: depository
                // account opened, trade password set, bid authorisation granted, then risk
                // assessment done and current. With no current user, no loaded debt detail or
                // third-pay type "1", none of them run and the click does nothing.
                if (app.userInfo != null && debtDetail != null
                        && !"1".equals(debtDetail.getThirdPayType())) {
                    // Only the exact value "0" counts as having no depository account; any other
                    // value, null included, passes this gate.
                    if ("0".equals(app.userInfo.getJxIsAccount())) {
                        // 当前用户未开户
                        DialogUtils.showConfirmDialog(context, "",
                                "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //取消
                                    }
                                });
                    } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {
                        // 当前用户未设置交易密码
                        DialogUtils.showConfirmDialog(context, "",
                                "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This is the only gate that opens its screen for a
                                        // result, with request code 44; the agreement type extra
                                        // carries the same number.
                                        startActivityForResult(new Intent(context, Activity_Agreement.class)
                                                .putExtra("type", 44)
                                                .putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //取消
                                    }
                                });
                    } else if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth())
                            || "0".equals(app.userInfo.getIsJxAutoBidAuth())) {//"0":未开通  "1":开通  为空：未开通
                        // 当前用户未授权免密投标
                        DialogUtils.showConfirmDialog(context, "",
                                "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！", "我要授权", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_InvestAuth.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //取消
                                    }
                                });
                    } else {
                        // A value of 2 or 1 blocks purchase with a prompt to take the assessment;
                        // any other value goes straight to the purchase screen.
                        if (debtDetail.getIsFxcp() == 2) {
                            // 未测评
                            DialogUtils.showConfirmDialog(context, "",
                                    "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Both assessment prompts open the agreement screen
                                            // with type 64 and the same title; only the dialog
                                            // wording differs.
                                            startActivity(new Intent(context, Activity_Agreement.class)
                                                    .putExtra("title", "风险测评")
                                                    .putExtra("type", 64));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //取消
                                        }
                                    });
                        } else if (debtDetail.getIsFxcp() == 1) {
                            // 测评过期
                            DialogUtils.showConfirmDialog(context, "",
                                    "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, Activity_Agreement.class)
                                                    .putExtra("title", "风险测评")
                                                    .putExtra("type", 64));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //取消
                                        }
                                    });
                        } else {
                            // The title comes from the intent, not from the debt detail as in the
                            // calculator branch; amounts and ids come from the debt detail.
                            intent = new Intent(this, Activity_Buy_Credit.class);
                            intent.putExtra("title", title);
                            intent.putExtra("subjectamount", debtDetail.getSubjectamount());
                            intent.putExtra("loanid", debtDetail.getDebtid());
                            intent.putExtra("beginamount", debtDetail.getBeginamount());
                            intent.putExtra("increaseamount", debtDetail.getIncreaseamount());
                            intent.putExtra("debtid", debtDetail.getLoanid());
                            intent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                            startActivity(intent);
                        }
                    }
                }

                break;
        }
    }

    /**
     * 请求网络,获取安全保障
     */
    private void loadSafetyAssurance() {

        // Last request of the chain; success only sets the text, and nothing runs after it.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("deviceId", app.deviceId);
            params.put("loanid", loanId);
            JSONObject jsonParam = new JSONObject(params);
            AppUtils.logInfo("devlog", "安全保障上传参数：" + jsonParam.toString());
            // Cancels queued requests tagged with this activity. In this class only the safety
            // request is tagged, so a repeated call drops an earlier safety request but leaves
            // untagged detail requests alone.
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest req = new JsonObjectRequest(
                    "https://www.lending.example:9129/message/searchLoanSafeByLoanid", jsonParam,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(
                                JSONObject response) {
                            AppUtils.logInfo(
                                    "devlog",
                                    "安全保障返回数据：" + response.toString());
                            try {
                                safetyAssurance = new Gson().fromJson(
                                        response.toString(),
                                        Entity_Safety_assurance.class);
                                if (safetyAssurance != null
                                        && safetyAssurance.getStatusCode() == 0) {
                                    // The content is parsed as HTML, so its tags show as styled
                                    // text rather than as markup.
                                    tv_safety_assurance.setText(Html.fromHtml(safetyAssurance.getContent()));
                                } else {
                                    AppUtils.showShortToast(context,
                                            safetyAssurance.getStatusMessage());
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
            // The tag is what the cancelAll call above matches against.
            req.setTag(this);
            RequestManager.getRequestQueue(this).add(req);
        }
    }
}
