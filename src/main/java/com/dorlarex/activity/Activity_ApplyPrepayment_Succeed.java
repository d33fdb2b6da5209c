/*
 * Confirmation screen shown after a prepayment request is submitted, covering both the full and
 * the partial case. The "pagetyoe" Intent extra picks the case. A value of 0, which is also the
 * default when the extra is missing, selects the full-prepayment title and message; 1 selects the
 * partial ones. The same value decides which event a tap on the record link reports. The screen
 * sets the base class's isBackBlocked flag and turns swipe off.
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

public class Activity_ApplyPrepayment_Succeed extends JJSBaseActivity {

  @BindView(R.id.tv_apply_prepayment_record)
  TextView tvPrepaymentRecord;
  @BindView(R.id.tv_apply_prepayment_succeed)
  TextView tvSucceed;

  private int pageType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_apply_prepayment_succeed, HEAD_TYPE_TITLE);
    ButterKnife.bind(this);
    isBackBlocked = true;

    // Any value other than 0 or 1 leaves the title and message unset and records no page view.
    pageType = getIntent().getIntExtra("pagetyoe", 0);

    switch (pageType) {
      case 0:
        setTitleButtons("", "申请全额提前还款", "");
        // Tracked in onCreate rather than onResume, so it is logged once each time the screen is
        // created.
        EventTracker.trackPage("Activity_ApplyPrepayment_Succeed_Full", "申请全额提前还款成功", "");
        tvSucceed.setText("全额提前还款申请提交成功");
        break;
      case 1:
        setTitleButtons("", "申请部分提前还款", "");
        EventTracker.trackPage("Activity_ApplyPrepayment_Succeed_Part", "申请部分提前还款成功", "");
        tvSucceed.setText("部分提前还款申请提交成功");
        break;
    }
  }

  /**
   * Overrides the base class hook to return false for this screen.
   */
  @Override
  protected boolean isSwipeEnabled() {
    return false;
  }

  @OnClick({R.id.tv_apply_prepayment_record})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_apply_prepayment_record:
        switch (pageType) {
          case 0:
            EventTracker.trackEvent("Activity_ApplyPrepayment_Succeed_Full", "申请全额提前还款成功", "提前还款申请记录button", "");
            break;
          case 1:
            EventTracker.trackEvent("Activity_ApplyPrepayment_Succeed_Part", "申请部分提前还款成功", "提前还款申请记录button", "");
            break;
        }
        // Calling finish after startActivity removes this screen, so going back from the record
        // list does not return here.
        startActivity(new Intent(context, Activity_PrepaymentApplyRecord.class));
        finish();
        break;
    }
  }

}
