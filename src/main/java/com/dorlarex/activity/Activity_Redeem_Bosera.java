/*
 * Lets the signed-in user redeem part of a fund balance. On creation it fetches the redeemable
 * balance and, if the application holds no profile, the user profile, both over Volley, and shows
 * the masked payout card. A text watcher keeps the amount to at most two decimals and enables
 * submit only when the field is non-empty. The click handler checks the amount against the fetched
 * balance before posting it. The shared redeemable and amount strings link these steps, and each
 * request re-logs in on an expired session and logs out when another device signed in.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_RedeemAmount;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工资宝赎回页
 */
public class Activity_Redeem_Bosera extends JJSBaseActivity {

    @ViewInject(R.id.tv_warmprompt)
    TextView tvWarmPrompt;//温馨提示
    @ViewInject(R.id.btn_commit)
    Button btnCommit;//提交button
    @ViewInject(R.id.sv_redeembosera)
    ScrollView scrollView;//scroll view
    @ViewInject(R.id.tv_bosera)
    TextView tvBosera;
    @ViewInject(R.id.tv_redeemable)
    TextView tvRedeemable;//可赎回金额
    @ViewInject(R.id.edit_redeem)
    EditText editRedeem;//赎回金额输入框
    @ViewInject(R.id.tv_boseracard)
    TextView tvBoseraCard;//赎回到账银行卡

    //变量定义
    private String amount;//赎回金额
    /**
     * Application singleton holding deviceId, sessionId and the cached userInfo. It is assigned in
     * initViews, so every request method relies on initViews having run first.
     */
    private JJSApplication app;
    /**
     * Available balance as the server's text. It is null until the balance reply arrives, and
     * every comparison reads null or empty as "0", so a click before then reports a zero balance.
     */
    private String redeemable;//可赎回金额
    private String redeemType;//赎回类型
    private String bankNo;
    /**
     * Last parsed balance reply; it is assigned even when its status code is non-zero.
     */
    private Entity_RedeemAmount redeemAmount;//工资宝可持有金额
    private static final int DEFAULT_FLAG = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_redeem_bosera, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "工资宝赎回", "");
        // Injection must follow setLayout, which supplies the views, and precede initViews, which
        // uses the injected fields; otherwise those fields are still null.
        x.view().inject(this);
        initViews();
        // Runs after initViews so that app is already assigned when the request reads deviceId and
        // sessionId.
        loadRedeemAmount();//获取工资宝赎回信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view to the analytics tracker each time the screen returns to the
        // foreground.
        com.analytics.sdk.EventTracker.trackPage(this.getClass().getSimpleName(), "工资宝赎回", "");
    }



    //view初始化操作
    private void initViews() {
        // Touching the scroll area hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        app = JJSApplication.getInstance();
        // The profile is fetched only when none is cached in the application; its reply also fills
        // the card label.
        if(app.userInfo == null)
            loadUserInfo();

        tvWarmPrompt.setText("温馨提示：\n1.当单次要求赎回的金额大于等于100元时，一般情况下，默认使用快速赎回通道，博时基金支持7x24小时，T+0到账。每人每天T+0赎回的金额上限是50万元。\n2.当单次要求赎回的金额小于100元时，只能选择普通赎回通道，工作日15:00前提交的赎回申请，经基金公司确认后，T+1个工作日到账；工作日15:00后提交的赎回申请，经基金公司确认后，T+2个工作日到账。");

        // The watcher both toggles the submit button and rewrites malformed input; see
        // onTextChanged.
        editRedeem.addTextChangedListener(amountWatcher);
        // Caps the field at 12 characters, decimal point included.
        editRedeem.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        editRedeem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String redeemAmount = editRedeem.getText().toString().trim();
                // Validation runs only when focus leaves the field and only shows a toast; the
                // entered text is kept either way. An empty available balance counts as 0, so with
                // none loaded, any positive amount triggers the over-limit message.
                if(!hasFocus){
                    if(AppUtils.isEmpty(redeemAmount)){
                        AppUtils.showShortToast(context, "赎回金额不能为空");
                    }
                    else if(Double.parseDouble(redeemAmount)>Double.parseDouble(AppUtils.isEmpty(redeemable)?"0":redeemable)){
                        AppUtils.showShortToast(context, "赎回金额不能大于可赎回金额");
                    }
                }
            }
        });

        // Starts disabled because the field starts empty; the watcher enables it once text
        // appears.
        btnCommit.setEnabled(false);
    }

    //view控制click事件
    @Event(value = R.id.btn_commit)
    private void onViewClick(View v) {
        switch (v.getId()) {
            //提交
            case R.id.btn_commit:
                com.analytics.sdk.EventTracker.trackEvent(this.getClass().getSimpleName(), "工资宝赎回", "提交button", "");
                // Kept in a field so that submitRedeem, including its retry after re-login, posts
                // this same value.
                amount = editRedeem.getText().toString().trim();
                // The available amount is compared as text here, so only exactly "0" matches for
                // it. The entered amount is compared as a number, so "0.00" also matches.
                if("0".equals(AppUtils.isEmpty(redeemable)?"0":redeemable)){
                    AppUtils.showShortToast(this, "可赎回金额为0!!");
                    editRedeem.requestFocus();
                }
                else if(Double.parseDouble(amount) == 0){
                    AppUtils.showShortToast(this, "赎回金额不可为0！！");
                    editRedeem.requestFocus();
                }
                else if(Double.parseDouble(amount) > Double.parseDouble((AppUtils.isEmpty(redeemable)?"0":redeemable))){
                    redeemType = "shuhui";
                    DialogUtils.showConfirmDialog(context, "", "赎回金额不能大于可赎回金额。",
                            "知道了", null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                }
                else{
                    submitRedeem();
                }
                break;
        }
    }

    //赎回操作上传
    public void submitRedeem() {
        // Returns before the loading dialog is shown, so nothing is left open when offline.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(this);
        Map<String, String> params = new HashMap<String, String>();
        // The body carries the device and session ids from the application plus the amount
        // captured by the click handler.
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        params.put("amount", amount);

        JSONObject body = new JSONObject(params);
        // 日志中不输出sessionId
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("zhaolei", "工资宝赎回上传参数：" + new JSONObject(logParams).toString());

        /**
         * 以volley方式进行网络请求
         */
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "redeemBosera", body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("zhaolei", "工资宝赎回返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    Entity_Common common = new Gson().fromJson(response.toString(), Entity_Common.class);
                    // Status 0 opens the success page and finishes this screen, so back does not
                    // return to a completed form.
                    if (common != null && common.getStatusCode() == 0) {
                            Intent it = new Intent(context, Activity_Redeem_Bosera_Succeed.class);
                            startActivity(it);
                            finish();
                    } else {
                        // 当session失效由重新登录后再次执行请求一次。
                        if (common.getStatusCode() == -100 || String.valueOf(common.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {

                                @Override
                                public void onAccept() {
                                    submitRedeem();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                            // 当其他设备登陆，信息提示错误，退出登录。
                        } else if (common.getStatusCode() == -1 || common.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, common.getStatusMessage());
                            app.logout(context);
                        } else {
                            // Any other failure opens the failure page with the server message,
                            // which that page shows as a toast. This screen is not finished, so
                            // leaving that page lands back here.
                            Intent it = new Intent(context, Activity_Redeem_Bosera_Failure.class).putExtra("statusMessage", common.getStatusMessage());
                            startActivity(it);
                        }
                    }

                } catch (Exception e) {
                    // A reply Gson cannot parse, or any exception while handling it, ends with the
                    // generic network-exception toast.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // Timeout of 500000 ms, zero retries, backoff multiplier 1: the redeem request is sent
        // once and waits up to 500 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1f));
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    //用户信息加载
    private void loadUserInfo() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        JSONObject body = new JSONObject(params);
        // 日志中不输出sessionId
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("", "获取用户信息上传参数：" + new JSONObject(logParams).toString());
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "getMyAccount", body, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("hxm", "获取用户信息返回数据：" + response.toString());
                try {
                    Entity_UserInfo info = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
                    // Only a reply with status 0 is stored in the application.
                    if(info == null || info.getStatusCode() !=0){
                        // 当session失效由重新登录后再次执行请求一次。
                        if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                            // On acceptance the profile request runs again with the refreshed
                            // session; on rejection the user is logged out.
                            app.autoLogin(new TwoWayListener() {

                                @Override
                                public void onAccept() {
                                    loadUserInfo();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        }
                        // 当其他设备登陆，信息提示错误，退出登录。
                        else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, info.getStatusMessage());
                            app.logout(context);
                        }
                        else{
                            AppUtils.showShortToast(context, info.getStatusMessage());
                        }
                    }
                    else{
                        app.userInfo = info;
                        // Besides the in-memory copy, the raw reply is written to a text file
                        // named UserInfo.
                        AppUtils.writeTextFile(context, "UserInfo", response.toString());
                        String cardNo = app.userInfo.getCardno();
                        // Masks the card as first four, eleven asterisks, last four:
                        // 1234567890123456 becomes 1234***********3456. A number shorter than four
                        // characters makes subSequence throw, which the catch turns into the
                        // network-exception toast.
                        if(!AppUtils.isEmpty(cardNo)){
                            tvBoseraCard.setText("*赎回至货基账户银行卡(" + cardNo.subSequence(0,4) + "***********" + cardNo.subSequence(cardNo.length()-4, cardNo.length()) + ")");
                        }
                        // Two flags report outages of the custodian and depository systems. When
                        // both are "1", one combined message is shown and the return skips the
                        // single-flag messages.
                        if ("1".equals(app.userInfo.getTgyc()) && "1".equals(app.userInfo.getCgyc())) {
                            AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
                            return;
                        }
                        //判断存管系统（第三方托管系统）
                        if ("1".equals(app.userInfo.getTgyc())) {
                            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
                        } else if ("1".equals(app.userInfo.getCgyc())) {
                            AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                        }
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {
            // Transport failures of the profile request produce no message and leave the screen
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError requestError) {
            }
        });
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);
    }


    //获取工资宝可赎回金额
    public void loadRedeemAmount() {
        // Same offline guard as submitRedeem; the balance then stays unloaded, so redeemable
        // remains null and is treated as 0.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        JSONObject body = new JSONObject(params);
        // 日志中不输出sessionId
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("zhaolei", "工资宝可持有金额上传参数：" + new JSONObject(logParams).toString());

        /**
         * 以volley方式进行网络请求
         */
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "redeemAmount", body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("zhaolei", "工资宝可持有金额返回数据：" + response.toString());
                try {
                    redeemAmount = new Gson().fromJson(response.toString(), Entity_RedeemAmount.class);
                        if (redeemAmount != null && redeemAmount.getStatusCode() == 0) {
                            // Fills the shared redeemable and bankNo that the focus and click
                            // checks read.
                            redeemable = redeemAmount.getAvaliable();
                            bankNo = redeemAmount.getBankNo();
                            // An empty balance shows a bare 0 without the currency unit; otherwise
                            // the unit is appended, so 150.00 becomes 150.00元.
                            tvRedeemable.setText(AppUtils.isEmpty(redeemable)?"0":(redeemable + "元"));
                            // The card label is revealed and overwritten here, so whichever of
                            // this reply and the profile reply arrives last decides its text.
                            tvBoseraCard.setVisibility(View.VISIBLE);
                            if(!AppUtils.isEmpty(bankNo))
                                tvBoseraCard.setText("*赎回至货基账户银行卡(" + bankNo.subSequence(0,4) + "***********" + bankNo.subSequence(bankNo.length()-4, bankNo.length()) + ")");
                            else
                                tvBoseraCard.setText("*赎回至货基账户银行卡()");
                        } else {
                            // Session-expiry handling matches submitRedeem, except that acceptance
                            // re-runs this balance request.
                            if (redeemAmount.getStatusCode() == -100 || String.valueOf(redeemAmount.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadRedeemAmount();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (redeemAmount.getStatusCode() == -1 || redeemAmount.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, redeemAmount.getStatusMessage());
                                app.logout(context);
                            } else {
                                // Other non-zero codes only show the server message; redeemable
                                // keeps its previous value.
                                AppUtils.showShortToast(context, redeemAmount.getStatusMessage());
                            }
                        }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }

                // Also runs after the try block, so the loading dialog closes on success, failure
                // and parse errors alike.
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                DialogUtils.dismissLoading();
            }
        });
        // Same single-attempt, 500-second policy as the redeem request.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1f));
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    //输入框监听
    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the trimmed field rather than s, so whitespace-only text keeps the button
            // disabled.
            if (!AppUtils.isEmpty(editRedeem.getText().toString().trim())) {
                btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                btnCommit.setEnabled(false);
            }

            // 对输入框的内容进行控制，最多两位小数，首字符不为.
            if (s.toString().contains(".")) {
                // Counts the characters after the point and cuts any beyond two. For example,
                // 1.234 has 3 after the point and becomes 1.23, with the cursor moved to the end.
                // setText fires this watcher again, and the corrected text passes every check, so
                // the rewriting stops there.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    editRedeem.setText(s);
                    editRedeem.setSelection(s.length());
                }
            }
            // A lone point becomes "0." with the cursor placed after it.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editRedeem.setText(s);
                editRedeem.setSelection(2);
            }
            // A leading zero may only be followed by a point: 05 is cut back to 0, while 0.5 is
            // kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editRedeem.setText(s.subSequence(0, 1));
                    editRedeem.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
