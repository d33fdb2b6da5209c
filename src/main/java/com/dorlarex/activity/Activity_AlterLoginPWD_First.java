/*
 * Drives the first step of changing the login password: the user types the old password, requests
 * an SMS code for the phone number stored in the user info, enters that code and moves on. The
 * old-password watcher enables the get-code button only while that field has text and no countdown
 * runs. A successful code request starts a one-second countdown runnable on handler2 and unlocks
 * the code field. Both network calls handle responses the same way: status 0 advances, a
 * login-timeout status retries after automatic login, an elsewhere-login status logs out, and any
 * other status shows the server message. When the second screen returns RESULT_OK for request code
 * 1, this screen finishes with RESULT_OK as well.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.analytics.sdk.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改登陆密码第一步
 */
public class Activity_AlterLoginPWD_First extends JJSBaseActivity {
    @BindView(R.id.sv_alterloginpwd_first)
    ScrollView svAlterLoginPWD;
    @BindView(R.id.edit_oldloginPWD)
    EditText edit_oldloginPWD;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;          //获取验证码
    @BindView(R.id.edit_verificationCode)
    EditText edit_verificationCode;
    @BindView(R.id.btn_next)
    Button btn_next;          //下一步
    /**
     * Holds the parsed response and is shared by both request handlers, so each response
     * overwrites the one before.
     */
    private Entity_Common commonResult;
    private String phoneNumber;
    /**
     * oldPassword and verificationCode are re-read and trimmed from the inputs by myOnclick and
     * validateInput, so requests and intent extras use the text as it was at the last click or
     * focus change.
     */
    private String oldPassword;
    private String verificationCode;
    /**
     * Sent as the "type" field of the code request.
     */
    private String smsType = "4";      //获取验证码类型
    /**
     * Created with the activity on the main thread, so countdownTask runs on the UI thread and may
     * update views.
     */
    private Handler handler2 = new Handler();
    /**
     * Decremented once per tick and reset to 60 on each successful code request, so the first tick
     * shows 59.
     */
    private int countdownSeconds = 60;     //获取验证码后，禁用按钮倒计时60s
    /**
     * Set true only when the server accepts a code request.
     */
    private boolean codeSent = false;      //验证码已发送标志
    /**
     * True from a successful send until the countdown ends; while set, the watcher keeps the
     * button disabled even when the password changes.
     */
    private boolean codeCountingDown = false;     //验证码禁用按钮计时器标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_alterloginpwd_first, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "修改登录密码", "");

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // Returning false leaves the touch to the ScrollView, so scrolling still works after the
        // keyboard is hidden.
        svAlterLoginPWD.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        phoneNumber = app.userInfo.getPhonenumber();
        // The button stays disabled until the watcher sees a password, and the code field stays
        // locked until the success branch of requestVerificationCode reopens it.
        tv_getCode.setEnabled(false);             //禁用获取验证码按钮
        edit_verificationCode.setFocusable(false);   //屏蔽验证码获得焦点
        edit_verificationCode.setFocusableInTouchMode(false);   //屏蔽验证码触摸获取焦点
        edit_verificationCode.setLongClickable(false);       //屏蔽验证码长按事件
        edit_oldloginPWD.addTextChangedListener(oldPasswordWatcher);  //动态监听输入框，控制按钮禁用属性
        // Step 1 matches no case in validateInput, so leaving this field only refreshes the cached
        // strings.
        edit_oldloginPWD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(1);
                }
            }
        });
        // Leaving the code field empty shows a toast through step 2 but does not hold focus there.
        edit_verificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(2);
                }
            }
        });

        tv_phone.setText(phoneNumber);
    }

    /**
     * 请求获取短信验证码
     */
    private void requestVerificationCode() {

        // The offline check comes before showLoading, so no indicator is left open when it
        // returns.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context); // 显示加载指示

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("phonenumber", phoneNumber);
        map.put("type", smsType);
        map.put("sessionId", app.sessionId);

        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("jdoe", "获取短信验证码上传参数：" + jsonObject.toString());

        // Cancels every queued request tagged with this activity, as done at setTag below, so only
        // the newest request from this screen stays in flight.
        RequestManager.getInstance(this).cancelAll(this);

        // 创建Json请求
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.finance-app.example:9129/message/getVfcode", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.logInfo("jdoe", "获取短信验证码返回数据：" + jsonObject.toString());
                try {
                    DialogUtils.dismissLoading();
                    commonResult = new Gson().fromJson(jsonObject.toString(), Entity_Common.class);

                    // Example: countdownSeconds becomes 60, the first tick one second later shows
                    // 59, the sixtieth shows 0, and the sixty-first reaches -1 and restores the
                    // button.
                    if (commonResult != null && commonResult.getStatusCode() == 0) {
                        countdownSeconds = 60;
                        handler2.postDelayed(countdownTask, 1000);
                        tv_getCode.setEnabled(false);
                        codeSent = true;
                        codeCountingDown = true;
                        DialogUtils.showAlertDialog(context,
                                "",
                                "验证码短信已发送，请注意查收。",
                                "知道了",
                                null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                },
                                null);

                        // The code field gets focus only after a code has actually been sent.
                        edit_verificationCode.setFocusable(true);   //重新打开验证验证码输入框
                        edit_verificationCode.setFocusableInTouchMode(true);   //重新打开验证验证码输入框触摸获取焦点
                        edit_verificationCode.setLongClickable(true);       //重新打开验证码输入框长按事件
                        edit_verificationCode.requestFocus();

                    } else if (commonResult.getStatusCode() == -100 || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                        //  登录超时：自动登录后重试，失败则退出登录
                        app.autoLogin(new TwoWayListener() {
                            // onAccept reruns the whole request, including the network check and
                            // cancelAll, after automatic login succeeds.
                            @Override
                            public void onAccept() {
                                requestVerificationCode();
                            }

                            @Override
                            public void onReject() {
                                // If automatic login fails, the user is logged out instead of
                                // retrying.
                                app.logout(context);
                            }
                        });

                    } else if (commonResult.getStatusCode() == -1 || commonResult.getStatusMessage().contains("您已在别处登录")) {
                        //   已在别处登录：提示并退出登录
                        AppUtils.showShortToast(context, commonResult.getStatusMessage());
                        // The message is shown before logout so the user sees why the session
                        // ended.
                        app.logout(context);

                    } else {
                        AppUtils.showShortToast(context, commonResult.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the response ends here with the
                    // generic network message.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures close the loading indicator and show a message.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });

        // This tag is what cancelAll matches.
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest); // 加入请求队列执行
    }

    /**
     * 请求修改登陆密码第一步  下一步
     */
    private void requestNextStep() {

        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context); // 显示加载指示

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        // Sends the login name with the old password and code entered on this screen.
        map.put("loginname", app.userInfo.getLoginname());
        map.put("origpassword", oldPassword);
        map.put("vfcode", verificationCode);
        map.put("sessionId", app.sessionId);

        JSONObject jsonObject = new JSONObject(map);
        // Only the login name is written to the log for this request.
        AppUtils.logInfo("jdoe", "修改密码下一步上传参数：loginname=" + map.get("loginname"));

        RequestManager.getInstance(this).cancelAll(this);

        // 创建Json请求
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.finance-app.example:9129/message/changePasswordNext", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.logInfo("jdoe", "修改密码下一步返回数据：" + jsonObject.toString());
                try {
                    DialogUtils.dismissLoading();
                    commonResult = new Gson().fromJson(jsonObject.toString(), Entity_Common.class);

                    if (commonResult != null && commonResult.getStatusCode() == 0) {

                        // The second screen receives the old password and code as extras; request
                        // code 1 is the one onActivityResult checks.
                        Intent intent = new Intent(context, Activity_AlterLoginPWD_Second.class);
                        intent.putExtra("origpassword", oldPassword);
                        intent.putExtra("vfcode", verificationCode);
                        startActivityForResult(intent, 1);

                    } else if (commonResult.getStatusCode() == -100 || String.valueOf(commonResult.getStatusMessage()).contains("请登录")) {
                        //  登录超时：自动登录后重试，失败则退出登录
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // Reruns the next-step request with the same cached password and
                                // code once automatic login succeeds.
                                requestNextStep();
                            }

                            @Override
                            public void onReject() {
                                app.logout(context);
                            }
                        });

                    } else if (commonResult.getStatusCode() == -1 || commonResult.getStatusMessage().contains("您已在别处登录")) {
                        //   已在别处登录：提示并退出登录
                        AppUtils.showShortToast(context, commonResult.getStatusMessage());
                        app.logout(context);

                    } else {
                        AppUtils.showShortToast(context, commonResult.getStatusMessage());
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

        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest); // 加入请求队列执行
    }

    @OnClick({R.id.tv_getCode, R.id.btn_next})
    public void myOnclick(View view) {
        // Both fields are read before the switch, so either button acts on the current text.
        oldPassword = edit_oldloginPWD.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_getCode:        //获取验证码
                EventTracker.trackEvent(getClass().getSimpleName(), "修改登录密码第一步", "点击获取button", "");
                requestVerificationCode();
                break;
            case R.id.btn_next:       //下一步
                EventTracker.trackEvent(getClass().getSimpleName(), "修改登录密码第一步", "下一步button", "");
                // validateInput(3) checks only that the code is non-empty; an empty code shows a
                // toast and moves focus to the code field.
                if (validateInput(3)) {
                    requestNextStep();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 closes this screen; any other result leaves the user
        // here.
        if (resultCode == RESULT_OK) {
            //若登陆密码修改成功，将结果返回上一页面
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 验证输入
     *
     * @param steps 2：验证短信验证码，3：验证短信验证码并将焦点移到验证码输入框，其它不验证
     * @return 验证是否通过
     */
    private Boolean validateInput(int steps) {
        // Runs for every step value, so even step 1 refreshes the cached strings.
        oldPassword = edit_oldloginPWD.getText().toString().trim();
        verificationCode = edit_verificationCode.getText().toString().trim();

        switch (steps) {
            case 2:
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    return false;
                }
                break;
            case 3:
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(this, "验证码不能为空");
                    edit_verificationCode.requestFocus();
                    return false;
                }
                break;
        }
        // Steps other than 2 and 3, and a non-empty code, pass.
        return true;
    }

    /**
     * 监控旧登陆密码的输入框
     * 输入不为空且不在倒计时中：获取验证码按钮设为可点击的
     */
    TextWatcher oldPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every edit; trimming makes whitespace-only input count as empty.
            if (AppUtils.isEmpty(edit_oldloginPWD.getText().toString().trim()) || codeCountingDown) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setEnabled(false);
            } else {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 获取验证码按钮 六十秒倒计时
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrementing before the check means a count of 0 still shows "0秒后重发" and the next
            // tick ends the countdown.
            countdownSeconds--;

            if (countdownSeconds >= 0) {
                tv_getCode.setBackgroundResource(R.drawable.shape_coner_gray);
                tv_getCode.setText(countdownSeconds + "秒后重发");
                // Re-posting itself each second keeps the countdown going until the value drops
                // below 0.
                handler2.postDelayed(this, 1000);

            } else {
                tv_getCode.setBackgroundResource(R.drawable.selector_button_blue);
                tv_getCode.setText("重新获取");
                tv_getCode.setEnabled(true);
                codeCountingDown = false;
                // The task is not re-posted on this branch, and removeCallbacks also drops any
                // other queued run.
                handler2.removeCallbacks(countdownTask);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the count whenever the screen resumes; if a countdown is pending, its next tick
        // goes to -1 and restores the button at once.
        countdownSeconds = 0;
        EventTracker.trackPage(getClass().getSimpleName(), "修改登录密码第一步", "");
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so countdownTask does not update views after the activity is
        // destroyed.
        handler2.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
