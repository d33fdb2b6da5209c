/*
 * Binds the repayment-success screen's borrow-record text view into its activity and sends its
 * clicks to the activity's onClick, until unbind clears the field and the listener again.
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

public class Activity_Repayment_Succeed_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private Activity_Repayment_Succeed target;

  private View viewBorrowRecord;

  @UiThread
  public Activity_Repayment_Succeed_ViewBinding(Activity_Repayment_Succeed target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Repayment_Succeed_ViewBinding(final Activity_Repayment_Succeed target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_repayment_succeed_borrowrecord, "field 'tvBorrowRecord' and method 'onClick'");
    target.tvBorrowRecord = Utils.castView(view, R.id.tv_repayment_succeed_borrowrecord, "field 'tvBorrowRecord'", TextView.class);
    viewBorrowRecord = view;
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
    Activity_Repayment_Succeed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBorrowRecord = null;

    viewBorrowRecord.setOnClickListener(null);
    viewBorrowRecord = null;
  }
}
