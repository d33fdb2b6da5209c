/*
 * Shows the result screen after a staff-loan application and lets the user move on to the borrow
 * record or the main screen. onCreate sets the layout and title before ButterKnife.bind, so the
 * bound fields are usable only after that call. onResume reports the page, and onClick reports the
 * tapped row and starts the next activity; the generated binding routes clicks to it.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

/**
 * 类功能描述：借款申请成功
 */
public class Activity_StuffLoan_Succeed extends JJSBaseActivity {

    @BindView(R.id.ll_lls_borrowrecord)
    LinearLayout llBorrowRecord;
    @BindView(R.id.ll_lls_myaccount)
    LinearLayout llMyAccount;
    @BindView(R.id.tv_lls_warmprompt)
    TextView tvWarmPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_stuffloan_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "申请借款：职员贷", "");
        isBackBlocked = true;
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only on the first show.
        EventTracker.trackPage("Activity_StuffLoan_Succeed", "申请借款：职员贷成功", "");
    }

    @OnClick({R.id.ll_lls_borrowrecord, R.id.ll_lls_myaccount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lls_borrowrecord:
                //借款记录
                EventTracker.trackEvent("Activity_LightningLoan_Succeed", "申请借款：职员贷成功", "借款记录button", "");
                startActivity(new Intent(context, Activity_BorrowRecord.class));
                // Only this branch finishes the screen, so back from the borrow record skips it;
                // the my-account branch leaves it on the stack.
                finish();
                break;
            case R.id.ll_lls_myaccount:
                //我的账户
                EventTracker.trackEvent("Activity_LightningLoan_Succeed", "申请借款：职员贷成功", "我的账户button", "");
                // The "index" extra is the String "2", not an int, so whatever reads it needs
                // getStringExtra.
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Answers false to the base class's swipe hook for this screen.
        return false;
    }

}
