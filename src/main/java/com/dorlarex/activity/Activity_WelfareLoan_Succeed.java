/*
 * Shows the confirmation screen after a welfare-loan application, with two exits. The
 * borrow-record link opens Activity_BorrowRecord and finishes this screen. The my-account link
 * opens Activity_Main with an "index" extra and leaves this screen in place. Each tap and each
 * resume is reported to EventTracker.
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

public class Activity_WelfareLoan_Succeed extends JJSBaseActivity {

    @BindView(R.id.ll_lls_borrowrecord)
    LinearLayout llBorrowRecord;

    @BindView(R.id.ll_lls_myaccount)
    LinearLayout llMyAccount;

    @BindView(R.id.tv_lls_warmprompt)
    TextView tvWarmPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_welfareloan_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "申请借款：福利贷", "");
        // Set before binding; along with isSwipeEnabled returning false, this changes how the base
        // class treats leaving this screen.
        this.isBackBlocked = true;
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking here records a page view each time the screen returns to the foreground, not
        // only when it is created.
        EventTracker.trackPage("Activity_WelfareLoan_Succeed", "申请借款：福利贷成功", "");
    }

    @OnClick({R.id.ll_lls_borrowrecord, R.id.ll_lls_myaccount})
    public void onClick(View v) {
        // Every case returns, so the case order does not matter; ids without a case reach default
        // and do nothing.
        switch (v.getId()) {
            case R.id.ll_lls_myaccount:
                EventTracker.trackEvent("Activity_LightningLoan_Succeed", "申请借款：福利贷成功", "我的账户button", "");
                // The index goes in as the String "2", not an int, so the receiver must read it as
                // a string extra.
                startActivity(new Intent(this.context, Activity_Main.class).putExtra("index", "2"));
                return;
            default:
                return;
            case R.id.ll_lls_borrowrecord:
                EventTracker.trackEvent("Activity_LightningLoan_Succeed", "申请借款：福利贷成功", "借款记录button", "");
                startActivity(new Intent(this.context, Activity_BorrowRecord.class));
                // Finishing removes this screen, so backing out of the record list does not return
                // here; the account path does not finish.
                finish();
                return;
        }
    }
}
