/*
 * Binds Activity_StuffLoan_Succeed's three view fields and routes clicks on its two LinearLayout
 * rows to target.onClick, which tells the rows apart by view id. The constructor needs the layout
 * already in place, and unbind() nulls the fields, detaches both listeners and can run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_StuffLoan_Succeed_ViewBinding implements Unbinder {
  private Activity_StuffLoan_Succeed target;

  /**
   * This field and llMyAccountView keep the clickable views after the target's fields are nulled,
   * so unbind() can still detach their listeners.
   */
  private View llBorrowRecordView;

  private View llMyAccountView;

  @UiThread
  public Activity_StuffLoan_Succeed_ViewBinding(Activity_StuffLoan_Succeed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_StuffLoan_Succeed_ViewBinding(final Activity_StuffLoan_Succeed target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_lls_borrowrecord, "field 'llBorrowRecord' and method 'onClick'");
    target.llBorrowRecord = Utils.castView(view, R.id.ll_lls_borrowrecord, "field 'llBorrowRecord'", LinearLayout.class);
    llBorrowRecordView = view;
    // Both rows share one handler; DebouncingOnClickListener drops a click that arrives before the
    // main thread has run the re-enable posted by the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lls_myaccount, "field 'llMyAccount' and method 'onClick'");
    target.llMyAccount = Utils.castView(view, R.id.ll_lls_myaccount, "field 'llMyAccount'", LinearLayout.class);
    llMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener; a missing id or a view that is not a TextView makes construction
    // fail here.
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_lls_warmprompt, "field 'tvWarmPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_StuffLoan_Succeed target = this.target;
    // Reading target into a local and clearing the field right away makes any second call stop at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBorrowRecord = null;
    target.llMyAccount = null;
    target.tvWarmPrompt = null;

    llBorrowRecordView.setOnClickListener(null);
    llBorrowRecordView = null;
    llMyAccountView.setOnClickListener(null);
    llMyAccountView = null;
  }
}
