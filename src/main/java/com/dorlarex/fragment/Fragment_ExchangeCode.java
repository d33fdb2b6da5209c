/*
 * Lets the user redeem an exchange code, which must be sent together with an image captcha.
 * loadData fetches a captcha key and loads its image. The user then types the code and the captcha
 * text, which validateInput checks when a field loses focus and again on submit. submitExchange
 * posts the code, the captcha answer and the captcha key. Success opens Activity_ExchangeSucceed
 * and finishes the host activity; other failures show the server's message and reload the captcha
 * with the key that came back. Both requests share captchaResult and captchaKey, and both run
 * again after a successful auto-login when the server asks for login.
 */
package com.dorlarex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.activity.Activity_ExchangeSucceed;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Exchange;
import com.dorlarex.entity.Entity_Login;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.EditTextWithDel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_ExchangeCode extends JJSBaseFragment {

    @BindView(R.id.edit_exchange_code)
    EditTextWithDel etExchageCode;
    @BindView(R.id.edit_verification_code)
    EditTextWithDel etVerificationCode;
    @BindView(R.id.img_verificationCode)
    ImageView ivVerificationCode;
    @BindView(R.id.btn_exchange_commit)
    Button btnConfirm;

    /**
     * Set from every parsed captcha response, failed ones included, so a non-null value only shows
     * that some response was parsed. The captcha tap and the submit button do nothing while it is
     * still null.
     */
    Entity_Login captchaResult;
    /**
     * Holds the last parsed exchange response; its jcaptchaKey replaces captchaKey whenever it is
     * non-null.
     */
    Entity_Exchange exchangeResult;
    // 图片验证码
    String captchaKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_code, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {

        etExchageCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the code field checks only the code (type 1). Leaving the captcha field
                // (type 2) checks the code first and then the captcha, so a bad code is reported
                // even from the captcha field.
                if (!hasFocus) {
                    validateInput(1);
                }
            }
        });

        etVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput(2);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Records the page view and then fetches a fresh captcha; when loadData runs is decided by
        // JJSBaseFragment.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(),
                "奖励兑换-我有兑换码", "");
        loadCaptcha();
    }

    // 监听所有的控件
    @OnClick({R.id.img_verificationCode, R.id.btn_exchange_commit})
    public void myOnclick(View v) {
        switch (v.getId()) {
            case R.id.img_verificationCode:
                // Reloads the image for the current captchaKey. The timestamp makes each URL
                // different, so every tap fetches the image again instead of reusing Glide's
                // cached copy of the same URL.
                if (captchaResult != null) {
                    String url = "https://www.lending-platform.example:9129//jcaptcha/mktg?jcaptchaKey="
                            + captchaKey + "&date=" + System.currentTimeMillis();
                    GlideHelper.with(activity)
                            .load(url)
                            .placeholder(R.mipmap.ic_default)
                            .into(ivVerificationCode);
                }
                break;
            case R.id.btn_exchange_commit:
                // 校验输入是否合法
                // Submit needs valid input and a loaded captcha; if either is missing, nothing is
                // sent.
                if (validateInput(3) && captchaResult != null) {
                    submitExchange();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after showing a toast for the first failing check. The code must pass
     * AppUtils.isAlphanumeric, and the captcha text must not be empty. Both are trimmed first, so
     * a captcha of only spaces counts as empty.
     */
    private Boolean validateInput(int type) {
        String exchangeCode = etExchageCode.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        // 1、2：焦点丢失时校验
        // 3：按钮点击校验
        switch (type) {
            case 1:
                // 校验兑换码的输入
                if (!AppUtils.isAlphanumeric(exchangeCode)) {
                    AppUtils.showShortToast(activity, "请输入正确的兑换码");
                    return false;
                }
                break;
            case 2:

                // 校验兑换码的输入
                if (!AppUtils.isAlphanumeric(exchangeCode)) {
                    AppUtils.showShortToast(activity, "请输入正确的兑换码");
                    return false;
                }
                // 校验验证码的输入
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(activity, "请输入验证码");
                    return false;
                }
                break;
            case 3:
                // 校验兑换码的输入
                if (!AppUtils.isAlphanumeric(exchangeCode)) {
                    AppUtils.showShortToast(activity, "请输入正确的兑换码");
                    // Only the submit check (type 3) moves focus to the failing field. For
                    // example, a valid code with empty captcha text focuses the captcha field and
                    // returns false.
                    etExchageCode.requestFocus();
                    return false;
                }
                // 校验验证码的输入
                if (AppUtils.isEmpty(verificationCode)) {
                    AppUtils.showShortToast(activity, "请输入验证码");
                    etVerificationCode.requestFocus();
                    return false;
                }
                break;
            default:
                break;
        }
        // Any type other than 1, 2 or 3 returns true without checking anything.
        return true;
    }

    /**
     * 加载图片验证码
     */
    private void loadCaptcha() {
        // Without a network no captcha is requested and captchaResult keeps its previous value, so
        // submit stays inert if no captcha was ever loaded.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            // 提示条
            DialogUtils.showLoading(activity);
            // 请求参数
            Map<String, String> map = new HashMap<String, String>();
            // Only deviceId is sent; the server replies with the key that the image URL is built
            // from.
            map.put("deviceId", app.deviceId);
            JSONObject reqJson = new JSONObject(map);
            AppUtils.logInfo("lisi", "获取图片验证码上传参数：" + reqJson.toString());

            // 请求接口
            RequestManager.getInstance(activity).cancelAll(activity);
            // The cancelAll call just above passes the activity as its tag, the same tag setTag
            // gives this request before it is queued.
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/getJcaptchaKeyOfMktg", reqJson,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("lisi", "获取图片验证码返回数据：" + response.toString());
                            try {
                                captchaResult = new Gson().fromJson(response.toString(), Entity_Login.class);
                                // Status 0: keep the new key and load its image, with a timestamp
                                // so the URL differs from earlier loads.
                                if (captchaResult != null && captchaResult.getStatusCode() == 0) {
                                    captchaKey = captchaResult.getJcaptchaKey();
                                    String url = "https://www.lending-platform.example:9129//jcaptcha/mktg?jcaptchaKey=" + captchaKey
                                            + "&date=" + System.currentTimeMillis();

                                    // 设置图片的内容
                                    GlideHelper.with(activity)
                                            .load(url)
                                            .placeholder(R.mipmap.ic_default)
                                            .into(ivVerificationCode);
                                } else if (captchaResult.getStatusCode() == -100
                                        || String.valueOf(captchaResult.getStatusMessage()).contains("请登录")) {
                                    // Reached on status -100 or a message asking the user to log
                                    // in. A successful auto-login runs loadCaptcha again from the
                                    // start; a rejected one logs the user out.
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            loadCaptcha();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout((Context) activity);
                                        }
                                    });
                                } else if (captchaResult.getStatusCode() == -1
                                        || captchaResult.getStatusMessage().contains("您已在别处登录")) {
                                    // Reached on status -1 or a message saying the account is
                                    // logged in elsewhere: the message is shown and the user is
                                    // logged out without a retry.
                                    AppUtils.showShortToast(activity,
                                            captchaResult.getStatusMessage());
                                    app.logout((Context) activity);
                                } else {
                                    // Any other status only shows the server's message; captchaKey
                                    // and the image stay as they were.
                                    AppUtils.showShortToast(activity,
                                            captchaResult.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // A body Gson cannot map, or any exception while handling it, ends
                                // here with the generic network-exception toast.
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // 关闭提示条
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 关闭提示条
                    DialogUtils.dismissLoading();
                    // Transport failure: the loading dialog closes and captchaKey is left
                    // unchanged.
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });

            // The activity tag matches the tag passed to cancelAll in both request methods.
            jsonRequest.setTag(activity);
            RequestManager.getInstance(activity).addRequest(jsonRequest);
        }
    }

    /**
     * 提交兑换码
     */
    private void submitExchange() {
        // With no network nothing is sent and no loading dialog is shown.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            // 提示条
            DialogUtils.showLoading(activity);
            Map<String, String> map = new HashMap<String, String>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            // The same trimmed texts that validateInput checked are sent, with the captchaKey the
            // shown image was loaded for, so the server can match the answer to that image.
            map.put("cdkey", etExchageCode.getText().toString().trim());
            map.put("vfcode", etVerificationCode.getText().toString().trim());
            map.put("ostype", "android");
            map.put("jcaptchaKey", captchaKey);

            JSONObject reqJson = new JSONObject(map);
            // 日志中不输出sessionId
            Map<String, String> logMap = new HashMap<String, String>(map);
            // The removal is made on a copy, so map still holds sessionId; reqJson was already
            // built from map before the copy.
            logMap.remove("sessionId");
            AppUtils.logInfo("lisi", "兑换奖励上传参数：" + new JSONObject(logMap).toString());
            // 请求接口
            RequestManager.getInstance(activity).cancelAll(activity);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/cashPrizesForCode", reqJson,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("lisi", "兑换奖励返回数据：" + response.toString());
                            try {
                                exchangeResult = new Gson().fromJson(response.toString(), Entity_Exchange.class);
                                if (exchangeResult != null) {
                                    // The key is taken from any parsed response before the status
                                    // is checked, so a failed attempt that returns a new key
                                    // leaves captchaKey ready for the image reload below.
                                    captchaKey = exchangeResult.getJcaptchaKey();
                                }
                                if (exchangeResult != null && exchangeResult.getStatusCode() == 0) {
                                    // The raw response JSON goes to the success screen as the
                                    // exchangeData extra, and the host activity is finished after
                                    // it starts.
                                    Fragment_ExchangeCode.this.startActivity(new Intent(activity, Activity_ExchangeSucceed.class)
                                            .putExtra("exchangeData", response.toString()));
                                    activity.finish();
                                } else if (exchangeResult.getStatusCode() == -100
                                        || String.valueOf(exchangeResult.getStatusMessage()).contains("请登录")) {
                                    // After a successful auto-login submitExchange runs again,
                                    // reading the fields and captchaKey afresh.
                                    app.autoLogin(new TwoWayListener(){
                                        @Override
                                        public void onAccept() {
                                            submitExchange();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout((Context) activity);
                                        }
                                    });
                                } else if (exchangeResult.getStatusCode() == -1
                                        || exchangeResult.getStatusMessage().contains("您已在别处登录")) {
                                    // Status -1 or an "already logged in elsewhere" message: show
                                    // it and log out, with no retry.
                                    AppUtils.showShortToast(activity,
                                            exchangeResult.getStatusMessage());
                                    app.logout((Context) activity);
                                } else {
                                    // 兑换奖励错误的时候，提示用户model弹框代替
                                    DialogUtils.showConfirmDialog(activity, "",
                                            exchangeResult.getStatusMessage(),
                                            "知道了", null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }, null);
                                    // 刷新图片验证码
                                    String url = "https://www.lending-platform.example:9129//jcaptcha/mktg?jcaptchaKey=" + captchaKey
                                            + "&date=" + System.currentTimeMillis();
                                    // Loads the captcha for the key taken from this failed
                                    // response, so the next submit pairs the new image with that
                                    // key.
                                    GlideHelper.with(activity)
                                            .load(url)
                                            .placeholder(R.mipmap.ic_default)
                                            .into(ivVerificationCode);
                                }
                            } catch (Exception e) {
                                // A body Gson cannot map, or any exception while handling it,
                                // shows the generic network-exception toast; captchaKey changes
                                // only if the response was parsed first.
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                                // 关闭提示条
                                DialogUtils.dismissLoading();
                            }

                            // 关闭提示条
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 关闭提示条
                    DialogUtils.dismissLoading();
                    // Transport failure: captchaKey is not updated, so the current image and key
                    // stay in use.
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });

            // Tagged with the activity, matching the tag passed to cancelAll before the request
            // was built.
            jsonRequest.setTag(activity);
            RequestManager.getInstance(activity).addRequest(jsonRequest);
        }
    }


}
