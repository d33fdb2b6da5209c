/*
 * Drives the first step of a forgotten-login-password flow: the user enters a phone number,
 * requests an SMS code, types the code, and submits both before moving on to a second screen. A
 * text watcher on the phone field enables the get-code button only for an 11-character entry while
 * no countdown runs. The code field stays unfocusable until a code request succeeds. Both network
 * calls follow one pattern: check connectivity, show a loading dialog, post a JSON body with
 * Volley, and parse the reply with Gson into Entity_Common; status -100 or a "please log in"
 * message triggers auto-login and a repeat of the same call. A successful submit opens the second
 * screen for a result, and when it returns RESULT_OK this screen finishes with RESULT_OK as well.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_Common;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity for step one of login-password recovery, whose views are injected by its generated
 * ViewBinding class.
 */
public class Activity_ForgetLoginPWD_First extends JJSBaseActivity {

    @BindView(R.id.sv_forgetloginpwd_first)
    ScrollView svForgetLoginPWD;//第一步输入视图
    @BindView(R.id.edit_phonenumber)
    EditText edit_phonenumber;//手机号
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;//获取短信验证码按钮
    @BindView(R.id.edit_verificationCode)
    EditText edit_verificationCode;//短信验证码
    @BindView(R.id.btn_next)
    Button btn_next;//下一步

    /**
     * Sent unchanged as the "type" field of the code request.
     */
    private String smsType = "4";//短信验证码类型

    /**
     * Both fields are refreshed from the trimmed text boxes in MyOnClik and checkInput, and read
     * by the two requests and the intent to the next screen.
     */
    private String phoneNumber;
    private String verificationCode;

    /**
     * Holds the most recently parsed reply; each response overwrites it.
     */
    private Entity_Common commonResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_forgetloginpwd_first, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "忘记登录密码", "");
        // Binding must happen before initView, which uses the injected views and would otherwise
        // hit null fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // Returning false lets the scroll view still handle the touch, so scrolling works while
        // the keyboard is hidden.
        svForgetLoginPWD.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // Get-code starts disabled until the phone watcher sees 11 characters, and the code field
        // can't take focus or long-press until sendVerifyCode succeeds, so no code can be typed
        // before one is requested.
        tv_getCode.setEnabled(false);
        edit_verificationCode.setFocusable(false);
        edit_verificationCode.setFocusableInTouchMode(false);
        edit_verificationCode.setLongClickable(false);

        edit_phonenumber.addTextChangedListener(phoneTextWatcher);

        // Leaving the phone field runs the step-1 check, which only toasts on a bad number and
        // changes no state.
        edit_phonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果焦点失去，检查输入数据是否正确
                if (!hasFocus) {
                    checkInput(1);
                }
            }
        });
        // Leaving the code field runs the step-2 check on both phone and code.
        edit_verificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果焦点失去，检查输入数据是否正确
                if (!hasFocus) {
                    checkInput(2);
                }
            }

        });
    }
    //对手机号输入框中内容添加的监听事件
    TextWatcher phoneTextWatcher = new TextWatcher() {

        // Enables get-code only when the trimmed text has exactly 11 characters and no countdown
        // is running; typing the 11th digit turns it blue, deleting one turns it gray again. While
        // countingDown is true, edits keep it disabled, so the timer can't be bypassed by
        // retyping. Fuller number validation happens on click via checkInput.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            //当内容变化时回调的方法
            if (!AppUtils.isEmpty(edit_phonenumber.getText().toString().trim()) && edit_phonenumber.getText().toString().trim().length() == 11 && !countingDown) {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setEnabled(true);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            //未变化时回调的方法
        }

        @Override
        public void afterTextChanged(Editable s) {
            //数据变化要调的方法。

        }
    };

    //发送验证码
    private void sendVerifyCode() {
        // With no connection, only a toast is shown and no loading dialog or request is started.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> paramsMap = new HashMap<String, String>();
            // The code request carries device id, phone, type and session id.
            paramsMap.put("deviceId", app.deviceId);
            paramsMap.put("phonenumber", phoneNumber);
            paramsMap.put("type", smsType);
            paramsMap.put("sessionId", app.sessionId);

            JSONObject jsonObject = new JSONObject(paramsMap);

            // Only the key names are logged, not their values.
            AppUtils.logInfo("devuser", "忘记密码获取短信验证码上传参数：" + jsonObject.names());

            RequestManager.getInstance(Activity_ForgetLoginPWD_First.this).cancelAll(this);

            String getcodeUrl = "https://api.lender.example:9129/message/getVfcode";
            JsonObjectRequest jsonRequest = new JsonObjectRequest(getcodeUrl, jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devuser", "忘记密码获取短信验证码返回数据：" + response.toString());
                            try {
                                // A status code of 0 is the only success case.
                                commonResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                                if (commonResult != null && commonResult.getStatusCode() == 0) {

                                    // Counts down 60000 ms in 1000 ms ticks; with 42300 ms left,
                                    // the label reads "42秒". Each tick keeps the button gray, and
                                    // onFinish makes it blue, enables it, and clears countingDown
                                    // so the watcher may enable it again.
                                    countDownTimer = new CountDownTimer(60000, 1000) {//参数1：倒计时总数  参数2：倒计时的频率
                                        @Override
                                        public void onTick(long millisUntilFinished) {// 每间隔一秒时调用
                                            tv_getCode.setText(millisUntilFinished / 1000 + "秒");

                                            tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                                        }

                                        @Override
                                        public void onFinish() {   // 倒计时结束后自动调用
                                            tv_getCode.setText("重新获取");
                                            tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                                            tv_getCode.setEnabled(true);
                                            countingDown = false;
                                        }
                                    }.start();

                                    // Disabling now and setting countingDown keeps the phone
                                    // watcher from re-enabling the button while the timer runs.
                                    tv_getCode.setEnabled(false);
                                    codeSent = true;
                                    countingDown = true;
                                    // Tells the user the SMS was sent; the button's click handler
                                    // does nothing further.
                                    DialogUtils.showAlertDialog(context, "", "验证码短信已发送，请注意查收。", "知道了",
                                            null, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }, null);

                                    //允许输入验证码并获取焦点
                                    edit_verificationCode.setFocusable(true);
                                    // If the phone field held focus, requesting focus here also
                                    // fires its focus-loss check, which passes because the number
                                    // was already validated.
                                    edit_verificationCode.setFocusableInTouchMode(true);
                                    edit_verificationCode.setLongClickable(true);
                                    edit_verificationCode.requestFocus();

                                } else {
                                    // Status -100 or a message containing "请登录" triggers
                                    // auto-login; on success the whole request is sent again with
                                    // the stored phone number, and on refusal the user is logged
                                    // out.
                                    if (commonResult.getStatusCode() == -100
                                            || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                sendVerifyCode();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    } else {
                                        // Status -1 or the "logged in elsewhere" message shows the
                                        // server message and logs out; any other failure only
                                        // shows the message.
                                        if (commonResult.getStatusCode() == -1
                                                || commonResult.getStatusMessage().contains("您已在别处登录")) {
                                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                                            app.logout(context);
                                        } else {
                                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs after both the normal path and the catch block, so the loading
                            // dialog closes however the reply was handled.
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors close the loading dialog and show a network error.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            jsonRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }

    //忘记密码下一步
    private void submitForgetPassword() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            // This body uses the keys "mobile" and "vfcode" and carries no session id, unlike the
            // code request.
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("deviceId", app.deviceId);
            paramsMap.put("mobile", phoneNumber);
            paramsMap.put("vfcode", verificationCode);

            JSONObject jsonObject = new JSONObject(paramsMap);

            AppUtils.logInfo("devuser", "修改密码下一步上传参数：" + jsonObject.names());

            RequestManager.getInstance(Activity_ForgetLoginPWD_First.this).cancelAll(this);

            String submitUrl = "https://api.lender.example:9129/message/forgetPassword";
            JsonObjectRequest jsonRequest = new JsonObjectRequest(submitUrl, jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devuser", "修改密码下一步返回数据：" + response.toString());
                            try {
                                commonResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                                // On success, the phone and code are passed to the second screen
                                // under request code 1, which onActivityResult matches.
                                if (commonResult != null && commonResult.getStatusCode() == 0) {

                                    Intent intent = new Intent(context, Activity_ForgetLoginPWD_Second.class);
                                    intent.putExtra("phonenumber", phoneNumber);
                                    intent.putExtra("vfcode", verificationCode);
                                    startActivityForResult(intent, 1);

                                } else {
                                    // Same login handling as the code request, except that
                                    // acceptance re-submits the password step.
                                    if (commonResult.getStatusCode() == -100
                                            || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                submitForgetPassword();
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });
                                    } else {
                                        if (commonResult.getStatusCode() == -1
                                                || commonResult.getStatusMessage().contains("您已在别处登录")) {
                                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                                            app.logout(context);
                                        } else {
                                            AppUtils.showShortToast(context, commonResult.getStatusMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Closes the loading dialog on both the normal and exception paths.
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * Shared click handler for get-code and next. It copies the trimmed field values first so
     * either request sees what is on screen.
     */
    @OnClick({R.id.tv_getCode, R.id.btn_next})
    public void MyOnClik(View view) {
        phoneNumber = edit_phonenumber.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_getCode:
                if (checkInput(1)) {
                    sendVerifyCode();
                }
                break;
            //调用忘记密码下一步接口
            case R.id.btn_next:
                // The analytics event fires on every tap of next, before validation, so rejected
                // taps are recorded too.
                EventTracker.trackEvent(getClass().getSimpleName(), "忘记登录密码-第一步", "下一步button", "");
                if (checkInput(3)) {
                    submitForgetPassword();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from request 1 closes this screen; backing out of the second screen
        // leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // 下一步成功返回后，关闭本页面并返回结果
            Activity_ForgetLoginPWD_First.this.setResult(RESULT_OK);
            finish();
        }
    }

    //输入校验,step=1校验手机号，2校验手机号和验证码，3下一步校验并定位焦点
    private Boolean checkInput(int step) {
        // Re-reads the fields so focus-loss callers validate the current text. The first failed
        // check toasts and returns false, so at most one message appears; any step value other
        // than 1, 2 or 3 passes unchecked.
        phoneNumber = edit_phonenumber.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (step) {
            case 1:
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showShortToast(this, "请正确填写您的手机号");
                    return false;
                }
                break;
            case 2:
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showShortToast(this, "请正确填写您的手机号");
                    return false;
                }
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "请输入短信验证码");
                    return false;
                }
                break;
            case 3://下一步输入校验
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showShortToast(this, "请正确填写您的手机号");
                    edit_phonenumber.requestFocus();
                    return false;
                }
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "请输入短信验证码");
                    // Before a code has been sent, the code field is not focusable, so this focus
                    // request has no effect and only the toast shows.
                    edit_verificationCode.requestFocus();
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * codeSent is set when a code request succeeds; countingDown gates the phone watcher; the
     * timer is kept so onDestroy can cancel it.
     */
    private boolean codeSent = false;
    private boolean countingDown = false;
    private CountDownTimer countDownTimer;
    private Handler handler8 = new Handler();
    private int countdownSeconds = 60;
    /**
     * Each run decrements countdownSeconds and, while it is still 0 or more, shows "N秒后重发" on a
     * gray button and reposts itself one second later. Starting from 60, the label reads 59, then
     * 58, down to 0, and the next run restores the blue enabled button and clears countingDown.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);

                tv_getCode.setText(countdownSeconds + "秒后重发");
                handler8.postDelayed(this, 1000);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);

                tv_getCode.setText("重新获取");
                tv_getCode.setEnabled(true);

                countingDown = false;
                handler8.removeCallbacks(countdownRunnable);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view each time the screen resumes.
        EventTracker.trackPage(getClass().getSimpleName(), "忘记登录密码-第一步", "");

        countdownSeconds = 0;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its tick and finish callbacks from touching views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
