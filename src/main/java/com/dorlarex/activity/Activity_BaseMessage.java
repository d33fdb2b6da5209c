/*
 * Shows the five loan-data sections (personal, work, finance, contacts and uploads) with a
 * completion badge on each, and opens the matching editing screen when a row is tapped. Each time
 * the screen resumes, loadPersonData posts the device and session ids to the server and parses the
 * JSON reply into Entity_GetPersonData with Gson. It then marks each badge done when its flag is
 * "2". A session-expired reply triggers an automatic re-login, which retries the load on success
 * and logs out on failure. A signed-in-elsewhere reply logs out at once.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.dorlarex.entity.Entity_GetPersonData;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_BaseMessage extends JJSBaseActivity {

    @BindView(R.id.rl_bm_personalMSG)
    RelativeLayout rlPersonalMSG;
    @BindView(R.id.tv_bm_personalMSG_isfinish)
    TextView tvPersonalMSG_isfinish;
    @BindView(R.id.rl_bm_workMSG)
    RelativeLayout rlWorkMSG;
    @BindView(R.id.tv_bm_workMSG_isfinish)
    TextView tvWorkMSG_isfinish;
    @BindView(R.id.rl_bm_financeMSG)
    RelativeLayout rlFinanceMSG;
    @BindView(R.id.tv_bm_financeMSG_isfinish)
    TextView tvFinanceMSG_isfinish;
    @BindView(R.id.rl_bm_contactsMSG)
    RelativeLayout rlContactsMSG;
    @BindView(R.id.tv_bm_contactsMSG_isfinish)
    TextView tvContactsMSG_isfinish;
    @BindView(R.id.rl_bm_uploadMSG)
    RelativeLayout rlUploadMSG;
    @BindView(R.id.tv_bm_uploadMSG_isfinish)
    TextView tvUploadMSG_isfinish;

    @BindView(R.id.tv_bm_warmprompt)
    TextView tvWarmPrompt;

    public String statusText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // id in the inflated views and fails on any that is missing.
        setLayout(R.layout.activity_basemessage, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款资料", "");
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate re-queries the server whenever the user returns
        // from a section screen, so a section just finished flips to done without restarting this
        // screen.
        refreshData();
        EventTracker.trackPage("Activity_BaseMessage","借款资料","");
    }

    private void refreshData() {
        loadPersonData();
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.rl_bm_personalMSG, R.id.rl_bm_workMSG, R.id.rl_bm_financeMSG, R.id.rl_bm_contactsMSG, R.id.rl_bm_uploadMSG,
            R.id.tv_header_left})
    public void MyOnClik(View view) {
        // Each row id opens its own section screen. The header back button starts the main screen
        // with the extra "index" set to "2" rather than finishing this one.
        switch (view.getId()) {
            case R.id.rl_bm_personalMSG:
                EventTracker.trackEvent("Activity_BaseMessage","借款资料","个人信息button","");
                startActivity(new Intent(context, Activity_BaseUserData.class));
                break;
            case R.id.rl_bm_workMSG:
                EventTracker.trackEvent("Activity_BaseMessage","借款资料","工作信息button","");
                startActivity(new Intent(context, Activity_BaseWorkMSG.class));
                break;
            case R.id.rl_bm_financeMSG:
                EventTracker.trackEvent("Activity_BaseMessage","借款资料","财务信息button","");
                startActivity(new Intent(context, Activity_BaseFinanceMSG.class));
                break;
            case R.id.rl_bm_contactsMSG:
                EventTracker.trackEvent("Activity_BaseMessage","借款资料","联系人信息button","");
                startActivity(new Intent(context, Activity_BaseContactsMSG.class));
                break;
            case R.id.rl_bm_uploadMSG:
                EventTracker.trackEvent("Activity_BaseMessage","借款资料","上传资料button","");
                startActivity(new Intent(context, Activity_BaseUploadPic.class));
                break;
            case R.id.tv_header_left:
                EventTracker.trackEvent("Activity_BaseMessage","借款资料","返回button","");
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;
        }
    }

    private void loadPersonData() {
        // When offline it shows a toast and returns before the loading dialog appears, so the
        // badges keep whatever state the last successful load gave them.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map paramsMap = new HashMap();
        paramsMap.put("deviceId", app.deviceId);
        paramsMap.put("sessionId", app.sessionId);

        // The body is a JSON object built from the map, for example {"deviceId":…, "sessionId":…},
        // and it is sent as the POST payload.
        JSONObject paramsJson = new JSONObject(paramsMap);

        // sessionId 不写入日志
        AppUtils.logInfo("jdoe", "获取基本资料上传参数：deviceId=" + app.deviceId);
        // This activity is passed here and is also set as the request's tag below, before the new
        // request is queued, so earlier requests from this screen can be matched and dropped
        // instead of stacking replies on rapid resumes.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.example:9129/message/getPersonData", paramsJson,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("jdoe", "获取基本资料返回数据：" + response.toString());
                        try {
                            // The dialog is dismissed before any branch runs, so it closes on
                            // every parsed outcome, including the re-login path, which shows its
                            // own flow.
                            DialogUtils.dismissLoading();

                            final Entity_GetPersonData personData = new Gson().fromJson(response.toString(), Entity_GetPersonData.class);

                            // A status code of 0 is the only success case. Only then are the five
                            // flags read and the badges repainted.
                            if (personData != null && personData.getStatusCode() == 0) {
                                //"2" 表示已完成
                                String is_ishaveperinfo = personData.getIshaveperinfo();
                                String is_ishaveworkinfo = personData.getIshaveworkinfo();
                                String is_ishavemoneyinfo = personData.getIshavemoneyinfo();
                                String is_ishaveconectinfo = personData.getIshaveconectinfo();
                                String is_isuploadinfo = personData.getIsuploadinfo();

                                // One drawable instance is shared by all five badges.
                                // setCompoundDrawables draws with the drawable's current bounds,
                                // which start empty, hence the explicit setBounds to its minimum
                                // size.
                                Drawable drawable = getResources().getDrawable(R.mipmap.basemsg_finished);
                                // 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


                                // Any flag other than "2", including null or a missing field,
                                // counts as not done. For example, "1" shows 未完成 in orange and
                                // clears the icon. Clearing matters because the same TextView
                                // keeps its old icon across resumes.
                                if ("2".equals(is_ishaveperinfo)) {
                                    tvPersonalMSG_isfinish.setText("已完成");
                                    tvPersonalMSG_isfinish.setTextColor(getResources().getColor(R.color.green_text));
                                    tvPersonalMSG_isfinish.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    tvPersonalMSG_isfinish.setText("未完成");
                                    tvPersonalMSG_isfinish.setTextColor(getResources().getColor(R.color.orange_text));
                                    tvPersonalMSG_isfinish.setCompoundDrawables(null, null, null, null);
                                }
                                if ("2".equals(is_ishaveworkinfo)) {
                                    tvWorkMSG_isfinish.setText("已完成");
                                    tvWorkMSG_isfinish.setTextColor(getResources().getColor(R.color.green_text));
                                    tvWorkMSG_isfinish.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    tvWorkMSG_isfinish.setText("未完成");
                                    tvWorkMSG_isfinish.setTextColor(getResources().getColor(R.color.orange_text));
                                    tvWorkMSG_isfinish.setCompoundDrawables(null, null, null, null);
                                }
                                if ("2".equals(is_ishavemoneyinfo)) {
                                    tvFinanceMSG_isfinish.setText("已完成");
                                    tvFinanceMSG_isfinish.setTextColor(getResources().getColor(R.color.green_text));
                                    tvFinanceMSG_isfinish.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    tvFinanceMSG_isfinish.setText("未完成");
                                    tvFinanceMSG_isfinish.setTextColor(getResources().getColor(R.color.orange_text));
                                    tvFinanceMSG_isfinish.setCompoundDrawables(null, null, null, null);
                                }
                                if ("2".equals(is_ishaveconectinfo)) {
                                    tvContactsMSG_isfinish.setText("已完成");
                                    tvContactsMSG_isfinish.setTextColor(getResources().getColor(R.color.green_text));
                                    tvContactsMSG_isfinish.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    tvContactsMSG_isfinish.setText("未完成");
                                    tvContactsMSG_isfinish.setTextColor(getResources().getColor(R.color.orange_text));
                                    tvContactsMSG_isfinish.setCompoundDrawables(null, null, null, null);
                                }
                                if ("2".equals(is_isuploadinfo)) {
                                    tvUploadMSG_isfinish.setText("已完成");
                                    tvUploadMSG_isfinish.setTextColor(getResources().getColor(R.color.green_text));
                                    tvUploadMSG_isfinish.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    tvUploadMSG_isfinish.setText("未完成");
                                    tvUploadMSG_isfinish.setTextColor(getResources().getColor(R.color.orange_text));
                                    tvUploadMSG_isfinish.setCompoundDrawables(null, null, null, null);
                                }
                            } else if (personData.getStatusCode() == -100 || String.valueOf(personData.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadPersonData();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (personData.getStatusCode() == -1 || personData.getStatusMessage().contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, personData.getStatusMessage());
                                app.logout(context);
                            } else {
                                // Any other non-zero code only shows the server's message, and the
                                // badges keep their previous state.
                                AppUtils.showShortToast(context, personData.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures such as timeouts or HTTP error statuses end the same
                        // way as a parse failure: the dialog closes and the generic message shows.
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                });
        // The tag must be set before the request is queued, so the cancelAll call on the next load
        // can find this request.
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }
}
