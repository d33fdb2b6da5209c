/*
 * Confirms a successful real-name verification. On creation it blocks back and logs a page view
 * with the current date, time, user id and login name. It then offers two links: one opens the
 * fund custody account screen and the other the account page, and either one also finishes this
 * screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.analytics.sdk.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 实名认证成功
 */
public class Activity_Certification_Succeed extends JJSBaseActivity {
    @ViewInject(R.id.tv_openaccount)
    TextView tvOpenaccount;
    @ViewInject(R.id.tv_certification_lookagain)
    TextView tvCertificationLookagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_certification_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "实名认证成功", "");
        isBackBlocked = true;
        x.view().inject(this);
        // Date and time are formatted separately and joined, with the user id and login name, into
        // a query-style string: &date=…&time=…&userId=…&name=…
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");// 系统日期格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");// 系统时间格式
        EventTracker.trackPage("Activity_Certification_Succeed", "实名认证成功",
                "&date=" + sdf1.format(new Date(System.currentTimeMillis()))
                        + "&time=" + sdf2.format(new Date(System.currentTimeMillis()))
                        + "&userId=" + app.userInfo.getUserid()
                        + "&name=" + app.userInfo.getLoginname());
    }

    /**
     * 点击事件处理
     */
    @Event({R.id.tv_openaccount, R.id.tv_certification_lookagain})
    private void handleClick(View v) {
        switch (v.getId()) {
            // Finishing after either link keeps back navigation from returning to this result
            // page.
            case R.id.tv_openaccount:
                EventTracker.trackEvent("Activity_Certification_Succeed", "实名认证成功", "立即开立资金托管账户button", "");
                startActivity(new Intent(context, Activity_OpenAccountFu.class));
                finish();
                break;
            case R.id.tv_certification_lookagain:
                EventTracker.trackEvent("Activity_Certification_Succeed", "实名认证成功", "再看看button", "");
                startActivity(new Intent(context, Activity_MyAccount.class));
                finish();
                break;
        }

    }
}
