/*
 * Connects Activity_safety_assurance1's annotated fields and its click handler to the inflated
 * views, and later releases them. The constructor looks up three views by id, stores two of them
 * as the activity's TextView fields, and gives all three a listener that forwards clicks to
 * myOnclic. unbind clears those fields and listeners, and it may run only once per binding.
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

public class Activity_safety_assurance1_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that have already been
   * released.
   */
  private Activity_safety_assurance1 target;

  private View viewFootRight1;

  private View viewFootMidle1;

  /**
   * The safety row is only a click target, so it is kept here to detach its listener but never
   * copied into the activity.
   */
  private View viewSafetyAssurance;

  @UiThread
  public Activity_safety_assurance1_ViewBinding(Activity_safety_assurance1 target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_safety_assurance1_ViewBinding(final Activity_safety_assurance1 target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or has the wrong type, and
    // the message names the field or method.
    target.tv_safety_assurance = Utils.findRequiredViewAsType(source, R.id.wb_safety_assurance, "field 'tv_safety_assurance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight1 = view;
    // DebouncingOnClickListener drops a rapid repeat click before forwarding the view to myOnclic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    viewFootMidle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    viewSafetyAssurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_safety_assurance1 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_safety_assurance = null;
    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;

    viewFootRight1.setOnClickListener(null);
    viewFootRight1 = null;
    viewFootMidle1.setOnClickListener(null);
    viewFootMidle1 = null;
    viewSafetyAssurance.setOnClickListener(null);
    viewSafetyAssurance = null;
  }
}
