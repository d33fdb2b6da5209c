/*
 * Binds two layouts of the success screen to Activity_Recharge_Succeed and sends taps on both to
 * its onClick(View). The constructor looks up each view by id and casts it into the activity's
 * fields. It also keeps its own reference to each clickable view so that unbind() can detach the
 * listeners later. unbind() must run at most once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Holds the activity until unbind() and each clickable view, so the listeners can be removed
 * again.
 */
public class Activity_Recharge_Succeed_ViewBinding implements Unbinder {
  private Activity_Recharge_Succeed target;

  private View viewGoInvest;

  private View viewGoRecharge;

  @UiThread
  public Activity_Recharge_Succeed_ViewBinding(Activity_Recharge_Succeed target) {
    // Binding against the window's decor view means that setContentView must already have run, or
    // the id lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Recharge_Succeed_ViewBinding(final Activity_Recharge_Succeed target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the text given names the field and method
    // for that error message; llBorrowRecord holds the ll_recharge_go_invest layout.
    view = Utils.findRequiredView(source, R.id.ll_recharge_go_invest, "field 'llBorrowRecord' and method 'onClick'");
    target.llBorrowRecord = Utils.castView(view, R.id.ll_recharge_go_invest, "field 'llBorrowRecord'", LinearLayout.class);
    viewGoInvest = view;
    // The debouncing listener drops a second tap that arrives before the main thread has handled
    // the first one, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_go_recharge, "field 'llMyAccount' and method 'onClick'");
    target.llMyAccount = Utils.castView(view, R.id.ll_recharge_go_recharge, "field 'llMyAccount'", LinearLayout.class);
    viewGoRecharge = view;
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
    Activity_Recharge_Succeed target = this.target;
    // A second unbind() call fails here instead of dereferencing the listener fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBorrowRecord = null;
    target.llMyAccount = null;

    // The anonymous listeners capture the activity, so they are cleared to stop the views keeping
    // it reachable.
    viewGoInvest.setOnClickListener(null);
    viewGoInvest = null;
    viewGoRecharge.setOnClickListener(null);
    viewGoRecharge = null;
  }
}
