/*
 * Shows the safety-assurance text for one loan and a footer whose invest button reflects the
 * loan's state, with calculator and recharge actions beside it. onCreate binds the views with
 * ButterKnife and then calls initData. initData copies every loan detail from the launching
 * Intent's extras into fields, sets up the footer button and the title, and finally fetches the
 * HTML content over Volley. The click handler reads those same fields to fill the extras of the
 * calculator and investment screens. It lets an investment start only after a fixed chain of
 * login, account, password and risk-assessment checks.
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

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_Safety_assurance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 安全保障
 */
public class Activity_safety_assurance extends JJSBaseActivity {

    /**
     * Bound to the view with id wb_safety_assurance; initData makes it scrollable, and it shows
     * the server's HTML content once parsed.
     */
    @BindView(R.id.wb_safety_assurance)
    TextView tv_safety_assurance;
    /**
     * Footer button whose text and enabled state come from the loan status in initData; its clicks
     * go to the investment branch of myOnclick.
     */
    @BindView(R.id.tv_foot_right1)
    TextView tv_foot_right1;

    /**
     * Holds the parsed response from requestSafetyAssurance; it is replaced on every successful
     * response.
     */
    private Entity_Safety_assurance safetyAssuranceEntity;

    /**
     * Compared with "1" in myOnclick to detect a novice-only project.
     */
    private String classify;// 项目类别

    private String loanId; //借款id
    private String borrowId;// 借款人id
    private String title; //借款标题
    private String status; //标状态
    private String repayType;// 还款方式
    private String term; //借款期限
    private String interest; //借款年利率
    private String subjectAmount; //剩余可投
    private String limitMoney; //借款金额
    private String beginAmount;// 起投金额
    private String increaseAmount;// 递增金额
    private String productType;// 产品类别

    /**
     * These three flags are never read here; they are only forwarded unchanged to the investment
     * screen.
     */
    private String isUserTYJ; // 是否使用体验金
    private String isUserJXJ; // 是否使用加息券
    private String isUserHB; // 是否使用红包
    /**
     * A value of "1" blocks both recharge and investment in myOnclick.
     */
    private String thirdPayType; // 客户支付方式

    /**
     * Comes from the isFxcp extra: "2" prompts a first risk assessment, "1" prompts a repeat, and
     * any other value, null included, lets investment proceed.
     */
    private String riskType;// 风险测评状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setLayout(R.layout.activity_safety_assurance, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        // initData reads the Intent and triggers the network request, so it runs only after the
        // views are bound.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, so returning from a child screen counts again.
        EventTracker.trackPage(getClass().getSimpleName(), "安全保障-员工贷", "");
    }

    private void initData() {
        // Every extra is read as a String; an extra absent from the Intent leaves its field null.
        riskType = getIntent().getStringExtra("isFxcp");
        tv_safety_assurance.setMovementMethod(ScrollingMovementMethod.getInstance());
        interest = getIntent().getStringExtra("interest");
        term = getIntent().getStringExtra("term");
        repayType = getIntent().getStringExtra("repaytype");
        subjectAmount = getIntent().getStringExtra("subjectamount");
        loanId = getIntent().getStringExtra("loanid");
        borrowId = getIntent().getStringExtra("borrowid");

        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        classify = getIntent().getStringExtra("classify");

        productType = getIntent().getStringExtra("producttype");
        limitMoney = getIntent().getStringExtra("limitmoney");
        beginAmount = getIntent().getStringExtra("beginamount");
        increaseAmount = getIntent().getStringExtra("increaseamount");
        isUserHB = getIntent().getStringExtra("isuserHB");
        isUserJXJ = getIntent().getStringExtra("isuserJXJ");
        isUserTYJ = getIntent().getStringExtra("isuserTYJ");
        thirdPayType = getIntent().getStringExtra("thirdPayType");

        // 标的状态
        if (status != null && ("可投资".equals(status) || "投标中".equals(status) || "300".equals(status)) && app.userInfo != null && borrowId.equals(app.userInfo.getUserid())) {
            // Reached only when the loan is open (可投资, 投标中 or 300) and the logged-in user's id
            // equals borrowId. This check runs before the switch, so the user's own open loan gets
            // a disabled 自己的标 button instead of 立即投资.
            tv_foot_right1.setText("自己的标");
            tv_foot_right1.setEnabled(false);
        } else if (status != null) {
            // Both Chinese labels and numeric codes map to the same footer state, e.g. "301" and
            // 未开始 both give a disabled 即将开始. A status that matches no case leaves the button's
            // layout text and enabled state unchanged.
            switch (status) {
                case "可投资":
                case "投标中":
                    tv_foot_right1.setText("立即投资");
                    break;
                case "未开始":
                case "301":
                    tv_foot_right1.setText("即将开始");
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
                case "已还清":
                case "已完成":
                case "600":
                    tv_foot_right1.setText("已还清");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "还款中":
                case "500":
                    tv_foot_right1.setText("还款中");
                    tv_foot_right1.setEnabled(false);
                    break;
                // Java matches string cases regardless of where default sits, so the cases listed
                // after it are still reached.
                default:
                    break;
                case "1"://自己的标
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已流标":
                    tv_foot_right1.setText("已流标");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "已结束":
                    tv_foot_right1.setText("已结束");
                    tv_foot_right1.setEnabled(false);
                    break;
                case "筹款中":
                    tv_foot_right1.setText("自己的标");
                    tv_foot_right1.setEnabled(false);
                    break;
            }
        }
        // Titles of six or more characters are cut to five plus an ellipsis, e.g. "ABCDEFG" with
        // loanId "88" gives "ABCDE… 88", while "ABC" gives "ABC 88".
        if (title.length() >= 6)
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        else
            setTitleButtons("返回", title + " " + loanId, "");
        // The request starts only after loanId has been read, since it is sent as a parameter.
        requestSafetyAssurance();
    }

    @OnClick({R.id.rl_safety_assurance, R.id.tv_foot_midle1, R.id.tv_foot_right1})
    public void myOnclick(View v) {

        switch (v.getId()) {
            // The calculator gets the amount, rate, term, id, title, repayment type and product
            // type, all as the raw strings from the Intent.
            case R.id.rl_safety_assurance:
                EventTracker.trackEvent(getClass().getSimpleName(), "安全保障-员工贷","计算器button", "");
                Intent mIntent = new Intent(Activity_safety_assurance.this, Activity_Calculator.class);
                mIntent.putExtra("limitmoney", limitMoney) //借款金额
                        .putExtra("interest", interest) //借款年利率
                        .putExtra("term", term) //借款期限
                        .putExtra("loanid", loanId) //借款id
                        .putExtra("title", title) //借款标题
                        .putExtra("repaytype", repayType) //还款方式
                        .putExtra("producttype", productType);
                startActivity(mIntent);
                break;
            case R.id.tv_foot_midle1:
                EventTracker.trackEvent(getClass().getSimpleName(), "安全保障-员工贷","充值button", "");
                // Without a session the user is sent to login with request code 1 instead of
                // recharging.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);// 登录
                } else {
                    // A logged-in user reaches recharge only when user info is loaded and
                    // thirdPayType is not "1"; otherwise the tap does nothing.
                    if (app.userInfo != null && !"1".equals(thirdPayType)) {
                        startActivity(new Intent(context, Activity_Recharge.class));
                    }
                }
                break;
            case R.id.tv_foot_right1:
                EventTracker.trackEvent(getClass().getSimpleName(), "安全保障-员工贷","投资button", "");
                // Investment gates run in order: session, user info, novice rule, payment type,
                // depository account, trade password, risk assessment. Each failing gate shows its
                // own dialog or returns, and the investment screen opens only when all pass.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);// 登录
                } else {
                    if (app.userInfo != null) {
                        // A novice project ("1") is refused when the user's isfirst flag is "1";
                        // the dialog only informs and its button does nothing.
                        if ("1".equals(classify) && "1".equals(app.userInfo.getIsfirst())) {// 新手项目
                            DialogUtils.showConfirmDialog(context, "", "您已投资过其他项目，不能再投资新手项目。", "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, null);
                        } else {
                            // For thirdPayType "1" the tap ends here silently, before any account
                            // checks.
                            if ("1".equals(thirdPayType)) {
                                return;
                            }
                            // Only the exact value "0" counts as no account; a null or other value
                            // falls through to the password check.
                            if ("0".equals(app.userInfo.getJxIsAccount())) {// 未开通即信账户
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
                            } else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(app.userInfo.getJxIsPassword())) {// 未设置即信交易密码
                                DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the agreement screen with type 44 and request code
                                        // 44, so the result is returned to this activity under
                                        // that code.
                                        startActivityForResult(new Intent(context, Activity_Agreement.class).putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else {// 已开通存管且已设置交易密码
                                // Both risk branches open the same agreement screen with type 64;
                                // they differ only in the message shown.
                                if ("2".equals(riskType)) {
                                    // 请先进行风险测评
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

                                } else if ("1".equals(riskType)) {
                                    // 请重新进行风险测评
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
                                    // All fields are passed through as strings, null included, for
                                    // the investment screen to use.
                                    Intent intent = new Intent(this, Activity_Invest_JX.class);
                                    intent.putExtra("subjectamount", subjectAmount);// 可投金额
                                    intent.putExtra("loanid", loanId);// 借款id
                                    intent.putExtra("title", title);// 借款标题
                                    intent.putExtra("interest", interest);// 借款年利率
                                    intent.putExtra("term", term);// 借款期限
                                    intent.putExtra("repaytype", repayType);// 还款方式
                                    intent.putExtra("classify", classify);// 项目类别
                                    intent.putExtra("producttype", productType);// 产品类别
                                    intent.putExtra("beginamount", beginAmount);// 起投金额
                                    intent.putExtra("limitmoney", limitMoney);// 借款金额
                                    intent.putExtra("increaseamount", increaseAmount);// 递增金额
                                    intent.putExtra("isuserHB", isUserHB);// 是否使用红包
                                    intent.putExtra("isuserJXJ", isUserJXJ);// 是否使用加息券
                                    intent.putExtra("isuserTYJ", isUserTYJ);// 是否使用体验金
                                    startActivity(intent);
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

    /**
     * 请求安全保障数据
     */
    private void requestSafetyAssurance() {
        // With no network only a toast is shown; the loading dialog is never opened, so nothing
        // needs dismissing.
        if (!AppUtils.isNetworkConnected(this)) {// 无网络
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            // The loading dialog opened here is closed in both the response and error callbacks.
            DialogUtils.showLoading(this);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId); // 设备唯一标识
            map.put("loanid", loanId);// 借款id
            // The body is a JSON object with deviceId and loanid built from the map, e.g.
            // {"deviceId":"…","loanid":"88"}.
            JSONObject jsonObject = new JSONObject(map);
            AppUtils.logInfo("lihua", "安全保障上传参数：" + jsonObject.toString());
            // Cancels any request still pending under this activity's tag before adding a new one,
            // so older responses cannot overwrite the view.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonReq = new JsonObjectRequest("https://www.finance-app.example:9129/message/searchLoanSafeByLoanid",
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("lihua", "安全保障返回数据：" + response.toString());
                    try {
                        // Gson maps the whole response onto the entity; a parse failure throws and
                        // lands in the catch block.
                        safetyAssuranceEntity = new Gson().fromJson(response.toString(), Entity_Safety_assurance.class);
                        // Only statusCode 0 renders content; any other code shows the server's
                        // statusMessage as a toast.
                        if (null != safetyAssuranceEntity && safetyAssuranceEntity.getStatusCode() == 0) {
                            // Html.fromHtml turns the server's HTML into styled text for the
                            // TextView.
                            tv_safety_assurance.setText(Html.fromHtml(safetyAssuranceEntity.getContent()));
                        } else {
                            AppUtils.showShortToast(context, safetyAssuranceEntity.getStatusMessage());
                        }
                    } catch (Exception mE) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Runs after both the success path and the caught-exception path, so the
                    // loading dialog closes in either case.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error only the loading dialog is closed; no message is
                    // shown and the text stays empty.
                    DialogUtils.dismissLoading();
                }
            });
            // Tagging with the activity is what lets cancelAll(this) find this request on the next
            // call.
            jsonReq.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonReq);
        }
    }

}
