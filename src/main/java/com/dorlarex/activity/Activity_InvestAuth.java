/*
 * Screen for granting a bid authorization. It is confirmed with an SMS code. The phone number
 * comes from app.userInfo and is shown masked. Tapping "get code" posts a request with deviceId,
 * ostype, mobile, srvTxCode and sessionId. On status 0 the code field is unlocked and a
 * Handler-driven countdown keeps the button disabled. Confirm needs a prior tap and a non-blank
 * code; it then opens Activity_Agreement with type 62, the srvAuthCode from the last response and
 * the typed code. Back and the nav button both go to Activity_SecuritySetting.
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

public class Activity_InvestAuth extends JJSBaseActivity {
    /**
     * These view fields are filled in by Activity_InvestAuth_ViewBinding when ButterKnife.bind
     * runs in onCreate.
     */
    @BindView(R.id.tv_auth_phone)
    TextView tvPhone;
    @BindView(R.id.edit_auth_verificationCode)
    EditTextWithDel etCode;
    @BindView(R.id.tv_auth_getCode)
    TextView tvGetCode;//获取验证码
    @BindView(R.id.btn_auth_confirm)
    Button btnConfirm;//确认授权
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    /**
     * Set as soon as the get-code button is tapped, before any response arrives.
     */
    private boolean codeRequested = false;//是否已点击获取验证码
    /**
     * Holds the most recent parsed response. The confirm path reads its srvAuthCode.
     */
    private Entity_JXSendSMSCode sendSmsResult; //获取验证码结果

    //获取验证码60秒倒计时
    private Handler handler = new Handler();
    /**
     * Seconds left in the countdown. It is reset to 60 on each successful send and counted down by
     * countdownTask.
     */
    private int countdownSeconds = 60;
    private boolean countingDown = false;
    private String phoneNumber = "";
    /**
     * Sent as the srvTxCode request parameter.
     */
    private String srvTxCode = "4";//交易代码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_invest_auth, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "投标免密授权", "");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The code field stays locked against focus and long-press until a send succeeds in
        // onResponse.
        etCode.setFocusable(false);
        etCode.setFocusableInTouchMode(false);
        etCode.setLongClickable(false);
        if (app.userInfo != null && !AppUtils.isEmpty(app.userInfo.getJxMobile())){
            phoneNumber = app.userInfo.getJxMobile();
            // Keeps the first three characters and everything from index 7 on. For example,
            // "12345678901" shows as "123****8901". The number must be at least seven characters
            // long.
            tvPhone.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
        }
    }

    //页面统计
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this.getClass().getSimpleName(), "投标免密授权", "");
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick, so the runnable does not touch views after the
        // activity is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @OnClick({R.id.tv_auth_getCode, R.id.btn_auth_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_auth_getCode:
                EventTracker.trackEvent(getClass().getSimpleName(), "投标免密授权", "获取验证码button", "");
                codeRequested = true;

                sendSmsCode();  //获取验证码
                break;
            case R.id.btn_auth_confirm:
                EventTracker.trackEvent(getClass().getSimpleName(), "投标免密授权", "确认授权button", "");
                // Both a prior get-code tap and a non-blank trimmed code are required. Otherwise a
                // toast says the code is empty.
                if (codeRequested && !AppUtils.isEmpty(etCode.getText().toString().trim())){
                    startActivity(new Intent(context,  Activity_Agreement.class).putExtra("type", 62)
                            .putExtra("title", "投标免密授权")
                            .putExtra("lastSrvAuthCode", sendSmsResult.getSrvAuthCode())
                            .putExtra("smsCode", etCode.getText().toString().trim()));
                } else {
                    AppUtils.showShortToast(this, "验证码不能为空");
                }
                break;
        }
    }

    /**
     * 导航栏点击：返回安全设置页
     */
    @Override
    protected void onNavClick(int id) {
        super.onNavClick(id);
        // Any nav id leads to the security settings screen, and this screen closes.
        startActivity(new Intent(context, Activity_SecuritySetting.class));
        finish();
    }

    /**
     * 监听手机返回键，返回安全设置页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes to security settings instead of the previous screen.
        boolean isIntercept = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
            isIntercept = true;
        }else {
            isIntercept = super.onKeyDown(keyCode, event);
        }
        return isIntercept;
    }

    //发送短信验证码
    private void sendSmsCode() {
        // With no network there is no request and no loading dialog, only a toast.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        } else {
            DialogUtils.showLoading(context);
            Map<String, Object> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("ostype", "android");
            params.put("mobile", phoneNumber);
            params.put("srvTxCode", srvTxCode);
            params.put("sessionId", app.sessionId);
            // The request body includes sessionId. The copy made below for the log leaves it out.
            final JSONObject object = new JSONObject(params);
            //日志中不输出会话标识
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("sessionId");
            AppUtils.logInfo("devuser", "获取验证码(修改存管手机)上传参数：" + new JSONObject(logParams).toString());
            // Cancels earlier requests tagged with this activity (see setTag below), so repeated
            // taps leave only the newest request in flight.
            RequestManager.getRequestQueue(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lender.example:9129/message/jxSendSMSCode",
                    object, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("devuser", "获取验证码(修改存管手机)返回数据：" + response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        sendSmsResult = new Gson().fromJson(response.toString(), Entity_JXSendSMSCode.class);
                        // Status code 0 means the SMS was sent.
                        if (sendSmsResult != null && sendSmsResult.getStatusCode() == 0) {
                            //60秒倒计时
                            countdownSeconds = 60;
                            handler.postDelayed(countdownTask, 1000);
                            tvGetCode.setEnabled(false);
                            countingDown = true;

                            // The server's message is shown if present; otherwise a fixed "sent"
                            // notice appears.
                            if (!AppUtils.isEmpty(sendSmsResult.getStatusMessage())){
                                DialogUtils.showConfirmDialog(context, "", sendSmsResult.getStatusMessage(), "知道了", null, new DialogInterface.OnClickListener() {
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

                            // The code field is enabled and focused only after a successful send.
                            etCode.setFocusable(true);
                            etCode.setFocusableInTouchMode(true);
                            etCode.setLongClickable(true);
                            etCode.requestFocus();
                        } else {
                            // Status -100, or a message asking the user to log in, triggers
                            // autoLogin. On accept the request is sent again; on reject the user
                            // is logged out.
                            if (sendSmsResult.getStatusCode() == -100
                                    || String.valueOf(sendSmsResult.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        // 登录超时，重新登录后再次获取
                                        sendSmsCode();
                                    }
                                });
                            } else if (sendSmsResult.getStatusCode() == -1
                                    || sendSmsResult.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, sendSmsResult.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, sendSmsResult.getStatusMessage());
                            }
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
                    // A transport error or timeout shows a fixed dialog instead of a toast.
                    DialogUtils.showConfirmDialog(context, "", "访问银行超时或获取验证码失败", "知道了", null,  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, null);
                }
            });
            // 20-second timeout, zero retries and a backoff multiplier of 1.0, so the request is
            // tried exactly once.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
            jsonRequest.setTag(this);
            RequestManager.getRequestQueue(this).add(jsonRequest);
        }
    }

    //获取验证码倒计时
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Decrements before checking. Starting at 60, ticks 1 to 60 give 59 down to 0 and keep
            // reposting. Tick 61 gives -1 and restores the button, about 61 seconds after the
            // send. The label text stays fixed and does not show the count.
            countdownSeconds--;
            if (countdownSeconds >= 0){
                tvGetCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tvGetCode.setText("1分钟后重试");
                handler.postDelayed(this, 1000);
            } else {
                tvGetCode.setBackgroundResource(R.drawable.selector_button_blue);
                tvGetCode.setText("重新获取");
                tvGetCode.setEnabled(true);
                countingDown = false;
                // Also removes any other pending copy of this task.
                handler.removeCallbacks(countdownTask);
            }
        }
    };
}
