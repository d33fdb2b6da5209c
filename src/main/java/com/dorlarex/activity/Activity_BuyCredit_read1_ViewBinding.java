/*
 * Generated ButterKnife binding for Activity_BuyCredit_read1: it fills the two footer TextView
 * fields and attaches debouncing click listeners to four views, and every listener forwards to the
 * activity's myOnclic. The constructor must run before the activity touches those fields, and
 * unbind reverses everything exactly once.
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

public class Activity_BuyCredit_read1_ViewBinding implements Unbinder {
  private Activity_BuyCredit_read1 target;

  /**
   * Views are kept so that unbind can detach their listeners.
   */
  private View footRightView;

  private View footMiddleView;

  private View problemView;

  private View safetyAssuranceView;

  @UiThread
  public Activity_BuyCredit_read1_ViewBinding(Activity_BuyCredit_read1 target) {
    // Binds against the activity's decor view, which is why the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BuyCredit_read1_ViewBinding(final Activity_BuyCredit_read1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    footRightView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    footMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
    // The FAQ and safety views get only listeners, because the activity declares no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_problem, "method 'myOnclic'");
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    safetyAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BuyCredit_read1 target = this.target;
    // A second unbind call throws rather than clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    footRightView.setOnClickListener(null);
    footRightView = null;
    footMiddleView.setOnClickListener(null);
    footMiddleView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    safetyAssuranceView.setOnClickListener(null);
    safetyAssuranceView = null;
  }
}
