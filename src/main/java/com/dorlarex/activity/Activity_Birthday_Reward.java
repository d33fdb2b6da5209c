/*
 * Shows the birthday gift package page: a fixed list of rules, a red dot and two buttons whose
 * behavior depends on a member-center status fetched from the server. Every onResume reloads that
 * status through loadMemberCenter, whose Volley response Gson parses into memberCenter. Both
 * updateRedDot and the first button read that shared state. The first button opens a dialog or the
 * giving screen, depending on the birthday-month status; the second always opens the page of gifts
 * already taken. ButterKnife.bind in onCreate must run before any bound field is touched.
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

/**
 * 生日大礼包主页
 */

public class Activity_Birthday_Reward extends JJSBaseActivity {

    private String title;

    @BindView(R.id.btn_1)
    TextView btn_1;

    @BindView(R.id.btn_2)
    TextView btn_2;

    @BindView(R.id.textView4)
    TextView textView4;

    /**
     * Null until the first successful parse; a failed or cancelled later load leaves the previous
     * value in place.
     */
    private Entity_MemberCenter memberCenter;

    /**
     * Indicator made visible only when the loaded status equals 1.
     */
    @BindView(R.id.v_red)
    View v_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_birthday_reward, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "生日大礼包", "");
        // Binding after the layout is set lets the annotated fields be found in the inflated
        // content.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // APP_统计事件
        EventTracker.trackPage(getClass().getSimpleName(), "生日大礼包", "");

        // Runs on each resume, so returning from the giving screen refetches the status and
        // refreshes the red dot.
        showRules();
    }

    private void showRules() {
        loadMemberCenter();

        textView4.setText("1.会员生日以实名认证的身份证号码为准；\n" +
                "2.会员在生日当月1号至当月月末最后一天内均可领取；\n" +
                "3.会员领取的礼包根据领取时所处的会员等级决定；\n" +
                "4.每个会员每年限领一次，过期未领视为主动放弃；\n" +
                "5.体验金自领取日起有效期15天；\n" +
                "6.生日鲜花寄送时间原则上为领取后7个工作日内，如有变更请及时联系汇诚平台客服。如因快递或其他不可抗力原因导致延期到货，敬请谅解。");
    }

    public void loadMemberCenter() {
        // Without a connection, only a toast is shown and memberCenter keeps whatever value it
        // had.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", app.sessionId);
        params.put("deviceId", app.deviceId);
        JSONObject jsonObject = new JSONObject(params);
        // the session id is kept out of the log
        JSONObject logObject = new JSONObject(params);
        logObject.remove("sessionId");
        AppUtils.logInfo("会员中心", "会员中心提交数据：" + logObject.toString());
        // Cancels any request still pending under this activity's tag, so a response from an
        // earlier resume cannot arrive after this one. The tag set before the request is added is
        // what cancelAll matches.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jrequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/vipCenter", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("会员中心", "会员中心返回数据：" + response.toString());
                try {
                    DialogUtils.dismissLoading();
                    memberCenter = new Gson().fromJson(response.toString(), Entity_MemberCenter.class);
                    // Status code 0 marks success; any other code shows the server's message
                    // instead of updating the dot.
                    if (memberCenter != null && memberCenter.getStatusCode() == 0) {
                        updateRedDot();
                    } else {
                        AppUtils.showShortToast(context, memberCenter.getStatusMessage());
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors only close the loading dialog; no message is shown and memberCenter
            // is left untouched.
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
            }
        });
        jrequest.setTag(this);// 设置Tag标签
        RequestManager.getInstance(this).addRequest(jrequest);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void myOnclik(View v) {
        Intent intent = new Intent();
        // Returns before dispatch when AppUtils.isRepeatCall reports this view id, on top of the
        // binder's own debouncing.
        if (AppUtils.isRepeatCall(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_1:
                // With no status loaded yet, the tap only starts a load, and the user has to tap
                // again once it arrives.
                if (memberCenter == null) {
                    loadMemberCenter();
                    break;
                }
                if (memberCenter.getBirthdayMonthstatus() == 3) {//生日月才可领
                    DialogUtils.showConfirmDialog(context, "", "在生日当月才可领取", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                } else if (memberCenter.getBirthdayMonthstatus() == 4) {//已领完
                    DialogUtils.showConfirmDialog(context, "", "您今年的生日大礼包已全部领取完毕，请点击“查看我领取的礼包”按钮进行查看", "知道了", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null);
                } else if (memberCenter.getBirthdayMonthstatus() == 2) {//未开户
                    DialogUtils.showConfirmDialog(context, "", "我们还不知道您的生日呢！请您开立银行存管电子账户，完成实名及身份信息认证。", "我要开户", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else if (memberCenter.getBirthdayMonthstatus() == 0) {//会员级别不足
                    DialogUtils.showConfirmDialog(context, "", "您目前的会员级别还无法领取生日大礼包，快快投资赚取汇诚币即可提升会员等级。", "我要投资", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "0"));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {// 可领  生日当月且没领过
                    // APP_统计事件
                    EventTracker.trackEvent(getClass().getSimpleName(), "生日大礼包", "领取button", "");
                    // Reached for status 1 and for any value other than 0, 2, 3 or 4, so an
                    // unrecognised status also opens the giving screen.
                    intent.setClass(this, Activity_BirthdayGiving.class);
                    startActivity(intent);
                }

                break;
            case R.id.btn_2:
                // APP_统计事件
                EventTracker.trackEvent(getClass().getSimpleName(), "生日大礼包", "我领取的生日大礼包页button", "");
                // Does not read memberCenter, so this works even before the first load finishes.
                intent.setClass(this, Activity_LookMyBag.class);
                startActivity(intent);
                break;
        }
    }

    private void updateRedDot() {
        // Called only after a successful response, so memberCenter is non-null here; for example,
        // a status of 3 hides the dot.
        if (memberCenter.getBirthdayMonthstatus() == 1) {//可领
            v_red.setVisibility(View.VISIBLE);
        } else {
            v_red.setVisibility(View.GONE);
        }
    }


}
