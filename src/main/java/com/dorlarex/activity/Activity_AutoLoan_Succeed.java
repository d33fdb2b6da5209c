/*
 * Confirmation screen for an automatic loan request. Its one action is a link that records an
 * event, opens the borrowing record list and closes this screen. It sets the base class's
 * isBackBlocked flag and turns swipe off, and a page view is logged on each resume.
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
 * 自动贷成功显示的页面
 */
public class Activity_AutoLoan_Succeed extends JJSBaseActivity{

  @BindView(R.id.tv_autoloan_borrowrecord)
  TextView tvBorrowRecord;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_auto_loan_succeed, HEAD_TYPE_TITLE);
    setTitleButtons("","申请借款：自动贷","");
    isBackBlocked = true;
    ButterKnife.bind(this);
  }

  @OnClick({R.id.tv_autoloan_borrowrecord})
  public void onClick(View v){
    switch (v.getId()){
      case R.id.tv_autoloan_borrowrecord:
        EventTracker.trackEvent("Activity_AutoLoan_Succeed","申请借款：自动贷成功","借款记录button","");
        startActivity(new Intent(context, Activity_BorrowRecord.class));
        // Finishing after the start keeps this screen off the back stack, so returning from the
        // record list skips it.
        finish();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so each return to the screen logs another view.
    EventTracker.trackPage("Activity_AutoLoan_Succeed","申请借款：自动贷成功","");
  }

  @Override
  protected boolean isSwipeEnabled() {
    // Overrides the base class hook to return false for this screen.
    return false;
  }
}
