/*
 * Rebinds the user's phone number in two server round trips: a get-code tap sends the entered
 * number to request an SMS code, then the commit button sends the number and the typed code to
 * bind it. Both taps pass through myOnclick, which reads the fields and gates each request with
 * checkInput. A successful code request starts a one-second countdown runnable on a shared Handler
 * and unlocks the code field. The countingDown flag, set while that countdown runs, also stops the
 * text watcher from re-enabling the get-code control early. A successful bind stores the number on
 * the app's user info and returns it to the caller as the activity result.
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

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改绑定手机号
 */
public class Activity_BindPhone_Alter extends JJSBaseActivity {
    @BindView(R.id.sv_phone)
    ScrollView svPhone;
    @BindView(R.id.edit_newphone)
    EditText edit_newphone;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.edit_verificationCode)
    EditText edit_verificationCode;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    /**
     * Last parsed server reply; the success callbacks of both requests overwrite it.
     */
    private Entity_Common response;
    private String phoneNumber;//手机号
    private String verificationCode;//验证码
    /**
     * Sent as the "type" value with every code request.
     */
    private String smsType = "3";
    /**
     * Handler bound to the looper of the thread that builds the activity; it schedules
     * countdownRunnable once per second.
     */
    private Handler handler6 = new Handler();
    /**
     * Counted down by countdownRunnable and reset to 60 before each new countdown.
     */
    private int countdownSeconds = 60;//短信验证码倒计时秒数
    private boolean codeSent = false;//验证码是否已获取
    /**
     * True from a successful code request until the countdown ends; while true, the text watcher
     * keeps the get-code control disabled.
     */
    private boolean countingDown = false;//是否正在倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // initListeners then uses those bound fields.
        setLayout(R.layout.activity_bindphone_alter, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "修改示例平台绑定手机", "");
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        // Touching the scroll area hides the keyboard; returning false leaves the touch to the
        // ScrollView so scrolling still works.
        svPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // The code field also stays non-focusable and non-long-clickable until a code request
        // succeeds, so no code can be typed before one is sent.
        tv_getCode.setEnabled(false);//获取验证码按钮默认不可点击
        edit_verificationCode.setFocusable(false);
        edit_verificationCode.setFocusableInTouchMode(false);
        edit_verificationCode.setLongClickable(false);

        // Leaving the phone field validates it in mode 1, which toasts on a malformed number but
        // stays silent on an empty one.
        edit_newphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput(1);
                }
            }
        });
        edit_verificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {//验证码焦点失效时，校验输入
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//焦点消失，开始判断
                    checkInput(2);
                }
            }
        });
        edit_newphone.addTextChangedListener(phoneTextWatcher);
    }

    /**
     * 手机号输入监听，控制获取验证码按钮状态
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables the get-code control only for an 11-character trimmed entry while no
            // countdown runs; typing the 11th digit enables it and deleting one disables it again.
            // The number's format is checked later by checkInput.
            if (AppUtils.isEmpty(edit_newphone.getText().toString().trim()) || edit_newphone.getText().toString().trim().length() != 11
                    || countingDown) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setEnabled(false);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Without a connection only a toast is shown and no request is queued.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("phonenumber", phoneNumber);//手机号
            params.put("type", smsType);
            params.put("sessionId", app.sessionId);
            JSONObject json = new JSONObject(params);

            AppUtils.logInfo("jdoe", "获取短信验证码上传参数：" + phoneNumber);
            // Cancels requests queued under this activity's tag before queuing the new one, so a
            // send or bind replaces one still in flight.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/getVfcode", json, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonResponse) {
                    AppUtils.logInfo("jdoe", "获取短信验证码返回数据：" + jsonResponse.toString());
                    try {
                        DialogUtils.dismissLoading();
                        response = new Gson().fromJson(jsonResponse.toString(), Entity_Common.class);
                        // Status 0 is success: the countdown is scheduled, the control is locked,
                        // and the code field is opened for input and focused.
                        if (response != null && response.getStatusCode() == 0) {
                            countdownSeconds = 60;
                            // The first tick runs after one second and shows 59.
                            handler6.postDelayed(countdownRunnable, 1000);//倒计时
                            tv_getCode.setEnabled(false);
                            codeSent = true;
                            countingDown = true;

                            DialogUtils.showConfirmDialog(context, "", "验证码短信已发送，请注意查收。", "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                            edit_verificationCode.setFocusable(true);
                            edit_verificationCode.setFocusableInTouchMode(true);
                            edit_verificationCode.setLongClickable(true);
                            edit_verificationCode.requestFocus();
                        } else if (response.getStatusCode() == -100 || String.valueOf(response.getStatusMessage()).contains("请登录")) {
                            // A -100 status or a message asking to log in starts an automatic
                            // login; on accept the request is sent again, reading app.sessionId
                            // afresh, and on reject the user is logged out.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    sendVerificationCode();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        } else if (response.getStatusCode() == -1 || response.getStatusMessage().contains("您已在别处登录")) {
                            // A -1 status or a signed-in-elsewhere message shows the server's text
                            // and logs the user out.
                            AppUtils.showShortToast(context, response.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, response.getStatusMessage());
                        }

                    } catch (Exception e) {
                        // A parse or UI error inside the callback ends in a generic network toast
                        // and closes the loading dialog.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {

                // Transport errors close the loading dialog and show a network message.
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // The tag is what lets a later cancelAll(this) find this request.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * 手机号绑定
     */
    private void bindPhone() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("phonenumber", phoneNumber);
            params.put("vfcode", verificationCode);
            params.put("sessionId", app.sessionId);
            JSONObject json = new JSONObject(params);

            AppUtils.logInfo("jdoe", "修改绑定手机上传参数：" + phoneNumber);
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/bindingPhone", json, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonResponse) {
                    AppUtils.logInfo("jdoe", "修改绑定手机返回数据：" + jsonResponse.toString());
                    try {
                        DialogUtils.dismissLoading();
                        response = new Gson().fromJson(jsonResponse.toString(), Entity_Common.class);
                        // On success the new number is stored on the app's user info and returned
                        // to the caller under "phonenumber" with RESULT_OK before the screen
                        // closes.
                        if (response != null && response.getStatusCode() == 0) {
                            app.userInfo.setPhonenumber(phoneNumber);
                            Intent intent = new Intent();
                            intent.putExtra("phonenumber", phoneNumber);
                            setResult(RESULT_OK, intent);
                            closeActivity();
                        } else if (response.getStatusCode() == -100 || String.valueOf(response.getStatusMessage()).contains("请登录")) {
                            // Session expiry is handled as in sendVerificationCode, retrying the
                            // bind after automatic login.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    bindPhone();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        } else if (response.getStatusCode() == -1 || response.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, response.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, response.getStatusMessage());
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
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    @OnClick({R.id.tv_getCode, R.id.btn_commit})
    public void myOnclick(View v) {
        // Both bound controls land here; the fields are read before the switch so either request
        // sends what is currently on screen.
        phoneNumber = edit_newphone.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_getCode:
                if (checkInput(1)) {
                    sendVerificationCode();
                }
                break;
            case R.id.btn_commit:
                // The submit tap is tracked even when validation then fails.
                EventTracker.trackEvent(this.getClass().getSimpleName(), "修改绑定手机", "提交button", "");
                if (checkInput(3)) {
                    bindPhone();
                }
                break;

            default:
                break;
        }
    }

    /**
     * @param checkType 1：获取验证码及手机号焦点失效时校验 2：验证码焦点失效时校验 3：提交时校验
     * @return 输入是否有效
     */
    private Boolean checkInput(int checkType) {
        // Reads the fields itself so it also works when called from the focus listeners. An empty
        // number fails silently in every mode; only malformed entries and an empty code produce
        // toasts.
        phoneNumber = edit_newphone.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (checkType) {
            case 1:
                if (AppUtils.isEmpty(phoneNumber)) {
                    return false;
                }
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                }
                break;
            case 2:
                if (AppUtils.isEmpty(phoneNumber)) {
                    return false;
                }
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    return false;
                }
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    return false;
                }
                break;
            // Mode 3 also moves focus to the first invalid field; when every check passes it falls
            // into default and returns true.
            case 3:
                if (AppUtils.isEmpty(phoneNumber)) {
                    return false;
                }
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showShortToast(this, "请输入正确的手机号");
                    edit_newphone.requestFocus();
                    return false;
                }
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    edit_verificationCode.requestFocus();
                    return false;
                }
            default:
                break;
        }
        return true;
    }

    /**
     * 获取短信验证码倒计时
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing, so a countdown started at 60 shows 59 down to 0; the 61st
            // tick then turns the control into a resend button.
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setText(countdownSeconds + "秒后重发");

                // Reposting itself each second keeps the countdown going.
                handler6.postDelayed(this, 1000);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setText("重新获取");
                tv_getCode.setEnabled(true);
                // Clearing the flag lets the text watcher enable the control again on later edits.
                countingDown = false;

                // Drops any pending post of this runnable so no further tick runs.
                handler6.removeCallbacks(countdownRunnable);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking runs on every resume, not only on first display.
        EventTracker.trackPage(this.getClass().getSimpleName(), "修改绑定手机", "");
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops it from touching the views of a destroyed
        // activity.
        handler6.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
