/*
 * Success screen shown after a quick recharge. Back navigation and swipe-to-close are both turned
 * off, so the user leaves through one of two buttons: one finishes this screen to recharge again,
 * and the other opens Activity_Main with index "1" and selection "0".
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * @description 充值成功
 */

public class Activity_Recharge_Succeed extends JJSBaseActivity {

    @BindView(R.id.ll_recharge_go_recharge)
    LinearLayout llMyAccount;
    @BindView(R.id.ll_recharge_go_invest)
    LinearLayout llBorrowRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_recharge_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "快捷充值", "");// 参数分别为左按钮、标题、右按钮显示内容
        // Turns on the base class's back-blocking flag so this screen can only be left through its
        // two buttons.
        isBackBlocked = true;
        ButterKnife.bind(Activity_Recharge_Succeed.this);

    }


    @Override
    protected boolean isSwipeEnabled() {
        // Returning false turns off swipe-to-close, in line with the blocked back button.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "快捷充值成功", "");
    }

    //监听事件
    @OnClick({R.id.ll_recharge_go_recharge, R.id.ll_recharge_go_invest})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_recharge_go_recharge:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快捷充值成功", "继续充值button", "");
                // Finishing returns to whichever screen is below this one in the task.
                finish();
                break;
            case R.id.ll_recharge_go_invest:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "快捷充值成功", "立即投资button", "");
                // Both extras are passed as strings, "1" and "0", not as integers.
                startActivity(new Intent(context, Activity_Main.class)
                        .putExtra("index", "1")
                        .putExtra("selection", "0"));
                break;
        }
    }


}
