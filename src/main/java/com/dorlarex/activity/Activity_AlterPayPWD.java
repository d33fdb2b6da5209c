/*
 * Lets a signed-in user change the payment password by typing the old password, then the new one
 * twice, into three PassGuardEdit fields. onCreate injects the views, attaches focus-loss checks
 * and then calls initPassGuard, which gives all three fields one shared random transferKey plus
 * the public key, so initPassGuard must run before any submit. validateInput checks the fields by
 * length and by getMD5 digest, both when a field loses focus and, moving focus to the failing
 * field, when the commit button is pressed. submitChangePwd then posts the encrypted old and new
 * passwords with the transfer key, device id and session id. The reply either closes the screen
 * with RESULT_OK, retries after an automatic login, logs the user out, or shows the server
 * message.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.passguard.PassGuardEdit;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.entity.Entity_Common;
import com.analytics.sdk.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改支付密码
 */
public class Activity_AlterPayPWD extends JJSBaseActivity {
    @ViewInject(R.id.edit_oldpayPWD)
    PassGuardEdit edit_oldpayPWD;
    @ViewInject(R.id.edit_newpayPWD)
    PassGuardEdit edit_newpayPWD;
    @ViewInject(R.id.edit_newpayPWD2)
    PassGuardEdit edit_newpayPWD2;
    //底部提交button
    @ViewInject(R.id.btn_commit)
    Button btn_commit;
    //原密码
    private String oldPWD;
    //新密码
    private String newPWD;
    //二次确认密码
    private String conpayPWD;
    //原密码MD5
    private String oldpaypwdMD5;
    //新密码MD5
    private String NewPayPWDMD5;
    //二次确认密码MD5
    private String ConPayPWDMD5;
    /**
     * Random key made in initPassGuard and set as the cipher key of all three fields;
     * submitChangePwd sends this same value next to the ciphertexts, so it must not be replaced
     * between initPassGuard and a submit.
     */
    private String transferKey = "";
    /**
     * Parsed reply of the latest submit, overwritten by each response.
     */
    private Entity_Common response;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_alterpaypwd, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "修改快付通账户支付密码", "");
        x.view().inject(this);
        edit_oldpayPWD.setWatchOutside(true);
        edit_newpayPWD.setWatchOutside(true);
        edit_newpayPWD2.setWatchOutside(true);
        // Each field is checked when it loses focus, with a wider check the lower it sits on the
        // form: type 1 checks the old password, type 2 adds the new one, type 3 adds the
        // confirmation. The Boolean result is ignored here; only the toast reaches the user.
        edit_oldpayPWD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            String initialValue = edit_oldpayPWD
                    .getText().toString().trim();

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 验证原密码
                    validateInput(1);
                }
            }
        });
        edit_newpayPWD.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            String initialValue = edit_newpayPWD
                    .getText().toString().trim();

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(2);
                }
            }
        });
        edit_newpayPWD2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            String initialValue = edit_newpayPWD2
                    .getText().toString().trim();

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(3);
                }
            }
        });
        // Must come after x.view().inject, because it configures the injected fields, which are
        // still null before injection.
        initPassGuard();
    }

    /**
     * 初始化安全密码控件
     */
    private void initPassGuard() {
        // 生成随机的对称密钥Key
        transferKey = CommonUtil.getRandomString(32);
        // 应用的license字符串
        PassGuardEdit.setLicense(CommonUtil.passGuardLicense);
        // 旧交易密码对称密钥Key传输密码框
        edit_oldpayPWD.setCipherKey(transferKey);
        // 公钥
        edit_oldpayPWD.setPublicKey(CommonUtil.passGuardPublicKey);
        // 输入框最大长度
        edit_oldpayPWD.setMaxLength(27);
        // The same settings are repeated for each field below, and all three get transferKey,
        // which is why submitChangePwd sends one value for both key parameters.
        edit_oldpayPWD.EditTextAlwaysShow(true);
        //加密
        edit_oldpayPWD.setEncrypt(true);
        // 新交易密码对称密钥Key传输密码框
        edit_newpayPWD.setCipherKey(transferKey);
        // 公钥
        edit_newpayPWD.setPublicKey(CommonUtil.passGuardPublicKey);
        // 输入框最大长度
        edit_newpayPWD.setMaxLength(27);
        edit_newpayPWD.EditTextAlwaysShow(true);
        //加密
        edit_newpayPWD.setEncrypt(true);
        // 验证新交易密码对称密钥Key传输密码框
        edit_newpayPWD2.setCipherKey(transferKey);
        // 公钥
        edit_newpayPWD2.setPublicKey(CommonUtil.passGuardPublicKey);
        // 输入框最大长度
        edit_newpayPWD2.setMaxLength(27);
        edit_newpayPWD2.EditTextAlwaysShow(true);
        //加密
        edit_newpayPWD2.setEncrypt(true);
        // Keyboards are initialised last, after license, keys, length and encryption are set on
        // every field.
        edit_oldpayPWD.initPassGuardKeyBoard();
        edit_newpayPWD.initPassGuardKeyBoard();
        edit_newpayPWD2.initPassGuardKeyBoard();
    }

    /**
     * 校验新托管账户支付密码
     */
    private void validateNewPWD() {
        // Compares only the two new-password digests and submits on a match; unlike validateInput
        // it does not check emptiness, length or reuse of the old password.
        NewPayPWDMD5 = edit_newpayPWD.getMD5();
        ConPayPWDMD5 = edit_newpayPWD2.getMD5();
        if (!NewPayPWDMD5.equals(ConPayPWDMD5)) {
            AppUtils.showShortToast(context, "两次输入的密码不一致");
        } else {
            submitChangePwd();
        }
    }

    /**
     * 提交修改密码
     */
    private void submitChangePwd() {
        // 判断网络
        if (!AppUtils.isNetworkConnected(context)) {
            // Returns before the loading dialog is shown, so this path needs no dismiss.
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        // The confirmation field is not sent; its match with the new password is checked only on
        // the client, in validateInput.
        Map<String, String> changpaypwdmap = new HashMap<>();
        changpaypwdmap.put("deviceId", app.deviceId);
        changpaypwdmap.put("oldoutput", edit_oldpayPWD.getRSAAESCiphertext());
        // oldtransferkey and newtransferkey carry the same transferKey because every field was
        // given that key in initPassGuard.
        changpaypwdmap.put("oldtransferkey", transferKey);
        changpaypwdmap.put("newoutput", edit_newpayPWD.getRSAAESCiphertext());
        changpaypwdmap.put("newtransferkey", transferKey);
        // sessionId is read when the request is built, so a resubmit after autoLogin uses whatever
        // app.sessionId holds at that moment.
        changpaypwdmap.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(changpaypwdmap);

        // 只记录参数名，不记录密钥和密文
        AppUtils.logInfo("devtag", "修改支付密码上传参数：" + jsonObject.names());
        // Called with this activity as the tag, the same tag set on the new request before it is
        // queued.
        RequestManager.getInstance(this).cancelAll(this);
        // 修改支付密码请求
        JsonObjectRequest changePayPwd = new JsonObjectRequest(
                CommonUtil.BASE_URL + "changeTradepassword",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonResponse) {
                        AppUtils.logInfo("devtag",
                                "修改支付密码返回数据：" + jsonResponse.toString());
                        try {
                            // Dismissed first so the dialog closes on every branch, including a
                            // parse failure that lands in the catch below.
                            DialogUtils.dismissLoading();
                            // A malformed body makes Gson throw, which is handled by the catch and
                            // shown as the generic network-exception toast.
                            response = new Gson().fromJson(jsonResponse.toString(),
                                    Entity_Common.class);
                            // 判断信息返回错误码
                            if (response != null
                                    && 0 == response.getStatusCode()) {
                                // The empty Intent only carries RESULT_OK back to the screen that
                                // started this one for a result.
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // A null response throws here. The catch below then shows the
                                // generic network-exception toast.
                                if (response.getStatusCode() == -100
                                        || String.valueOf(response.getStatusMessage()).contains("请登录")) {
                                    // Status -100 or a message asking to log in: on success
                                    // submitChangePwd runs again from the start (network check,
                                    // loading dialog, fresh ciphertexts and sessionId); on
                                    // rejection the user is logged out.
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            submitChangePwd();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                } else if (response.getStatusCode() == -1
                                        || (response.getStatusMessage()
                                        .contains("您已在别处登录"))) {
                                    // Status -1 or a message saying the user logged in elsewhere
                                    // shows the server text and logs out. Here the message is read
                                    // without String.valueOf, so a null message with a code other
                                    // than -1 throws into the catch.
                                    AppUtils.showShortToast(context, response.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    // Any other non-zero status just shows the server message and
                                    // leaves the form filled in.
                                    AppUtils.showShortToast(context, response.getStatusMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Reached for a parse failure or a null response; the dialog is
                            // dismissed again, which is harmless after the dismiss at the top.
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the loading dialog and shows a message.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // 500000 ms timeout with 0 retries and backoff 1.0, so the request is sent once and may
        // wait up to about 500 seconds.
        changePayPwd.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
        changePayPwd.setTag(this); // 设置请求队列标识
        RequestManager.getInstance(this).addRequest(changePayPwd);
    }

    @Event(R.id.btn_commit)
    private void onViewClick(View v) {
        // validateInput re-reads all three texts and digests itself, so these reads do not affect
        // the checks.
        oldPWD = edit_oldpayPWD.getText().toString().trim();
        newPWD = edit_newpayPWD.getText().toString().trim();
        conpayPWD = edit_newpayPWD2.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_commit:
                EventTracker.trackEvent("Activity_AlterPayPWD", "修改支付密码", "提交button", "");
                // Type 4 runs every check in the order old, new, confirmation, stopping at the
                // first failure.
                if (validateInput(4)) {
                    submitChangePwd();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 验证输入
     */
    private Boolean validateInput(int type) {
        // 旧密码和新密码MD5
        oldpaypwdMD5 = edit_oldpayPWD.getMD5();
        // All digests and texts are re-read on every call so the checks see the current input,
        // whichever field triggered them.
        NewPayPWDMD5 = edit_newpayPWD.getMD5();
        ConPayPWDMD5 = edit_newpayPWD2.getMD5();
        // 旧密码和新密码
        oldPWD = edit_oldpayPWD.getText().toString().trim();
        newPWD = edit_newpayPWD.getText().toString().trim();
        conpayPWD = edit_newpayPWD2.getText().toString().trim();

        switch (type) {
            case 1:
                // 验证原密码
                if (AppUtils.isEmpty(oldPWD)) {
                    AppUtils.showShortToast(this, "原托管账户支付密码不能为空");
                    return false;
                }
                // Only the minimum of 6 characters is checked here; the field itself caps input at
                // 27 through setMaxLength in initPassGuard.
                if (oldPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位原托管账户支付密码");
                    return false;
                }
                break;
            case 2:
                // 验证原密码
                if (AppUtils.isEmpty(oldPWD)) {
                    AppUtils.showShortToast(this, "原托管账户支付密码不能为空");
                    return false;
                }
                if (oldPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位原托管账户支付密码");
                    return false;
                }

                // 验证新密码
                if (AppUtils.isEmpty(newPWD)) {
                    AppUtils.showShortToast(this, "新托管账户支付密码不能为空");
                    return false;
                }
                if (newPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位新托管账户支付密码");
                    return false;
                }
                // Compared by digest rather than text: typing the same password in the old and new
                // fields gives equal digests and is rejected.
                if (oldpaypwdMD5.equals(NewPayPWDMD5)) {
                    AppUtils.showShortToast(this, "新托管账户支付密码不能和原托管账户支付密码相同");
                    return false;
                }
                break;
            case 3:
                // 验证原密码
                if (AppUtils.isEmpty(oldPWD)) {
                    AppUtils.showShortToast(this, "原托管账户支付密码不能为空");
                    return false;
                }
                if (oldPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位原托管账户支付密码");
                    return false;
                }

                // 验证新密码
                if (AppUtils.isEmpty(newPWD)) {
                    AppUtils.showShortToast(this, "新托管账户支付密码不能为空");
                    return false;
                }
                if (newPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位新托管账户支付密码");
                    return false;
                }
                if (oldpaypwdMD5.equals(NewPayPWDMD5)) {
                    AppUtils.showShortToast(this, "新托管账户支付密码不能和原托管账户支付密码相同");
                    return false;
                }
                // 验证二次输入的新密码
                if (AppUtils.isEmpty(conpayPWD)) {
                    AppUtils.showShortToast(this, "确认新托管账户支付密码不能为空");
                    return false;
                }
                if (conpayPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请再次输入6-20位新托管账户支付密码");
                    return false;
                }
                // A confirmation that differs from the new password fails only once both have
                // passed the emptiness and length checks above.
                if (!NewPayPWDMD5.equals(ConPayPWDMD5)) {
                    AppUtils.showShortToast(this, "两次输入的托管账户支付密码不一致");
                    return false;
                }
                break;
            case 4:
                // 验证原密码
                if (AppUtils.isEmpty(oldPWD)) {
                    AppUtils.showShortToast(this, "原托管账户支付密码不能为空");
                    // In type 4 each failure also moves focus to the field at fault before
                    // returning false.
                    edit_oldpayPWD.requestFocus();
                    return false;
                }
                if (oldPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位原托管账户支付密码");
                    edit_oldpayPWD.requestFocus();
                    return false;
                }

                // 验证新密码
                if (AppUtils.isEmpty(newPWD)) {
                    AppUtils.showShortToast(this, "新托管账户支付密码不能为空");
                    edit_newpayPWD.requestFocus();
                    return false;
                }
                if (newPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请输入6-20位新托管账户支付密码");
                    edit_newpayPWD.requestFocus();
                    return false;
                }
                if (oldpaypwdMD5.equals(NewPayPWDMD5)) {
                    AppUtils.showShortToast(this, "新托管账户支付密码不能和原托管账户支付密码相同");
                    edit_newpayPWD.requestFocus();
                    return false;
                }
                // 验证二次输入的新密码
                if (AppUtils.isEmpty(conpayPWD)) {
                    AppUtils.showShortToast(this, "确认新托管账户支付密码不能为空");
                    edit_newpayPWD2.requestFocus();
                    return false;
                }
                if (conpayPWD.length() < 6) {
                    AppUtils.showShortToast(this, "请再次输入6-20位新托管账户支付密码");
                    edit_newpayPWD2.requestFocus();
                    return false;
                }
                if (!NewPayPWDMD5.equals(ConPayPWDMD5)) {
                    AppUtils.showShortToast(this, "两次输入的托管账户支付密码不一致");
                    edit_newpayPWD2.requestFocus();
                    return false;
                }
                break;

            // Any other type checks nothing and returns true.
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view each time the screen comes to the front.
        EventTracker.trackPage("Activity_AlterPayPWD", "修改支付密码", "");
    }
}
