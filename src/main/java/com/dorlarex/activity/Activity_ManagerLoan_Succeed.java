/*
 * Shows the page displayed after a loan application succeeds. Its single action opens the
 * borrow-record list and closes this page. Swipe is turned off and isBackBlocked is set, as on the
 * splash page.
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
 * 高管贷申请成功显示的页面
 */
public class Activity_ManagerLoan_Succeed extends JJSBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_managerloan_succeed, HEAD_TYPE_TITLE);
    setTitleButtons("", "申请借款：高管贷", "");
    // Set before the views are bound, the same flag the splash page uses to make the back key
    // inert.
    isBackBlocked = true;
    ButterKnife.bind(this);
  }

  @OnClick({R.id.tv_managerloan_borrowrecord})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_managerloan_borrowrecord:
        // The event records the page name, the success label and the button label.
        EventTracker.trackEvent("Activity_ManagerLoan_Succeed", "申请借款：高管贷成功", "借款记录button", "");
        startActivity(new Intent(context, Activity_BorrowRecord.class));
        // Finishing right after starting the record list keeps this success page out of the back
        // stack, so leaving the list does not show it again.
        finish();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.trackPage("Activity_ManagerLoan_Succeed", "申请借款：高管贷成功", "");
  }

  @Override
  protected boolean isSwipeEnabled() {
    return false;
  }
}
