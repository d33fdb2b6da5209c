/*
 * Shows the success screen after a bank card is bound to the custodial account (存管户), logs a page
 * view when it opens, and offers two exits. onCreate sets the layout before ButterKnife.bind so
 * the bound views exist, then records the visit with the date, time, user id and login name.
 * Tapping either option logs an event, opens the recharge screen or the bank card list, and closes
 * this screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存管户绑定银行卡成功页
 */

public class Activity_BindCard_JX_Succeed extends JJSBaseActivity {

    @BindView(R.id.ll_jx_recharge_now)
    LinearLayout ll_rechargenow;
    @BindView(R.id.ll_jx_my_bankcard)
    LinearLayout ll_mybankcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_bind_card_jx_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "存管户绑定银行卡", "");

        // Must follow setLayout: binding looks the two LinearLayouts up in the window's views and
        // attaches the clicks to myOnClick.
        ButterKnife.bind(this);
        isBackBlocked = true;

        // Two formats give the date as year-month-day and the time on a 24-hour clock; each takes
        // its own reading of the clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
        String dates = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String times = simpleTimeFormat.format(new Date(System.currentTimeMillis()));
        // The extra data is one string of "&key=value" pairs; app.userInfo must already be loaded
        // here or this line fails.
        EventTracker.trackPage(getClass().getSimpleName(), "存管户绑定银行卡成功", "&date=" + dates + "&time=" + times + "&userId=" + app.userInfo.getUserid() + "&name=" + app.userInfo.getLoginname());
    }

    @OnClick({R.id.ll_jx_recharge_now, R.id.ll_jx_my_bankcard})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_jx_recharge_now:
                //立即充值
                EventTracker.trackEvent(getClass().getSimpleName(), "存管户绑定银行卡成功", "立即充值button", "");
                Intent intent = new Intent(context, Activity_Recharge.class);
                startActivity(intent);
                // Finishing here removes the success screen, so going back from the next screen
                // skips it.
                finish();
                break;
            case R.id.ll_jx_my_bankcard:
                //我的银行卡
                EventTracker.trackEvent(getClass().getSimpleName(), "存管户绑定银行卡成功", "我的银行卡button", "");
                Intent intent2 = new Intent(context, Activity_BankCard_JX.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
