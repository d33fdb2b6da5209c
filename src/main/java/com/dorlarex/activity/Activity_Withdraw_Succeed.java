/*
 * Shows a successful withdrawal and sends a page-view event carrying the date, time, user id and
 * login name. Its two buttons open Activity_Extract or Activity_MyAccount, and each closes this
 * screen. isBackBlocked is set, as in the failure screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：提现成功页面
 */
public class Activity_Withdraw_Succeed extends JJSBaseActivity {
    @ViewInject(R.id.ll_withdrawcontinue)
    LinearLayout llWithdrawContinue;
    @ViewInject(R.id.ll_myaccount)
    LinearLayout llMyAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_withdraw_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "提现", "");
        x.view().inject(this);
        isBackBlocked = true;
        // Date and time use the device's default time zone and locale, and each format call reads
        // the clock separately.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        // app.userInfo must be non-null here, since its user id and login name are read without a
        // check; the extra is a query-style string beginning with "&date=".
        com.analytics.sdk.EventTracker.trackPage("Activity_Withdraw_Succeed", "提现成功",
                "&date=" + dateFormat.format(new Date(System.currentTimeMillis())) + "&time=" + timeFormat.format(new Date(System.currentTimeMillis())) + "&userId=" + app.userInfo.getUserid() +
                        "&name=" + app.userInfo.getLoginname());
    }

    @Event(value = {R.id.ll_withdrawcontinue, R.id.ll_myaccount})
    private void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_withdrawcontinue:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Withdraw_Succeed", "提现成功", "继续提现button", "");
                intent = new Intent(this, Activity_Extract.class);
                startActivity(intent);
                // Finishing after either button keeps this result screen from staying under the
                // next one.
                finish();
                break;
            case R.id.ll_myaccount:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Withdraw_Succeed", "提现成功", "我的账户button", "");
                intent = new Intent(context, Activity_MyAccount.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
