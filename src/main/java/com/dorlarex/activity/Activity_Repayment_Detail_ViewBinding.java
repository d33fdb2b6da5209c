/*
 * Connects `Activity_Repayment_Detail` to its layout. The constructor finds eight required views
 * by ID in the source view, checks their types with `Utils.findRequiredViewAsType` and assigns
 * them to the target's fields. `unbind` releases them and forgets the target, and calling it again
 * throws `IllegalStateException`.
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

public class Activity_Repayment_Detail_ViewBinding implements Unbinder {
  private Activity_Repayment_Detail target;

  @UiThread
  public Activity_Repayment_Detail_ViewBinding(Activity_Repayment_Detail target) {
    // Uses the window's decor view as the search root, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Repayment_Detail_ViewBinding(Activity_Repayment_Detail target, View source) {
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
    Activity_Repayment_Detail target = this.target;
    // The null check guards against a second `unbind`: the first call sets `target` to null just
    // below.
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
