/*
 * Binds Activity_Invest_Failure's three text views and sends clicks on the continue view to the
 * activity's onClick through a debouncing listener. unbind clears the three fields, detaches that
 * listener and drops the stored view reference. The constructor needs the layout to be set, and
 * unbind may run only once.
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

public class Activity_Invest_Failure_ViewBinding implements Unbinder {
  private Activity_Invest_Failure target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view to detach its listener
   * after that field is nulled.
   */
  private View viewInvestContinue;

  @UiThread
  public Activity_Invest_Failure_ViewBinding(Activity_Invest_Failure target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Invest_Failure_ViewBinding(final Activity_Invest_Failure target, View source) {
    this.target = target;

    View view;
    target.tv_aif_1 = Utils.findRequiredViewAsType(source, R.id.tv_aif_1, "field 'tv_aif_1'", TextView.class);
    target.tv_failed_status = Utils.findRequiredViewAsType(source, R.id.tv_failed_status, "field 'tv_failed_status'", TextView.class);
    // One lookup serves both the field and the click handler. The description names both, so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_aif_investcontinue, "field 'tv_aif_investcontinue' and method 'onClick'");
    target.tv_aif_investcontinue = Utils.castView(view, R.id.tv_aif_investcontinue, "field 'tv_aif_investcontinue'", TextView.class);
    viewInvestContinue = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding the view
    // to the activity.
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
    Activity_Invest_Failure target = this.target;
    // Prevents a double unbind, which would otherwise fail on the already-nulled view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_aif_1 = null;
    target.tv_failed_status = null;
    target.tv_aif_investcontinue = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are already
    // null.
    viewInvestContinue.setOnClickListener(null);
    viewInvestContinue = null;
  }
}
