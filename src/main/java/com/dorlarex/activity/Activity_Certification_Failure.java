/*
 * Reports a failed real-name verification using two extras sent by the certification screen: the
 * server message, shown as a toast, and the failure count as a string. Count "1" tells the user
 * one attempt remains and hides the second text. Count "2" says no further attempts are possible
 * and shows a contact line. Any other value leaves the layout's own texts in place. Back is
 * flagged as blocked, and the settings link starts the security settings screen and finishes this
 * one.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.analytics.sdk.EventTracker;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 实名认证失败回调页面
 */
public class Activity_Certification_Failure extends JJSBaseActivity {
    @ViewInject(R.id.tv_acf_1)
    TextView tvAcf1;
    @ViewInject(R.id.tv_acf_2)
    TextView tvAcf2;
    @ViewInject(R.id.tv_acf_toSetting)
    TextView tvAcfToSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_certification_failure, HEAD_TYPE_TITLE);
        setTitleButtons("", "实名认证", "");
        org.xutils.x.view().inject(this);
        // Set before showFailure so the flag is in place as soon as the screen is built.
        isBackBlocked = true;
        showFailure();
    }

    /**
     * 显示失败原因和次数
     */
    private void showFailure() {
        String statusMessage = getIntent().getStringExtra("statusMessage");// 提示信息
        String realnamecount = getIntent().getStringExtra("realnamecount");// 第几次失败
        if ("1".equals(realnamecount)) {
            tvAcf1.setText(Html.fromHtml("您还可尝试<font color='#ff9053'>1次</font>实名认证，请核实本人<br>身份信息无误后，在安全设置栏目<br>再次实名认证。"));
            tvAcf2.setVisibility(View.GONE);
        } else if ("2".equals(realnamecount)) {
            tvAcf1.setText(Html.fromHtml("您已2次实名认证失败，<br>无法再次尝试。"));
            tvAcf2.setText(Html.fromHtml("如确认本人身份信息无误，请联系客服<br><font color='#ff9053'>400-000-0000</font>"));
            tvAcf2.setVisibility(View.VISIBLE);
        }

        // The toast shows the server's message whatever the failure count is.
        AppUtils.showShortToast(context, statusMessage);
    }

    /**
     * 点击事件处理
     */
    @Event({R.id.tv_acf_toSetting})
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_acf_toSetting:
                EventTracker.trackEvent("Activity_Certification_Failure", "实名认证失败", "前往【账户管理】button", "");
                startActivity(new Intent(context, Activity_SecuritySetting.class));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_Certification_Failure", "实名认证失败", "");
    }
}
