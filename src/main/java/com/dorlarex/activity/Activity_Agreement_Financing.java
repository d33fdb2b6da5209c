/*
 * Shows the financing service agreement for one loan and lets the user either accept it or give up
 * the loan. onCreate inflates the layout, binds the views and calls loadContent, which reads the
 * loan id from the launching intent, fills in the prompt text and loads the agreement page into
 * the WebView. Both buttons go through myOnClick. Agreeing calls submitAgreement directly, while
 * giving up calls submitRejection only after a confirmation dialog. Both methods post the same
 * device, loan and session fields as JSON, and on status 0 they open a result screen and finish.
 * The loanId set in loadContent is the state both submissions depend on.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_RejectBorrow;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：融资服务协议页
 */
@SuppressLint("SimpleDateFormat")
public class Activity_Agreement_Financing extends JJSBaseActivity {


    /**
     * The generated binding class assigns these fields when ButterKnife.bind runs; they are null
     * before that and after unbind.
     */
    @BindView(R.id.web_financing_content) WebView webView;
    @BindView(R.id.tv_agreesign) TextView tvAgreeSign;
    @BindView(R.id.tv_giveup) TextView tvGiveUp;
    @BindView(R.id.tv_af_warmprompt) TextView tvWarmPrompt;

    /**
     * loanId starts empty and is replaced in loadContent, which runs from onCreate before any
     * button can submit it.
     */
    private String loanId = "",statusText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout must come before ButterKnife.bind, because binding looks up views inside the
        // inflated layout; loadContent comes last because it writes to those bound views.
        setLayout(R.layout.activity_agreement_financing, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "融资服务协议", "");
        ButterKnife.bind(this);
        loadContent();
    }

    /**
     * 描述：加载页面内容
     */
    private void loadContent() {
        // getStringExtra returns null when the launching intent carries no "loanid" extra, and
        // that null replaces the empty default.
        loanId = getIntent().getStringExtra("loanid");
        String msg = "温馨提示：\n" +
                "1.如您同意签订融资服务协议，我们将尽快进行开标处理。\n" +
                "2.如您确认放弃借款，此笔借款申请将作废。";
        tvWarmPrompt.setText(msg);
        // The page is selected by two query parameters: this loan's id and the logged-in user's id
        // taken from the app object.
        webView.loadUrl("https://www.finance.example:9129/borrowRecorde?loanId=" + loanId+"&userId="+app.userInfo.getUserid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_Agreement_Financing", "融资服务协议", "");
    }

    /**
     * 描述：融资服务协议同意
     */
    private void submitAgreement() {
        // When offline, the method stops with a toast; no loading dialog has been shown yet, so
        // there is nothing to dismiss.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            // The body is a flat JSON object with deviceId, loanid and sessionId. sessionId is
            // read on every call, so a retry after autoLogin sends whatever session the app holds
            // at that moment.
            Map<String,String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("loanid", loanId);
            map.put("sessionId", app.sessionId);
            JSONObject params = new JSONObject(map);
            AppUtils.logInfo("dev", "待签协议同意上传参数：loanid=" + loanId);
            // This is called with this activity, the same object that setTag uses below, so a
            // request still pending from an earlier tap is cancelled before the new one is queued.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.finance.example:9129/message/agreeBorrow",params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev", "待签协议同意返回数据：" + response.toString());
                    try {
                        // Status code 0 means success. Any exception thrown while parsing or
                        // choosing a branch lands in the catch block, which shows the
                        // net_exception toast.
                        Entity_Common entityCommon = (new Gson()).fromJson(response.toString(), Entity_Common.class);
                        if (entityCommon != null && entityCommon.getStatusCode() == 0) {
                            Intent intent = new Intent(context,Activity_AgreeBorrow_Succeed.class);
                            startActivity(intent);
                            finish();
                        } else if (entityCommon.getStatusCode()==-100||String.valueOf(entityCommon.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {

                                @Override
                                public void onAccept() {
                                    submitAgreement();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        } else if (entityCommon.getStatusCode()==-1||entityCommon.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, entityCommon.getStatusMessage());
                            app.logout(context);
                        }else {
                            AppUtils.showShortToast(context, entityCommon.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Every path through onResponse reaches this line, so the loading dialog
                    // closes whatever status came back.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts close the loading dialog and show a message.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });


            // This gives a 500,000 ms timeout (5 * 100000) with 0 retries and a backoff multiplier
            // of 1.0, so Volley waits once on a slow server and never resends the request itself.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, 0, 1.0f));
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * 描述：融资服务协议拒绝
     */
    private void submitRejection() {
        // The method follows submitAgreement step for step except for the endpoint, the
        // Entity_RejectBorrow response type and the success screen; status codes -100 and -1 drive
        // re-login and logout the same way.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String,String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("loanid", loanId);
            map.put("sessionId", app.sessionId);
            JSONObject params = new JSONObject(map);
            AppUtils.logInfo("dev", "待签协议拒绝上传参数：loanid=" + loanId);
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.finance.example:9129/message/rejectBorrow",params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("dev", "待签协议拒绝返回数据：" + response.toString());
                    try {
                        Entity_RejectBorrow rejectResult = (new Gson()).fromJson(response.toString(), Entity_RejectBorrow.class);
                        if (rejectResult!=null&&rejectResult.getStatusCode()==0){
                            Intent intent = new Intent(context,Activity_RejectBorrow_Succeed.class);
                            startActivity(intent);
                            finish();
                        }else{
                            // Only non-zero statuses reach this point. After a successful
                            // autoLogin, submitRejection runs again directly without showing the
                            // confirmation dialog a second time.
                            if (rejectResult.getStatusCode()==-100||String.valueOf(rejectResult.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onAccept() {
                                        submitRejection();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (rejectResult.getStatusCode()==-1||rejectResult.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, rejectResult.getStatusMessage());
                                app.logout(context);
                            }else {
                                AppUtils.showShortToast(context, rejectResult.getStatusMessage());
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });


            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, 0, 1.0f));
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }

    /**
     * Both ids route to this one handler, and the generated binding class attaches the listeners.
     */
    @OnClick({R.id.tv_agreesign, R.id.tv_giveup})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreesign://同意签订
                com.analytics.sdk.EventTracker.trackEvent("Activity_Agreement_Financing", "融资服务协议", "同意签订button", "");
                submitAgreement();
                break;
            case R.id.tv_giveup://放弃借款
                com.analytics.sdk.EventTracker.trackEvent("Activity_Agreement_Financing", "融资服务协议", "放弃借款button", "");
                // Only the positive "放弃借款" button submits the rejection; the cancel listener does
                // nothing further.
                DialogUtils.showConfirmDialog(context, "", "您确定要放弃借款吗？", "放弃借款", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitRejection();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
