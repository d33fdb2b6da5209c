/*
 * Binds Activity_ApplyPrepayment_Succeed to its layout. The record link is looked up once and used
 * both as the activity's tvPrepaymentRecord field and as the click target that calls the
 * activity's onClick. The message view is bound as a field only. The link view is also held here
 * so unbind can detach its listener.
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

public class Activity_ApplyPrepayment_Succeed_ViewBinding implements Unbinder {
  private Activity_ApplyPrepayment_Succeed target;

  private View viewPrepaymentRecord;

  @UiThread
  public Activity_ApplyPrepayment_Succeed_ViewBinding(Activity_ApplyPrepayment_Succeed target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ApplyPrepayment_Succeed_ViewBinding(final Activity_ApplyPrepayment_Succeed target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws, and the description names both the field and the method the view was
    // needed for.
    view = Utils.findRequiredView(source, R.id.tv_apply_prepayment_record, "field 'tvPrepaymentRecord' and method 'onClick'");
    target.tvPrepaymentRecord = Utils.castView(view, R.id.tv_apply_prepayment_record, "field 'tvPrepaymentRecord'", TextView.class);
    this.viewPrepaymentRecord = view;
    // The debounce drops a second tap that arrives before the first one's handling has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSucceed = Utils.findRequiredViewAsType(source, R.id.tv_apply_prepayment_succeed, "field 'tvSucceed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ApplyPrepayment_Succeed target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrepaymentRecord = null;
    target.tvSucceed = null;

    // Removing the listener breaks the link from the view back to the activity that the anonymous
    // listener holds.
    this.viewPrepaymentRecord.setOnClickListener(null);
    this.viewPrepaymentRecord = null;
  }
}
