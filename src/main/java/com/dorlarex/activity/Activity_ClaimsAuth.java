/*
 * Collects an SMS verification code for the passwordless claims-purchase authorisation and passes
 * it on to the agreement screen. sendSmsCode posts the mobile number stored from app.userInfo
 * through Volley. On success it starts a one-second countdown through handler7 and
 * countdownRunnable, disables the resend text and unlocks the code field, which stays unfocusable
 * until then. The confirm button sends the typed code and the server's srvAuthCode to
 * Activity_Agreement and closes this screen. Back and the nav callback both return to
 * Activity_SecuritySetting instead.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_JXSendSMSCode;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.EditTextWithDel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买债权免密授权
 */
public class Activity_ClaimsAuth extends JJSBaseActivity{

    @BindView(R.id.edit_auth_verificationCode)
    EditTextWithDel etCode;
    @BindView(R.id.tv_auth_phone)
    TextView tvPhone;
    @BindView(R.id.tv_auth_getCode)
    TextView tvGetCode;
    @BindView(R.id.btn_auth_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    /**
     * Set on tapping the get-code text, before the request finishes; confirm refuses to go on
     * while it is false.
     */
    private boolean codeRequested = false;
    private Handler handler7 = new Handler();
    /**
     * Seconds left before the resend control is restored; reset to 60 on each successful send.
     */
    private int countdownSeconds = 60;
    private boolean countingDown = false;
    private Entity_JXSendSMSCode smsResult;
    private String mobile = "";
    private String srvTxCode = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_claims_auth, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "购买债权免密授权", "");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The code field cannot take focus, input or long-press until a code has been sent
        // successfully.
        etCode.setFocusable(false);
        etCode.setFocusableInTouchMode(false);
        etCode.setLongClickable(false);
        //获取手机号码。
        if (app.userInfo!=null&&!AppUtils.isEmpty(app.userInfo.getJxMobile())){
            mobile = app.userInfo.getJxMobile();
            // Masks the middle digits: an 11-digit number shows its first 3 and last 4, so
            // 13812345678 becomes 138****5678.
            tvPhone.setText(mobile.substring(0, 3)+"****"+mobile.substring(7));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "购买债权免密授权", "");
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops countdownRunnable from updating views after the activity
        // is gone.
        handler7.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @OnClick({R.id.tv_auth_getCode, R.id.btn_auth_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auth_getCode:
                EventTracker.trackEvent(getClass().getSimpleName(), "购买债权免密授权", "获取验证码button", "");
                codeRequested = true;
                sendSmsCode();
                break;

            case R.id.btn_auth_confirm:
                EventTracker.trackEvent(getClass().getSimpleName(), "购买债权免密授权", "提交button", "");
                // Blocks confirm until a code has been requested and something has been typed.
                if (!codeRequested || AppUtils.isEmpty(etCode.getText().toString().trim())) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                } else {
                    // smsResult holds the last parsed send response; its srvAuthCode travels with
                    // the typed code to the agreement screen, which is opened with type 71.
                    startActivity(new Intent(context, Activity_Agreement.class)
                            .putExtra("type", 71)
                            .putExtra("title", "购买债权免密授权")
                            .putExtra("lastSrvAuthCode", smsResult.getSrvAuthCode())
                            .putExtra("smsCode", etCode.getText().toString().trim()));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNavClick(int tag) {
        super.onNavClick(tag);
        // Any nav tag returns to the security settings screen rather than just closing this one.
        startActivity(new Intent(context,Activity_SecuritySetting.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is consumed here and routed to security settings; other keys get the default
        // handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(context,Activity_SecuritySetting.class));
            finish();
            flag = true;

        }else{
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }
    // 每秒倒计时一次
    Runnable countdownRunnable = new Runnable() {
        // Each run decrements first and reposts itself while the count is 0 or more. Starting from
        // 60, the runs from 1 s to 60 s keep the gray "1分钟后重试" state, and the run at about 61 s,
        // at -1, restores the blue "重新获取" button.
        public void run() {
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                tvGetCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tvGetCode.setText("1分钟后重试");
                handler7.postDelayed(this, 1000);
            } else {
                tvGetCode.setBackgroundResource(R.drawable.selector_button_blue);
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
                countingDown = false;
                // Nothing is reposted in this branch; the removal also drops any copy of the
                // runnable still queued by an overlapping send.
                handler7.removeCallbacks(countdownRunnable);
            }
        }
    };

    private void sendSmsCode() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("ostype", "android");
            params.put("mobile", mobile);
            params.put("srvTxCode", srvTxCode);
            params.put("sessionId", app.sessionId);
            final JSONObject json = new JSONObject(params);

            // 日志中不输出会话标识
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("debug_main", "获取验证码(修改存管手机号)上传参数：" + new JSONObject(logParams).toString());
            // Clears earlier requests tied to this activity before sending; the new request gets
            // the same tag below.
            RequestManager.getInstance(this).cancelAll(this);

            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/jxSendSMSCode",
                    json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("debug_main", "获取验证码(修改存管手机号)返回数据：" + response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        smsResult = new Gson().fromJson(response.toString(), Entity_JXSendSMSCode.class);
                        // Status 0 means success: the countdown restarts from 60 with its first
                        // tick one second later, the resend control is disabled, and the server's
                        // message, or a default one, is shown.
                        if (smsResult != null && smsResult.getStatusCode() == 0) {
                            countdownSeconds = 60;
                            handler7.postDelayed(countdownRunnable, 1000);
                            tvGetCode.setEnabled(false);
                            countingDown = true;
                            if (!AppUtils.isEmpty(smsResult.getStatusMessage())) {
                                DialogUtils.showConfirmDialog(context, "", smsResult.getStatusMessage(), "知道了", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, null);
                            } else {
                                DialogUtils.showConfirmDialog(context, "", "验证码短信已发送，请注意查收。", "知道了", null, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, null);
                            }
                            // Only now does the code field accept focus and input.
                            etCode.setFocusable(true);
                            etCode.setFocusableInTouchMode(true);
                            etCode.setLongClickable(true);
                            etCode.requestFocus();

                        } else if (smsResult.getStatusCode() == -100 || String.valueOf(smsResult.getStatusMessage()).contains("请登录")) {
                            // A session-expired response (-100, or a message containing "请登录")
                            // tries autoLogin; if that succeeds it sends again, and otherwise the
                            // user is logged out.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    sendSmsCode();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        } else if (smsResult.getStatusCode() == -1 || smsResult.getStatusMessage().contains("您已在别处登录")) {
                            // Status -1, or a message saying the account is logged in elsewhere,
                            // shows that message and ends the session.
                            AppUtils.showShortToast(context, smsResult.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, smsResult.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or handling the response shows a generic
                        // error and closes the loading dialog.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    DialogUtils.showConfirmDialog(context, "", "访问银行超时或获取验证码失败", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                }
            });
            // 20-second timeout, no retries, backoff multiplier 1.0.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }
}
