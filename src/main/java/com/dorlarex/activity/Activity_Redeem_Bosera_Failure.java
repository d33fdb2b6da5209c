/*
 * Shows the redeem failure result. The server message passed in the statusMessage extra appears as
 * a toast next to a fixed help-contact text. onCreate sets the base class's isBackBlocked flag,
 * and the continue link closes this page.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工资宝赎回失败页
 */

public class Activity_Redeem_Bosera_Failure extends JJSBaseActivity {

    //textView定义
    @ViewInject(R.id.tv_arbf_1)
    TextView tvFailureHint;//失败提示
    @ViewInject(R.id.tv_arbf_redeemboseraagain)
    TextView tvRedeemAgain;//继续赎回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_redeem_bosera_failure, HEAD_TYPE_TITLE);
        setTitleButtons("", "工资宝赎回", "");
        x.view().inject(this);
        isBackBlocked = true;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_Redeem_Bosera_Failure", "工资宝赎回失败", "");

    }

    //view初始化
    private void initView() {
        tvFailureHint.setText(Html.fromHtml("如有疑问，请联系客服<br><font color='#ff9053'>400-000-0000</font><br>汇通平台将竭诚为您服务。"));
        // The extra is put there by the redeem screen when the server returns an unhandled failure
        // code.
        AppUtils.showShortToast(context,getIntent().getStringExtra("statusMessage"));
    }

    //继续赎回点击事件
    @Event(value = R.id.tv_arbf_redeemboseraagain)
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_arbf_redeemboseraagain:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Redeem_Bosera_Failure", "工资宝赎回失败", "继续赎回button", "");
                onBackPressed();
                // Closing this page reveals the redeem screen, which stayed on the stack because
                // it did not finish when opening this one.
                finish();
                break;
        }
    }
}
