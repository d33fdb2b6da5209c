/*
 * Shows the reward-transfer screen. On creation it sets the layout and title, binds views, records
 * a page view, fetches member-center data and fills in a short help text with the transfer rules.
 * The fetched data, held in memberCenter, decides what the transfer button does, and the second
 * button opens the list of received rewards. The request is asynchronous, so until its response is
 * parsed memberCenter stays null and the transfer button does nothing.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dorlarex.entity.Entity_MemberCenter;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_Reward_Largess extends JJSBaseActivity {
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.btn_1)
    TextView btn_1;
    @BindView(R.id.btn_2)
    TextView btn_2;
    /**
     * 会员中心
     */
    private Entity_MemberCenter memberCenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_reward_largess, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "奖励转赠", "");
        // Binding has to follow setLayout, because the views are looked up in the content set
        // there; textView4 is used just below.
        ButterKnife.bind(this);
        EventTracker.trackPage(getClass().getSimpleName(), "奖励转赠", "");
        requestMemberCenter();
        StringBuilder content = new StringBuilder();
        content.append("1.接受奖励赠予的用户，需为汇通所注册用户；")
                .append("\n")
                .append("2.每个接受奖励赠予的用户，每月最多可获得3个赠予奖励。");
        textView4.setText(content.toString());
    }


    /**
     * 会员中心
     */
    public void requestMemberCenter() {
        // With no network it only shows a toast and returns, leaving memberCenter as it was.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", app.sessionId);
        map.put("deviceId", app.deviceId);
        JSONObject object = new JSONObject(map);
        // the session id is left out of the log
        AppUtils.logInfo("会员中心", "会员中心提交数据：deviceId=" + app.deviceId);
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.finance.example:9129/message/vipCenter", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("会员中心", "会员中心返回数据：" + response.toString());
                try {
                    // The loading dialog is dismissed on each path: here, in the catch block and
                    // in the error listener.
                    DialogUtils.dismissLoading();
                    memberCenter = new Gson().fromJson(response.toString(), Entity_MemberCenter.class);
                    // A non-zero status code shows the server's status message as a toast. The
                    // parsed object is kept either way, so the transfer button still reads its
                    // flag.
                    if (memberCenter == null || memberCenter.getStatusCode() != 0) {
                        AppUtils.showShortToast(context, memberCenter.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the loading dialog; no message is shown and
                // memberCenter stays unchanged.
                DialogUtils.dismissLoading();
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void myOnclik(View v) {
        Intent intent = new Intent();
        // Returns early when the same view id is clicked again too soon, as judged by
        // AppUtils.isRepeatCall.
        if (AppUtils.isRepeatCall(v.getId())) return;
        switch (v.getId()) {
            case R.id.btn_1://转赠按钮
                // Clicks are ignored until the member data has loaded.
                if (memberCenter == null) return;
                // An isTransit value of 0 blocks transfers. The dialog offers either to go to the
                // main screen with index 1 and selection 0 extras, or to cancel, which does
                // nothing. Any other value logs an event and opens the reward list for transfer.
                if (memberCenter.getIsTransit() == 0) {
                    DialogUtils.showConfirmDialog(context, "", "您目前的会员级别还无法享受此特权，不能向他人转赠奖励，快快投资赚取汇通币即可提升会员等级。",
                            "我要投资", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(context, Activity_Main.class)
                                            .putExtra("index", "1")
                                            .putExtra("selection", "0"));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                } else {
                    EventTracker.trackEvent(getClass().getSimpleName(), "奖励转赠", "转赠button", "");
                    intent.setClass(this, Activity_MyReward.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_2://查看被赠予按钮
                EventTracker.trackEvent(getClass().getSimpleName(), "奖励转赠", "查看button", "");
                intent.setClass(this, Activity_MyRewarded.class);
                startActivity(intent);
                break;
        }
    }
}
