/*
 * Shows a failed withdrawal: on create it fills the help text with HTML and toasts the
 * "statusMessage" extra from the launching intent. Its single button opens Activity_Extract to
 * withdraw again and closes this screen. isBackBlocked is set right after injection.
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

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：提现失败页面
 */
public class Activity_Withdraw_Failure extends JJSBaseActivity {
    @ViewInject(R.id.tv_awf_withdrawcontinue)
    TextView withdrawContinueView;
    @ViewInject(R.id.tv_awf_1)
    TextView tvHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_withdraw_failure, HEAD_TYPE_TITLE);
        setTitleButtons("", "提现", "");
        x.view().inject(this);
        isBackBlocked = true;
        setupContent();
    }

    private void setupContent() {
        // Html.fromHtml turns the br tags into line breaks and colours the number through the font
        // tag.
        tvHelp.setText(Html.fromHtml("如有疑问，请联系客服<br>" + "<font color='#ff9053'>400-000-0000</font><br>" + "示例平台将竭诚为您服务。"));
        // The message comes from the launcher as the "statusMessage" extra and shows as a long
        // toast each time the screen is created.
        String msg = getIntent().getStringExtra("statusMessage");
        AppUtils.showLongToast(context, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_Withdraw_Failure", "提现失败", "");
    }

    @Event(value = {R.id.tv_awf_withdrawcontinue})
    private void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_awf_withdrawcontinue:
                com.analytics.sdk.EventTracker.trackEvent("Activity_Withdraw_Failure", "提现失败", "继续提现button", "");
                intent = new Intent(context, Activity_Extract.class);
                startActivity(intent);
                // Finishing removes this screen, so leaving the withdraw screen does not return
                // here.
                finish();
                break;
            default:
                break;
        }
    }
}
