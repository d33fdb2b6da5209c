package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Connects an Activity_LimitPresent_Succeed to its single record link. The constructor stores the
 * view in tvRecord and gives it a debounced listener that calls target.MyOnClik. unbind clears the
 * field and the listener, and it may run only once.
 */
public class Activity_LimitPresent_Succeed_ViewBinding implements Unbinder {
  private Activity_LimitPresent_Succeed target;

  /**
   * Holds the same view as target.tvRecord, so the listener can be removed after the activity
   * field is nulled.
   */
  private View recordView;

  @UiThread
  public Activity_LimitPresent_Succeed_ViewBinding(Activity_LimitPresent_Succeed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_LimitPresent_Succeed_ViewBinding(final Activity_LimitPresent_Succeed target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_limitpresent_success_record, "field 'tvRecord' and method 'MyOnClik'");
    target.tvRecord = Utils.castView(view, R.id.tv_limitpresent_success_record, "field 'tvRecord'", TextView.class);
    recordView = view;
    // The debounced listener ignores repeat taps until the main thread re-enables it, so a double
    // tap does not open the record screen twice.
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
    Activity_LimitPresent_Succeed target = this.target;
    // The first unbind nulls target, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecord = null;

    // The listener captures the activity, so it is detached here to stop clicks from reaching
    // MyOnClik after tvRecord is null.
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
