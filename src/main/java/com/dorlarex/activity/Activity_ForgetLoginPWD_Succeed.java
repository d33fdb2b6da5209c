/*
 * Displays the success screen shown after the forgotten login password has been reset. Swiping is
 * disabled, the base back flag is set, and the left title label is empty. Tapping the log-in-now
 * text sets RESULT_OK, opens the login activity and finishes, and the reset step reacts to that
 * result by finishing as well.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * 找回登录密码成功
 */
public class Activity_ForgetLoginPWD_Succeed extends JJSBaseActivity {

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @BindView(R.id.tv_loginnow)
    TextView tv_loginnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_forgetloginpwd_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "忘记登录密码", "");
        // A base-class flag set to true here; the left title label above is empty, unlike the
        // previous step's back label.
        isBackBlocked = true;

        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_ForgetLoginPWD_Succeed", "忘记登录密码-成功", "");
    }

    // 监听Button点击
    @OnClick({R.id.tv_loginnow})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_loginnow: // 马上登录
                EventTracker.trackEvent("Activity_ForgetLoginPWD_Succeed", "忘记登录密码-成功", "立即登录button", "");
                Intent intent = new Intent();
                // The result is set before finish so that the reset step's onActivityResult
                // receives RESULT_OK for request code 1 and closes too.
                setResult(RESULT_OK);
                startActivity(intent.setClass(context, Activity_Login.class));
                finish();
                break;

            default:
                break;
        }
    }

}
