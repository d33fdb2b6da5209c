/*
 * Connects Activity_Invest_Detail's annotated fields to its views. The one-argument constructor
 * uses the activity window's decor view as the root. The two-argument constructor looks up each id
 * under that root, requires it and casts it to the field's type. unbind nulls every field so the
 * activity stops referencing the views. Construction therefore needs the layout to be in place,
 * and unbind may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_Invest_Detail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks a binding that has already been cleared.
   */
  private Activity_Invest_Detail target;

  @UiThread
  public Activity_Invest_Detail_ViewBinding(Activity_Invest_Detail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Invest_Detail_ViewBinding(Activity_Invest_Detail target, View source) {
    this.target = target;

    // The quoted field description goes into the exception ButterKnife throws when the id is
    // missing from the layout or its view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_bid_amount, "field 'tvAmount'", TextView.class);
    target.tvRepayType = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_repay_type, "field 'tvRepayType'", TextView.class);
    target.rl_rollout_ok = Utils.findRequiredViewAsType(source, R.id.rl_rollout_ok, "field 'rl_rollout_ok'", RelativeLayout.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_repay, "field 'tvRepay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_date, "field 'tvTime'", TextView.class);
    target.tvInvestAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_invest_amount, "field 'tvInvestAmount'", TextView.class);
    target.tvAwardAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_award_amount, "field 'tvAwardAmount'", TextView.class);
    target.ivAwardType = Utils.findRequiredViewAsType(source, R.id.iv_invest_detail_award_type, "field 'ivAwardType'", ImageView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvTransferAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_transfer_amount, "field 'tvTransferAmount'", TextView.class);
    target.tvReceivedAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_received_amount, "field 'tvReceivedAmount'", TextView.class);
    target.tvWaitAmount = Utils.findRequiredViewAsType(source, R.id.tv_invest_detail_wait_amount, "field 'tvWaitAmount'", TextView.class);
    // The layout must place a ListViewForScrollView at this id, or the typed lookup fails.
    target.lv_repayment_detail = Utils.findRequiredViewAsType(source, R.id.lv_invest_detail, "field 'lv_repayment_detail'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Invest_Detail target = this.target;
    // A second unbind throws IllegalStateException instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer points at the activity even while
    // the fields below are being cleared.
    this.target = null;

    target.tvTitle = null;
    target.tvAmount = null;
    target.tvRepayType = null;
    target.rl_rollout_ok = null;
    target.tvRepay = null;
    target.tvTime = null;
    target.tvInvestAmount = null;
    target.tvAwardAmount = null;
    target.ivAwardType = null;
    target.tvTotalAmount = null;
    target.tvTransferAmount = null;
    target.tvReceivedAmount = null;
    target.tvWaitAmount = null;
    target.lv_repayment_detail = null;
  }
}
