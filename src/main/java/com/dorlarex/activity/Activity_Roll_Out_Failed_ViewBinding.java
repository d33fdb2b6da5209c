/*
 * Binds the views of Activity_Roll_Out_Failed from a view tree into its fields. Clicks on the
 * continue view are routed to the activity's onClick through a debouncing listener. unbind()
 * undoes both steps and may run only once per binding.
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

public class Activity_Roll_Out_Failed_ViewBinding implements Unbinder {
  private Activity_Roll_Out_Failed target;

  private View continueView;

  @UiThread
  public Activity_Roll_Out_Failed_ViewBinding(Activity_Roll_Out_Failed target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Roll_Out_Failed_ViewBinding(final Activity_Roll_Out_Failed target, View source) {
    this.target = target;

    View view;
    target.tv_aif_1 = Utils.findRequiredViewAsType(source, R.id.tv_aif_1, "field 'tv_aif_1'", TextView.class);
    target.tv_failed_status = Utils.findRequiredViewAsType(source, R.id.tv_failed_status, "field 'tv_failed_status'", TextView.class);
    // The id tv_aif_recharge_continue backs the field tv_aif_investcontinue. The description names
    // both the field and onClick, so a missing view is reported against both.
    view = Utils.findRequiredView(source, R.id.tv_aif_recharge_continue, "field 'tv_aif_investcontinue' and method 'onClick'");
    target.tv_aif_investcontinue = Utils.castView(view, R.id.tv_aif_recharge_continue, "field 'tv_aif_investcontinue'", TextView.class);
    // The raw view is kept here because unbind() nulls the target's field before it detaches the
    // listener.
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Roll_Out_Failed target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_aif_1 = null;
    target.tv_failed_status = null;
    target.tv_aif_investcontinue = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
