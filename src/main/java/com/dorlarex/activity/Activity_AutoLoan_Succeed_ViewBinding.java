/*
 * Binds the success screen's borrow-record text view into the activity's field and sends its
 * clicks to the activity's onClick handler. unbind later clears both the field and the listener,
 * and it may be called only once.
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

public class Activity_AutoLoan_Succeed_ViewBinding implements Unbinder {
  private Activity_AutoLoan_Succeed target;

  private View borrowRecordView;

  @UiThread
  public Activity_AutoLoan_Succeed_ViewBinding(Activity_AutoLoan_Succeed target) {
    // Searches from the window's decor view, so any view in the activity layout can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_AutoLoan_Succeed_ViewBinding(final Activity_AutoLoan_Succeed target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_autoloan_borrowrecord, "field 'tvBorrowRecord' and method 'onClick'");
    target.tvBorrowRecord = Utils.castView(view, R.id.tv_autoloan_borrowrecord, "field 'tvBorrowRecord'", TextView.class);
    borrowRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_AutoLoan_Succeed target = this.target;
    // A second unbind call fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBorrowRecord = null;

    borrowRecordView.setOnClickListener(null);
    borrowRecordView = null;
  }
}
