/*
 * Connects `Activity_Repayment_Detail1` to its layout. The constructor looks up eight required
 * views in the source view and stores them in the activity's fields;
 * `Utils.findRequiredViewAsType` checks each view's type. `unbind` nulls those fields and clears
 * the stored target, so a second call throws `IllegalStateException`.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_Repayment_Detail1_ViewBinding implements Unbinder {
  private Activity_Repayment_Detail1 target;

  @UiThread
  public Activity_Repayment_Detail1_ViewBinding(Activity_Repayment_Detail1 target) {
    // With no view given, the lookup uses the activity window's decor view, so it must run after
    // the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Repayment_Detail1_ViewBinding(Activity_Repayment_Detail1 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_title, "field 'tvTitle'", TextView.class);
    target.tvLoanid = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_loanid, "field 'tvLoanid'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_borrowamount, "field 'tvAmount'", TextView.class);
    target.tvRepayType = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_repaytype, "field 'tvRepayType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_borrowtime, "field 'tvTime'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_borrowrate, "field 'tvRate'", TextView.class);
    target.tvRepayAccount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_detail_repayaccount, "field 'tvRepayAccount'", TextView.class);
    target.lv_repayment_detail = Utils.findRequiredViewAsType(source, R.id.lv_repayment_detail, "field 'lv_repayment_detail'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Repayment_Detail1 target = this.target;
    // Clearing `target` before the fields are nulled is what makes a repeated `unbind` fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLoanid = null;
    target.tvAmount = null;
    target.tvRepayType = null;
    target.tvTime = null;
    target.tvRate = null;
    target.tvRepayAccount = null;
    target.lv_repayment_detail = null;
  }
}
