/*
 * Sends clicks on the failure screen's retry view to Activity_OpenAccountJX_failed.MyOnClik and
 * undoes that in unbind. The activity stores no views, so the binding holds only the clicked view
 * and its listener.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_OpenAccountJX_failed_ViewBinding implements Unbinder {
  private Activity_OpenAccountJX_failed target;

  private View resetView;

  @UiThread
  public Activity_OpenAccountJX_failed_ViewBinding(Activity_OpenAccountJX_failed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OpenAccountJX_failed_ViewBinding(final Activity_OpenAccountJX_failed target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so the activity's layout must contain the
    // retry view.
    view = Utils.findRequiredView(source, R.id.tv_open_account_jx_reset, "method 'MyOnClik'");
    resetView = view;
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
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    resetView.setOnClickListener(null);
    resetView = null;
  }
}
