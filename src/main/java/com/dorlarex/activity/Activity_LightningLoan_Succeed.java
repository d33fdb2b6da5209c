/*
 * Success screen for the lightning-loan application. onCreate sets the layout and title and then
 * binds two links and a prompt text. onResume logs a page view. onClick logs an event and
 * navigates either to the borrow record or to the main screen.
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

public class Activity_LightningLoan_Succeed extends JJSBaseActivity {
    @BindView(R.id.ll_lls_borrowrecord)
    LinearLayout llBorrowRecord;
    @BindView(R.id.ll_lls_myaccount)
    LinearLayout llMyAccount;
    @BindView(R.id.tv_lls_warmprompt)
    TextView tvWarmPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind, which looks up the bound views in this layout.
        setLayout(R.layout.activity_lightningloan_succeed, HEAD_TYPE_TITLE);
        setTitleButtons("", "申请借款：闪电贷", "");
        isBackBlocked = true;
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a page view is logged once per resume rather
        // than once per creation.
        EventTracker.trackPage("Activity_LightningLoan_Succeed", "申请借款：闪电贷成功", "");
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick({R.id.ll_lls_borrowrecord, R.id.ll_lls_myaccount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lls_borrowrecord:
                EventTracker.trackEvent("Activity_LightningLoan_Succeed", "申请借款：闪电贷成功", "借款记录button", "");
                startActivity(new Intent(context, Activity_BorrowRecord.class));
                // Finishing removes this screen after opening the record. The my-account branch
                // below does not finish, so this screen stays.
                finish();
                break;
            case R.id.ll_lls_myaccount:
                EventTracker.trackEvent("Activity_LightningLoan_Succeed", "申请借款：闪电贷成功", "我的账户button", "");
                // The index extra is the String "2", not an int, so reading it with getIntExtra
                // would not find it.
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;
        }

    }
}
