/*
 * Shows the redeem success result. The redeem screen finished itself before opening this page, and
 * onCreate sets the base class's isBackBlocked flag. The one link opens the wage-pay screen and
 * closes this page.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工资宝赎回成功页
 */
public class Activity_Redeem_Bosera_Succeed extends JJSBaseActivity {

    @ViewInject(R.id.tv_mywages)
    TextView tvMyWages;//我的工资宝
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_redeem_bosera_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "工资宝赎回", "");
        x.view().inject(this);
        isBackBlocked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_Redeem_Bosera_Succeed", "工资宝赎回成功", "");
    }

    //我的工资宝点击事件
    @Event(value = R.id.tv_mywages)
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mywages:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Redeem_Bosera_Succeed", "工资宝赎回成功", "我的工资宝button", "");
                Intent it = new Intent(context, Activity_WagePay.class);
                startActivity(it);
                // Finishing after the launch removes this page from the stack, so back from the
                // wage-pay screen does not return to the result.
                finish();
                break;
        }
    }
}
