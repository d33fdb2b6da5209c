/*
 * Shows a feedback screen that loads an image link from the server into the image view and
 * displays a live character count of the typed text. Submitting sends the text together with
 * device model, OS version and app version, then opens a success screen and closes this one when
 * the server returns status 0. Both requests go through the shared request queue under this
 * activity's tag, and each cancels anything still queued under that tag before adding itself. When
 * the image request reports a login problem, the screen either retries after automatic login or
 * logs the user out.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_AddFeedBack;
import com.dorlarex.entity.Entity_GetFeedbackImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class Activity_FeedBack extends JJSBaseActivity {
    @BindView(R.id.et_feedback_idea)
    EditText etIdea;
    @BindView(R.id.tv_feedback_textcount)
    TextView tvTextcount;
    @BindView(R.id.btn_feedback_commit)
    Button btnCommit;
    @BindView(R.id.img_feedback)
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_feedback, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "意见反馈", "");
        ButterKnife.bind(this);
        // The listener is an instance field, already created during construction, so it is ready
        // to attach here.
        etIdea.addTextChangedListener(textWatcher);
        loadFeedbackImage();
    }

    /**
     * Called from onCreate and again from the auto-login callback below, so it can run more than
     * once per screen.
     */
    private void loadFeedbackImage() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            JSONObject param = new JSONObject(map);
            // 日志中不输出sessionId
            JSONObject logParam = new JSONObject(map);
            // Copy made from the same map so removing the key leaves the request body unchanged.
            logParam.remove("sessionId");
            AppUtils.logInfo("asmith", "获取意见反馈图片上传参数：" + logParam.toString());
            // Cancels any earlier request under this activity's tag, such as a submission still
            // waiting, before queuing this one.
            RequestManager.getInstance(Activity_FeedBack.this).cancelAll(Activity_FeedBack.this);
            JsonObjectRequest imageRequest = new JsonObjectRequest("https://www.lendapp.example:9129/message/getFeedbackImage", param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("asmith", "获取意见反馈图片返回数据：" + response.toString());
                    try {
                        Entity_GetFeedbackImage feedbackImage = new Gson()
                                .fromJson(response.toString(), Entity_GetFeedbackImage.class);
                        if (feedbackImage != null
                                && feedbackImage.getStatusCode() == 0) {
                            // The placeholder image shows until the loaded link replaces it.
                            GlideHelper.with(context).load(feedbackImage.getImagelink()).placeholder(R.mipmap.ic_default).into(img);
                        } else {
                            // Status -100, or a message containing the login prompt, triggers
                            // automatic login; on acceptance this method runs again with the
                            // refreshed session, and on rejection the user is logged out.
                            if(feedbackImage.getStatusCode()==-100||String.valueOf(feedbackImage.getStatusMessage()).contains("请登录")){
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadFeedbackImage();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            }
                            else  if(feedbackImage.getStatusCode()==-1||String.valueOf(feedbackImage.getStatusMessage()).contains("您已在别处登录")){
                                AppUtils.showShortToast(context, feedbackImage.getStatusMessage());
                                app.logout(context);
                            }
                            else
                                AppUtils.showShortToast(context, feedbackImage.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // Runs after the try whether parsing succeeded or not; the catch also
                    // dismisses before reaching here.
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed image request only closes the dialog with no message, unlike a
                    // failed submission.
                    DialogUtils.dismissLoading();
                }
            });
            // Timeout of 500000 ms with 0 retries and a 1.0 backoff: the request waits up to about
            // 8.3 minutes and is never resent.
            imageRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
            imageRequest.setTag(Activity_FeedBack.this);
            RequestManager.getInstance(Activity_FeedBack.this).addRequest(imageRequest);
        }
    }
    private void submitFeedback() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            map.put("phonemodel", android.os.Build.MODEL);//机型
            map.put("os", "android");//操作系统
            map.put("osversion", android.os.Build.VERSION.RELEASE);//系统版本
            // A fixed prefix is removed from the version name so only the remainder is sent.
            map.put("appversion", AppUtils.getVersionName(context).replace("lendapp ", ""));//App版本
            map.put("fkcontext", etIdea.getText().toString());
            JSONObject param = new JSONObject(map);
            // 日志中不输出sessionId
            JSONObject logParam = new JSONObject(map);
            logParam.remove("sessionId");
            AppUtils.logInfo("asmith", "提交意见反馈上传参数：" + logParam.toString());
            RequestManager.getInstance(Activity_FeedBack.this).cancelAll(Activity_FeedBack.this);
            JsonObjectRequest jsonRequestCommit = new JsonObjectRequest("https://www.lendapp.example:9129/message/addfeedback", param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("asmith", "提交意见反馈返回数据：" + response.toString());
                    try {
                        Entity_AddFeedBack addFeedBack = new Gson()
                                .fromJson(response.toString(), Entity_AddFeedBack.class);
                        if (addFeedBack != null
                                && addFeedBack.getStatusCode() == 0) {
                            // finish() removes this screen so going back from the success screen
                            // does not return to the filled-in form.
                            startActivity(new Intent(context, Activity_FeedBack_Succeed.class));
                            finish();
                        } else {
                            AppUtils.showShortToast(context, addFeedBack.getStatusMessage());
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
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            });
            jsonRequestCommit.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
            jsonRequestCommit.setTag(Activity_FeedBack.this);
            RequestManager.getInstance(Activity_FeedBack.this).addRequest(jsonRequestCommit);
        }
    }

    @OnClick({R.id.btn_feedback_commit})
    public void MyOnClik(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_commit:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(),"意见反馈","提交button","");
                // Empty text is rejected locally, so no request is sent for it.
                if (AppUtils.isEmpty(etIdea.getText().toString())) {
                    AppUtils.showShortToast(context, "请填写您的意见和建议");
                } else
                    submitFeedback();
                break;
        }
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the length from the field itself, which holds the same content as s. It counts
            // UTF-16 chars, so a character outside the Basic Multilingual Plane counts as 2.
            tvTextcount.setText(""+etIdea.getText().length());
        }
    };
    
    @Override
    protected void onResume() {
        // The page is reported on every resume, including returning from another screen, not only
        // on creation.
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(),"意见反馈","");
    }
}
