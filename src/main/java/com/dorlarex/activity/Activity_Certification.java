/*
 * Collects a user's real name and ID card number, checks them and submits them for real-name
 * verification. Both text fields and the agreement checkbox drive the commit button: it is enabled
 * only while both trimmed fields are non-empty and the box is checked, and leaving either field
 * runs validateInput. The ID can also be filled from a camera OCR activity. On devices that need
 * runtime permissions, that activity is reached through a camera permission request first, and its
 * result returns in onActivityResult. On commit, handleClick validates with type 3, and
 * submitCertification posts the values that validation stored in realname and idcardno. Depending
 * on the status code, the response leads to the success page, a re-login, a logout or the failure
 * page.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PasswordTransformation;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.analytics.sdk.EventTracker;
import com.wintone.idcard.CameraActivity;
import com.wintone.idcard.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
public class Activity_Certification extends JJSBaseActivity {
    /**
     * Starts disabled; clicks still go through validateInput(3) before anything is sent.
     */
    @ViewInject(R.id.btn_commit)
    Button btnCommit;
    /**
     * Tapping this image starts camera OCR of the ID card.
     */
    @ViewInject(R.id.img_certification)
    ImageView mImgCertification;
    // 用户姓名
    private String realname;
    // 用户身份证号
    private String idcardno;
    @ViewInject(R.id.sv_certification)
    ScrollView mSvCertification;
    @ViewInject(R.id.edit_username)
    EditText editUsername;
    @ViewInject(R.id.edit_IDcard)
    EditText editIDcard;
    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;
    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;
    // 实名认证结果
    private Entity_Common entity_common;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_certification, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "实名认证", "规则");
        // Injection must come after setLayout has inflated the views and before setupListeners,
        // which uses the injected fields.
        org.xutils.x.view().inject(this);
        setupListeners();
        // 用户同意该协议后提交按钮变为蓝色
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box fires no text change, so this applies the same rule as
                // inputWatcher: enabled only when checked and both trimmed fields are non-empty.
                if (isChecked) {
                    if (AppUtils.isEmpty(editUsername.getText().toString().trim()) ||
                            AppUtils.isEmpty(editIDcard.getText().toString().trim())) {
                        btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                        btnCommit.setEnabled(false);
                    } else {
                        btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                        btnCommit.setEnabled(true);
                    }
                } else {
                    btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                    btnCommit.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, including when returning from the OCR or agreement
        // screens.
        EventTracker.trackPage("Activity_Certification", "实名认证", "");
    }

    /**
     * 设置点击和输入监听器
     */
    private void setupListeners() {
        // 把身份证号设给PasswordTransformation方法使用
        editIDcard.setTransformationMethod(new PasswordTransformation());
        // 软键盘隐藏
        mSvCertification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
        btnCommit.setEnabled(false);// 刚进入时提交按钮不可点击
        editUsername.addTextChangedListener(inputWatcher);// 检测输入框内容的变化，在这里不验证姓名
        editUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation on focus loss only shows a toast; its result is ignored, so it
                // neither blocks input nor changes the button.
                if (!hasFocus) {
                    // 验证姓名
                    validateInput(1);
                }
            }
        });
        editIDcard.addTextChangedListener(inputWatcher);// 检测输入框内容的变化，在这里不验证身份证
        editIDcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            String idcardno = editIDcard.getText().toString().trim();

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Type 2 checks the name before the ID, so leaving this field while the name is
                // empty shows the name message instead.
                if (!hasFocus) {
                    // 验证身份证
                    validateInput(2);
                }
            }
        });
        editIDcard.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);// 不使用全屏输入界面
    }

    /**
     * 点击规则
     */
    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        EventTracker.trackEvent("Activity_Certification", "实名认证", "实名规则button", "");
        startActivity(new Intent(context, Activity_Rule_Certification.class));
    }

    /**
     * 点击返回
     */
    @Override
    protected void onNavClick(int iFrom) {
        super.onNavClick(iFrom);
        // Opens the security settings screen rather than only closing this one; onKeyDown does the
        // same for the hardware back key.
        startActivity(new Intent(context, Activity_SecuritySetting.class));
    }

    /**
     * 提交实名认证
     */
    private void submitCertification() {
        // With no network, only a toast is shown and no request is built.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            // realname and idcardno hold the values stored by the last validateInput call, so a
            // trailing lowercase x has already been uppercased.
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("realname", realname);
            params.put("idcardno", idcardno);
            params.put("sessionId", app.sessionId);
            final JSONObject sendData = new JSONObject(params);
            // 只记录参数名，不记录会话和身份证信息
            AppUtils.logInfo("devuser", "实名认证上传参数：" + params.keySet());
            // Uses this activity as the tag, the same tag set on the new request below, before the
            // new request is added.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(CommonUtil.BASE_URL + "submitRealname", sendData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppUtils.logInfo("devuser", "实名认证返回数据：" + jsonObject.toString());
                            try {
                                entity_common = new Gson().fromJson(jsonObject.toString(), Entity_Common.class);
                                // Status 0 is success. -100, or a message containing the login
                                // prompt, starts auto re-login. -1, or the logged-in-elsewhere
                                // message, logs out. Anything else counts as a verification
                                // failure.
                                if (entity_common != null && entity_common.getStatusCode() == 0) {
                                    // 实名认证成功
                                    app.userInfo.setIsrealname("1");
                                    app.userInfo.setAuthstat("已认证");
                                    app.userInfo.setIdcardnumber(idcardno);
                                    app.userInfo.setRealname(realname);
                                    // 存本地
                                    app.saveUserInfo(context);
                                    // 到实名认证成功页面
                                    Intent i = new Intent(context, Activity_Certification_Succeed.class);
                                    startActivity(i);
                                    // Finishing keeps back navigation from returning to the
                                    // filled-in form after success.
                                    finish();
                                } else if (entity_common.getStatusCode() == -100 ||
                                        String.valueOf(entity_common.getStatusMessage()).contains("请登录")) {
                                    // 登录过期，弹出重新登录框
                                    app.autoLogin(new TwoWayListener() {
                                        // Accepting re-login calls submitCertification again with
                                        // the same stored name and ID, building a fresh request.
                                        @Override
                                        public void onAccept() {
                                            // 重新请求接口
                                            submitCertification();
                                        }

                                        @Override
                                        public void onReject() {
                                            // 去登录页面
                                            app.logout(context);
                                        }
                                    });
                                } else if (entity_common.getStatusCode() == -1 ||
                                        entity_common.getStatusMessage().contains("您已在别处登录")) {
                                    // 账户在别的手机登录
                                    AppUtils.showShortToast(context, entity_common.getStatusMessage());
                                    // 去登录页面
                                    app.logout(context);
                                } else {
                                    // 实名认证失败
                                    if ("0".equals(app.userInfo.getRealnamecount())) {
                                        // 第一次实名认证失败
                                        app.userInfo.setRealnamecount("1");
                                        // 实名失败页面
                                        startActivity(new Intent(context, Activity_Certification_Failure.class)
                                                .putExtra("statusMessage", entity_common.getStatusMessage())
                                                .putExtra("realnamecount", app.userInfo.getRealnamecount()));
                                        // The failure count goes from "0" to "1" here and from "1"
                                        // to "2" in the next branch, and the new count is passed
                                        // to the failure page. Any other stored count matches
                                        // neither branch, so this screen stays open with only the
                                        // loading dialog closed.
                                        finish();
                                    } else if ("1".equals(app.userInfo.getRealnamecount())) {
                                        // 第二次实名认证失败
                                        app.userInfo.setRealnamecount("2");
                                        // 实名失败页面
                                        startActivity(new Intent(context, Activity_Certification_Failure.class)
                                                .putExtra("statusMessage", entity_common.getStatusMessage())
                                                .putExtra("realnamecount", app.userInfo.getRealnamecount()));
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                // Any parsing or handling error ends in a toast; the line after
                                // the try block also dismisses the loading dialog.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors close the dialog and show a message. No retry is made.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // 响应时间加大
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 0, 1f));
            // 以当前页面作为请求标记
            jsonObjectRequest.setTag(this);
            // The retry policy above gives a timeout of 500 * 1000 = 500000 ms (500 s), 0 retries
            // and a backoff multiplier of 1.
            RequestManager.getInstance(this).addRequest(jsonObjectRequest);
        }
    }

    /**
     * 检测用户名和身份证号输入,决定实名认证按钮颜色
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit in either field and tests both trimmed texts, so a name made
            // only of spaces counts as empty once trimmed.
            if (!AppUtils.isEmpty(editUsername.getText().toString().trim()) &&
                    !AppUtils.isEmpty(editIDcard.getText().toString().trim()) &&
                    cbAgree.isChecked()) {
                btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                btnCommit.setEnabled(false);
            }
        }
    };

    /**
     * 点击事件有关
     */
    @Event({R.id.btn_commit, R.id.img_certification, R.id.tv_agreement})
    private void handleClick(View view) {
        // Every click refreshes the stored values from the fields, including the OCR and agreement
        // clicks.
        realname = editUsername.getText().toString().trim();
        idcardno = editIDcard.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_commit:
                // 提交
                EventTracker.trackEvent("Activity_Certification", "实名认证", "提交button", "");
                // Type 3 also moves focus to the first failing field, so the user lands where the
                // message points.
                if (validateInput(3)) {
                    submitCertification();
                }
                break;
            case R.id.img_certification:
                // 身份证OCR识别
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(AppConstants.CAMERA_PERMISSIONS, 1);
                    } else {
                        Intent iMainintent = new Intent(context, CameraActivity.class);
                        // nMainId is read from shared preferences with a default of 2. Request
                        // code 1 matches the case handled in onActivityResult.
                        iMainintent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 2));
                        iMainintent.putExtra("devcode", CommonUtil.DEV_CODE);
                        iMainintent.putExtra("flag", 0);
                        startActivityForResult(iMainintent, 1);
                    }
                } else {
                    Intent iMainintent = new Intent(context, CameraActivity.class);
                    iMainintent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 2));
                    iMainintent.putExtra("devcode", CommonUtil.DEV_CODE);
                    iMainintent.putExtra("flag", 0);
                    startActivityForResult(iMainintent, 1);
                }
                break;
            case R.id.tv_agreement:
                // 身份认证授权承诺书
                EventTracker.trackEvent("Activity_Certification", "实名认证", "身份认证授权承诺书》button", "");
                startActivity(new Intent(context, Activity_Agreement.class)
                        .putExtra("title", "身份认证授权承诺书").putExtra("type", 13));
                break;
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // Only the first grant result is checked; on denial or an empty result nothing
                // happens, and the user must tap the image again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent iMainintent = new Intent(context, CameraActivity.class);
                    iMainintent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 2));
                    iMainintent.putExtra("devcode", CommonUtil.DEV_CODE);
                    iMainintent.putExtra("flag", 0);
                    startActivityForResult(iMainintent, 1);
                }
                break;
        }
    }

    /**
     * 身份证OCR识别后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                // A missing name or ID clears that field instead of leaving earlier input in
                // place.
                if (resultCode == RESULT_OK) {
                    // On success, both recognized values come from the returned extras under
                    // "idString" and "nameString".
                    Bundle bundle = data.getExtras();
                    String idString = bundle.getString("idString");
                    String nameString = bundle.getString("nameString");
                    editIDcard.setText(AppUtils.isEmpty(idString) ? "" : idString);
                    editUsername.setText(AppUtils.isEmpty(nameString) ? "" : nameString);
                } else if (resultCode == -11) {
                    // 识别异常
                    if (!AppUtils.isEmpty(data.getExtras().getString("exception"))) {
                        // Result code -11 carries an error text under "exception", which is shown
                        // only when non-empty.
                        AppUtils.showShortToast(context, data.getExtras().getString("exception"));
                    }
                }
                break;
            }
        }
    }

    /**
     * 验证输入框
     *
     * @param type 验证类型
     */
    private Boolean validateInput(int type) {
        // Re-reads both fields on every call, so callers always validate the current text. replace
        // uppercases every lowercase x once the ID ends in one, e.g. a trailing "2x" becomes "2X".
        realname = editUsername.getText().toString().trim();
        idcardno = editIDcard.getText().toString().trim();
        if (idcardno.endsWith("x")) {
            idcardno = idcardno.replace("x", "X");
        }
        // Type 1 checks only the name. Types 2 and 3 check the name, then a length of 15 or 18,
        // then CommonUtil.isIdCard. For example, a 17-character ID stops at the length message.
        // Any other type returns true.
        switch (type) {
            case 1:
                // 姓名  type=1
                if (AppUtils.isEmpty(realname)) {
                    AppUtils.showShortToast(context, "姓名不能为空");
                    return false;
                }
                break;
            case 2:
                // 姓名 身份证 type=2
                if (AppUtils.isEmpty(realname)) {
                    AppUtils.showShortToast(context, "姓名不能为空");
                    return false;
                } else if (15 != idcardno.length() && idcardno.length() != 18) {
                    // 位数不对
                    AppUtils.showShortToast(context, "输入身份证号位数不对，应为15位或18位");
                    return false;
                } else if (!CommonUtil.isIdCard(idcardno)) {
                    AppUtils.showShortToast(context, "请填写正确的身份证号");
                    return false;
                }
                break;
            case 3:
                // 姓名  身份证  type=3
                if (AppUtils.isEmpty(realname)) {
                    AppUtils.showShortToast(context, "姓名不能为空");
                    editUsername.requestFocus();
                    return false;
                } else if (15 != idcardno.length() && idcardno.length() != 18) {
                    // 位数不对
                    AppUtils.showShortToast(context, "输入身份证号位数不对，应为15位或18位");
                    editIDcard.requestFocus();
                    return false;
                } else if (!CommonUtil.isIdCard(idcardno)) {
                    AppUtils.showShortToast(context, "请填写正确的身份证号");
                    editIDcard.requestFocus();
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity from finishing by default and opens the
        // settings screen instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键返回到账户管理
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
