/*
 * Binds Activity_ApplyPrepayment to its layout. The two explanation TextViews go into the
 * activity's fields. The full and partial option views get debounced listeners that both call the
 * activity's one onClick, which tells them apart by id. The option views are kept only in this
 * object, so unbind can detach their listeners and clear the fields in one pass.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_ApplyPrepayment_ViewBinding implements Unbinder {
  private Activity_ApplyPrepayment target;

  private View viewPrepaymentFull;

  private View viewPrepaymentPart;

  @UiThread
  public Activity_ApplyPrepayment_ViewBinding(Activity_ApplyPrepayment target) {
    // Searches the window's decor view, so setLayout must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ApplyPrepayment_ViewBinding(final Activity_ApplyPrepayment target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing or is not a TextView, naming the field in the message.
    target.tvApplyPrepaymentPart = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_tip, "field 'tvApplyPrepaymentPart'", TextView.class);
    target.tvApplyPrepaymentFull = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_full_tip, "field 'tvApplyPrepaymentFull'", TextView.class);
    // The option views have no activity field, so the description mentions only the method that
    // needs them.
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full, "method 'onClick'");
    this.viewPrepaymentFull = view;
    // The debounce stops a second tap that lands before the first is handled from reaching onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_part, "method 'onClick'");
    this.viewPrepaymentPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ApplyPrepayment target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyPrepaymentPart = null;
    target.tvApplyPrepaymentFull = null;

    // Clearing both listeners drops the references from the views to the activity.
    this.viewPrepaymentFull.setOnClickListener(null);
    this.viewPrepaymentFull = null;
    this.viewPrepaymentPart.setOnClickListener(null);
    this.viewPrepaymentPart = null;
  }
}
