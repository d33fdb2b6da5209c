/*
 * Handles the second step of resetting a forgotten login password. It reads the phone number and
 * verification code from the launching Intent, checks the two new-password fields, and posts the
 * reset as JSON through the shared request manager. The fields are checked when either one loses
 * focus, and both are checked again when the commit button is pressed; only a passing submit
 * reaches resetPassword. A status code of 0 opens the success screen for a result with request
 * code 1. When that screen returns RESULT_OK, this activity also sets RESULT_OK and finishes, so
 * both screens close together.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找回登录密码设置新密码
 */
public class Activity_ForgetLoginPWD_Second extends JJSBaseActivity {

    @BindView(R.id.sv_forgetloginpwd_second)
    ScrollView svForgetLoginPWD2;

    @BindView(R.id.edit_newloginPWD)
    EditText edit_newloginPWD;// 新登录密码

    @BindView(R.id.edit_newloginPWD2)
    EditText edit_newloginPWD2;// 新登录密码确认

    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Holds the last parsed reset response; it is written and read only inside the success
     * callback.
     */
    private Entity_Common commonEntity;

    /**
     * Trimmed copies of the two fields, refreshed by both myOnclick and checkInput; resetPassword
     * sends newPassword as last read by one of them.
     */
    private String newPassword;
    private String confirmPassword;
    /**
     * Taken from the "phonenumber" and "vfcode" Intent extras in initViews; these are null if the
     * caller did not supply them, and they are sent unchanged in the reset body.
     */
    private String phoneNumber;
    private String vfCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_forgetloginpwd_second, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "忘记登录密码", "");

        // The generated binder looks views up in the window's decor view, so binding has to come
        // after setLayout and before initViews uses the fields.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_ForgetLoginPWD_Second", "忘记登录密码-第二步", "");
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // 监听ScrollView，点击ScrollView空白处隐藏软键盘
        svForgetLoginPWD2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // while the keyboard is hidden.
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        phoneNumber = getIntent().getStringExtra("phonenumber");
        vfCode = getIntent().getStringExtra("vfcode");

        edit_newloginPWD.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The check runs only when focus leaves the field; flag 1 looks at the new
                // password alone, so an unfinished confirmation is not reported yet.
                if (!hasFocus) {
                    checkInput(1);
                }
            }
        });

        edit_newloginPWD2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Flag 2 checks both fields and whether they match, because the confirmation is
                // only meaningful against the first field.
                if (!hasFocus) {
                    checkInput(2);
                }
            }
        });
    }

    // 重置登录密码
    private void resetPassword() {
        // With no network, no request is built and no loading dialog is shown.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("phonenumber", phoneNumber);
            params.put("vfcode", vfCode);
            params.put("password", newPassword);
            // The request body keeps every key; only the separate copy built below has the
            // password and code removed, and that copy goes to the log.
            final JSONObject jsonObject = new JSONObject(params);
            // 日志中不输出密码和验证码
            JSONObject logObject = new JSONObject(params);
            logObject.remove("password");
            logObject.remove("vfcode");
            AppUtils.logInfo("kchen", "重置密码上传参数：" + logObject.toString());
            // Asks the request manager to cancel requests under this activity's tag, which is the
            // tag the new request gets below, before queuing the new one.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.lending-portal.example:9129/message/resetPassword", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("kchen", "重置密码返回数据：" + response.toString());

                    try {
                        // Gson maps the raw response onto Entity_Common; any exception in this
                        // block leads to the generic network-exception toast in the catch.
                        commonEntity = new Gson().fromJson(response.toString(), Entity_Common.class);
                        if (commonEntity != null && commonEntity.getStatusCode() == 0) {

                            Intent intent = new Intent(context, Activity_ForgetLoginPWD_Succeed.class);
                            // Request code 1 is what onActivityResult matches to close this screen
                            // once the success screen reports RESULT_OK.
                            startActivityForResult(intent, 1);

                        } else {
                            AppUtils.showShortToast(context, commonEntity.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Runs after the try/catch on every response path, so the loading dialog
                    // closes whichever branch was taken.
                    DialogUtils.dismissLoading();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A request error shows a message and closes the loading dialog.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            });
            // This tag is what the cancelAll call above uses to find requests from an earlier
            // submit.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    // 监听Button点击
    @OnClick({R.id.btn_commit})
    public void myOnclick(View view) {
        // The fields are read before branching; checkInput rereads them, so these assignments are
        // overwritten with the same values.
        newPassword = edit_newloginPWD.getText().toString().trim();
        confirmPassword = edit_newloginPWD2.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_commit: // 提交
                EventTracker.trackEvent("Activity_ForgetLoginPWD_Second", "忘记登录密码-第二步", "提交button", "");
                // Flag 3 is the full submit check; it also moves focus to the first field that
                // fails.
                if (checkInput(3)) {
                    resetPassword();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 1 ends this screen; any other result or code
        // leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Validates the password fields by flag. Flag 1 checks the new password only; flags 2 and 3
     * check both fields and then their equality, and flag 3 also focuses the failing field. On the
     * first failure it shows a toast and returns false; when all checks pass, or for any other
     * flag value, it returns true. Example: if both values pass isValidPassword but one ends in 5
     * and the other in 6, equals fails and the mismatch toast appears.
     */
    private Boolean checkInput(int checkFlag) {
        // Because of trimming, leading or trailing spaces are never part of the password that is
        // validated or sent.
        newPassword = edit_newloginPWD.getText().toString().trim();// 新登录密码
        confirmPassword = edit_newloginPWD2.getText().toString().trim();// 新登录密码确认

        switch (checkFlag) {
            case 1: // 检查新登录密码字段
                if (!AppUtils.isValidPassword(newPassword)) {
                    AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
                    return false;
                }
                break;

            case 2: // 检查密码确认字段
                if (!AppUtils.isValidPassword(newPassword)) {
                    AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
                    return false;
                } else if (!AppUtils.isValidPassword(confirmPassword)) {
                    AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
                    return false;
                } else if (!newPassword.equals(confirmPassword)) {
                    AppUtils.showShortToast(this, "两次输入密码不一致");
                    return false;
                }
                break;

            case 3: // 点击提交时所有字段的校验
                if (!AppUtils.isValidPassword(newPassword)) {
                    AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
                    edit_newloginPWD.requestFocus();
                    return false;
                } else if (!AppUtils.isValidPassword(confirmPassword)) {
                    AppUtils.showShortToast(this, "密码应为8-16位，数字字母组合");
                    edit_newloginPWD2.requestFocus();
                    return false;
                } else if (!newPassword.equals(confirmPassword)) {
                    AppUtils.showShortToast(this, "两次输入密码不一致");
                    edit_newloginPWD2.requestFocus();
                    return false;
                }
                break;
        }
        return true;
    }

}
