/*
 * Shows the result screen after borrowing access was opened. Its only button logs an event, opens
 * Activity_BaseMessage and finishes this screen, so going back skips it.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * - 开通借款权限提示成功
 *
 */
public class Activity_OpenBorrowAccess_Succeed extends JJSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_opp_loanpower_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "开通借款权限", "");
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_tv_arbf_opploanpowersucceed_mypay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tv_arbf_opploanpowersucceed_mypay:
                EventTracker.trackEvent("Activity_OpenBorrowAccess_Succeed", "开通借款权限成功", "申请借款button", "");
                startActivity(new Intent(this, Activity_BaseMessage.class));
                // Finishing here removes the success screen from the back stack once the next
                // screen opens.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_OpenBorrowAccess_Succeed", "开通借款权限成功", "");
    }

}
