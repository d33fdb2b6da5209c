/*
 * Lets the user change the mobile number bound to a custody account in two server calls: a
 * text-message code is requested for the new number, then that code and the server's auth code are
 * sent to bind it. Clicks reach myOnclick, which checks the form with validateInput and then calls
 * requestVerificationCode or bindNewPhone. A successful code request fills sendSmsResult, unlocks
 * the code field and starts countdownTask on handler3. phoneWatcher and the countdown share
 * sendingCode to decide when the get-code button may be enabled, and binding needs the
 * sendSmsResult left by an earlier successful send.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_JXSendSMSCode;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_AlterPhone_JX extends JJSBaseActivity {

    /**
     * Trimmed phone and code as last read from the fields; both are re-read on every click and
     * every validateInput call, and mobile is the number both requests send.
     */
    private String mobile, verificationCode;
    private Entity_Common bindResult;
    /**
     * Last code-request reply; its srvAuthCode is sent back as lastSrvAuthCode when binding, so it
     * must be set before bindNewPhone runs.
     */
    private Entity_JXSendSMSCode sendSmsResult;

    @BindView(R.id.sv_alterphone_jx)
    ScrollView svPhone;
    @BindView(R.id.edit_newphone_jx)
    EditText edit_newphone;
    @BindView(R.id.tv_apjx_getVfCode)
    TextView tv_getCode;
    @BindView(R.id.edit_apjx_vfCode)
    EditText edit_verificationCode;
    @BindView(R.id.btn_apjx_commit)
    Button btn_commit;
    private String txCode = "3";
    /**
     * Schedules countdownTask once a second on the thread that created the activity; countdown is
     * reset to 60 before each new run.
     */
    private Handler handler3 = new Handler();
    private int countdown = 60;
    private boolean codeSent = false;
    /**
     * True from a successful send until the countdown ends, and while true phoneWatcher keeps the
     * get-code button disabled whatever is typed.
     */
    private boolean sendingCode = false; // 倒计时中，不可再次获取验证码
    /**
     * Sent unchanged as srvTxCode with every code request.
     */
    private String srvTxCode = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_alterphone_jx, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "修改存管户绑定手机", "");
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {
        // When the user info reports cgyc as "1" and the available balance as "0", a long toast
        // warns that the custody system can't be reached; setup still continues.
        if ("1".equals(app.userInfo.getCgyc()) && "0".equals(app.userInfo.getJxAvailableBalance())) {
            AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls while the
        // keyboard is hidden.
        svPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // The get-code button starts disabled until phoneWatcher sees 11 characters, and the code
        // field can't take focus, touch or long-press until a code has been sent.
        tv_getCode.setEnabled(false);
        edit_verificationCode.setFocusable(false);
        edit_verificationCode.setFocusableInTouchMode(false);
        edit_verificationCode.setLongClickable(false);
        // Leaving either field only toasts a validation message; focus is not pulled back, unlike
        // mode 3 on submit.
        edit_newphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(1);
                }
            }
        });

        edit_verificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(2);
                }
            }
        });

        edit_newphone.addTextChangedListener(phoneWatcher);
    }

    /**** 发验证码 ****/
    private void requestVerificationCode() {
        // Offline, a toast is shown and no loading dialog or request is started.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("ostype", "android");
        map.put("mobile", mobile);
        map.put("srvTxCode", srvTxCode);
        map.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        // 日志中不输出会话标识
        JSONObject logObject = new JSONObject(map);
        logObject.remove("sessionId");
        AppUtils.logInfo("applog", "获取验证码(修改存管手机)上传参数：" + logObject.toString());

        // Any pending request tagged with this activity is cancelled first, so starting a code
        // request also drops an unfinished bind request and the reverse.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.service.example:9129/message/jxSendSMSCode", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("applog", "获取验证码(修改存管手机)返回数据：" + response.toString());
                        try {
                            DialogUtils.dismissLoading();
                            // A null or malformed reply, or an exception anywhere in this block,
                            // falls into the catch below, which shows the generic network message.
                            sendSmsResult = new Gson().fromJson(response.toString(), Entity_JXSendSMSCode.class);
                            // On status 0 the 60-second countdown starts, the button is locked, a
                            // confirm dialog shows the server's message or a default "code sent"
                            // text, and the code field is unlocked and focused.
                            if (sendSmsResult != null && sendSmsResult.getStatusCode() == 0) {
                                countdown = 60;
                                // Ticks fire after 1 s, so the counter reads 59, 58, … 0 and the
                                // button comes back on the 61st tick, about 61 s after success.
                                handler3.postDelayed(countdownTask, 1000); // 开始计时
                                tv_getCode.setEnabled(false);
                                codeSent = true;
                                sendingCode = true;
                                if (!AppUtils.isEmpty(sendSmsResult.getStatusMessage())) {
                                    DialogUtils.showConfirmDialog(context, "", sendSmsResult.getStatusMessage(), "知道了", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }, null);
                                } else {
                                    DialogUtils.showConfirmDialog(context, "", "验证码短信已发送，请注意查收。", "知道了", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }, null);
                                }
                                edit_verificationCode.setFocusable(true);
                                edit_verificationCode.setFocusableInTouchMode(true);
                                edit_verificationCode.setLongClickable(true);
                                edit_verificationCode.requestFocus();
                            } else {
                                // Status -100 or a message asking to log in triggers a silent
                                // re-login; on success the same request is sent again with the
                                // same mobile, on refusal the user is logged out.
                                if (sendSmsResult.getStatusCode() == -100
                                        || (sendSmsResult.getStatusMessage() != null && sendSmsResult.getStatusMessage().contains("请登录"))) {
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            requestVerificationCode();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                } else if (sendSmsResult.getStatusCode() == -1
                                        || (sendSmsResult.getStatusMessage() != null && sendSmsResult.getStatusMessage().contains("您已在别处登录"))) {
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
            public void onErrorResponse(VolleyError volleyError) {
                // A network or timeout failure shows a dialog instead of a toast; the button and
                // code field stay as they were.
                DialogUtils.dismissLoading();
                DialogUtils.showConfirmDialog(context, "", "访问银行超时或获取验证码失败", "知道了", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
            }
        });
        // 20 000 ms timeout with zero retries, so a slow bank call fails once instead of sending a
        // second text.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        // Tagging with this activity is what lets cancelAll above find and drop this request.
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /*** 存管户再次绑定手机号 ***/
    private void bindNewPhone() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("ostype", "android");
        // Pairs the typed code with the server auth code from the last successful send.
        map.put("lastSrvAuthCode", sendSmsResult.getSrvAuthCode());
        map.put("smsCode", edit_verificationCode.getText().toString()); // 验证码
        map.put("mobile", mobile);
        map.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        // 日志中不输出会话标识和验证码
        JSONObject logObject = new JSONObject(map);
        logObject.remove("sessionId");
        logObject.remove("smsCode");
        AppUtils.logInfo("applog", "存管再次绑定手机号上传参数：" + logObject.toString());
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.service.example:9129/message/jxBindMobile", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("applog", "存管再次绑定手机号返回数据：" + response.toString());
                        try {
                            DialogUtils.dismissLoading();
                            bindResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                            // On success, the new number is stored on the user and returned under
                            // "phonenumber".
                            if (bindResult != null && bindResult.getStatusCode() == 0) {
                                app.userInfo.setJxMobile(mobile);
                                Intent intent = new Intent();
                                intent.putExtra("phonenumber", mobile);
                                setResult(RESULT_OK, intent);
                                closeActivity();
                            } else {
                                AppUtils.showShortToast(context, bindResult.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The loading dialog is closed and a message is shown; the form stays as entered.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // 500 000 ms timeout with zero retries, so the bind call is never sent twice by the queue.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1));
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * Both buttons share this handler; each re-reads the fields before choosing the request to
     * send.
     */
    @OnClick({R.id.tv_apjx_getVfCode, R.id.btn_apjx_commit})
    public void myOnclick(View v) {
        mobile = edit_newphone.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_apjx_getVfCode: // 获取验证码
                if (validateInput(1)) {
                    requestVerificationCode();
                }
                break;
            case R.id.btn_apjx_commit: // 提交
                // The submit tap is tracked before validation, so taps that fail validation are
                // counted too.
                EventTracker.trackEvent(getClass().getSimpleName(), "修改存管户绑定手机", "提交button", "");
                if (validateInput(3)) {
                    bindNewPhone();
                }
                break;
        }
    }

    /**
     * Mode 1 checks only the phone, mode 2 adds a non-empty code, mode 3 also moves focus to the
     * first bad field; any other mode passes. Failures toast and return false.
     */
    private Boolean validateInput(int mode) {
        mobile = edit_newphone.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (mode) {
            case 1:
                if (!AppUtils.isPhoneNumber(mobile)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                }
                break;
            case 2:
                if (!AppUtils.isPhoneNumber(mobile)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                } else if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    return false;
                }
                break;
            case 3:
                if (!AppUtils.isPhoneNumber(mobile)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    edit_newphone.requestFocus();
                    return false;
                } else if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    edit_verificationCode.requestFocus();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Re-evaluated on every edit: for example "13800000000" (11 characters) enables a blue button,
     * while 10 characters or a running countdown gives a gray disabled one; the full phone-format
     * check waits for the click.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!AppUtils.isEmpty(edit_newphone.getText().toString().trim())
                    && edit_newphone.getText().toString().trim().length() == 11 && !sendingCode) {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setEnabled(true);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "修改存管户绑定手机", "");
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so countdownTask can't update the button after the activity is
        // destroyed.
        handler3.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    // 倒计时
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setText("1分钟后重试");
                handler3.postDelayed(this, 1000);
            } else {
                // Once countdown drops below 0, the button is re-enabled as "retry", sendingCode
                // is cleared and no further tick is posted.
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setText("重新获取");
                tv_getCode.setEnabled(true);
                sendingCode = false;
                handler3.removeCallbacks(countdownTask);
            }
        }
    };
}
