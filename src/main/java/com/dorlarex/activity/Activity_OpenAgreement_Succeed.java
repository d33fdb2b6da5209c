/*
 * Shows the page reached when opening the withholding agreement succeeds, and records one
 * page-view event at creation carrying the current date, time, user id and login name. Two options
 * each leave this screen and finish it: go to recharge, or go to the bank card list. Only the
 * bank-card option records a click event.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.analytics.sdk.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开通代扣协议页面
 * <p>
 */
public class Activity_OpenAgreement_Succeed extends JJSBaseActivity {

    /**
     * Never read directly; it is only a click target matched by id in onOptionClick.
     */
    @ViewInject(R.id.ll_rechargenow)
    LinearLayout rechargeNowLayout;
    @ViewInject(R.id.ll_mybankcard)
    LinearLayout bankCardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_openagreement_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "开通代扣协议", "");
        x.view().inject(this);
        isBackBlocked=true;
        // Date and time are formatted with separate patterns so they can be sent as separate date
        // and time fields.
        SimpleDateFormat formatterData = new SimpleDateFormat(
                "yyyy-MM-dd");
        SimpleDateFormat formatterTime = new SimpleDateFormat(
                "HH:mm:ss");
        // The extra string is built as &key=value pairs, and app.userInfo must already be set when
        // this screen opens.
        EventTracker.trackPage(Activity_OpenAgreement_Succeed.class.getSimpleName(),
                "开通代扣协议成功",
                "&date=" + formatterData.format(new Date(System.currentTimeMillis()))
                        + "&time=" + formatterTime.format(new Date(System.currentTimeMillis()))
                        + "&userId=" + app.userInfo.getUserid()
                        + "&name=" + app.userInfo.getLoginname());
    }

    /**
     * 页面监听(Button)
     * <p>
     */
    @Event({R.id.ll_rechargenow, R.id.ll_mybankcard})
    private void onOptionClick(View view) {//开通代扣协议页面
        switch (view.getId()) {
            case R.id.ll_rechargenow://去充值
                // Unlike the bank-card branch, this one records no click event before leaving.
                startActivity(new Intent(context, Activity_Pay.class));
                finish();
                break;
            case R.id.ll_mybankcard://我的银行卡
                //跳转到我的银行卡
                EventTracker.trackEvent(Activity_OpenAgreement_Succeed.class.getSimpleName(),
                        "开通代扣协议成功", "我的银行卡button", "");
                startActivity(new Intent(context, Activity_BankCard.class));
                // Finishing keeps the success screen off the back stack.
                finish();
                break;
        }
    }
}
