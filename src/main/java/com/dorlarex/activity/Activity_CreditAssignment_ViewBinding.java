/*
 * Connects Activity_CreditAssignment's two buttons. For each one it finds the required view in the
 * given root, assigns it to the activity's field and routes its clicks to MyOnClik through a
 * debouncing listener. unbind clears the fields and listeners in reverse.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_CreditAssignment_ViewBinding implements Unbinder {
  private Activity_CreditAssignment target;

  private View viewTakeoutCredit;

  private View viewByCredit;

  @UiThread
  public Activity_CreditAssignment_ViewBinding(Activity_CreditAssignment target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_CreditAssignment_ViewBinding(final Activity_CreditAssignment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt_takeout_credit, "field 'bt_takeout' and method 'MyOnClik'");
    target.bt_takeout = Utils.castView(view, R.id.bt_takeout_credit, "field 'bt_takeout'", Button.class);
    viewTakeoutCredit = view;
    // Rapid repeated clicks are filtered before MyOnClik runs, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_by_credit, "field 'bt_by' and method 'MyOnClik'");
    target.bt_by = Utils.castView(view, R.id.bt_by_credit, "field 'bt_by'", Button.class);
    viewByCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_CreditAssignment target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_takeout = null;
    target.bt_by = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    viewTakeoutCredit.setOnClickListener(null);
    viewTakeoutCredit = null;
    viewByCredit.setOnClickListener(null);
    viewByCredit = null;
  }
}
