/*
 * Binds an Activity_Recall_Failure screen. The constructor fills the two text fields and the
 * continue button field, and routes the button's clicks through a debounced listener to the
 * activity's onClick. unbind clears all three fields and detaches that listener, and it may run
 * only once.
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

public class Activity_Recall_Failure_ViewBinding implements Unbinder {
  private Activity_Recall_Failure target;

  /**
   * The continue button view, kept so unbind can remove its listener even after the activity field
   * has been cleared.
   */
  private View continueView;

  @UiThread
  public Activity_Recall_Failure_ViewBinding(Activity_Recall_Failure target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Recall_Failure_ViewBinding(final Activity_Recall_Failure target, View source) {
    this.target = target;

    View view;
    target.tv_aif_1 = Utils.findRequiredViewAsType(source, R.id.tv_aif_1, "field 'tv_aif_1'", TextView.class);
    target.tv_failed_status = Utils.findRequiredViewAsType(source, R.id.tv_failed_status, "field 'tv_failed_status'", TextView.class);
    // The button is looked up once and serves as both the field and the click source. A missing id
    // throws, and the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_aif_recharge_continue, "field 'tv_aif_investcontinue' and method 'onClick'");
    target.tv_aif_investcontinue = Utils.castView(view, R.id.tv_aif_recharge_continue, "field 'tv_aif_investcontinue'", TextView.class);
    continueView = view;
    // Debouncing keeps a rapid double tap from calling onClick, and so finish, twice.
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
    Activity_Recall_Failure target = this.target;
    // target is nulled right after this check, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_aif_1 = null;
    target.tv_failed_status = null;
    target.tv_aif_investcontinue = null;

    // The listener captured target, so removing it keeps the view from holding the activity.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
