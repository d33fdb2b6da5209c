/*
 * Binds Activity_Register_Succeed_None's two TextViews and routes their clicks to myOnClick. The
 * two-argument constructor finds each required id under source and stores it on the target. It
 * also keeps the raw View and attaches a DebouncingOnClickListener that calls target.myOnClick.
 * unbind clears the target fields, detaches both listeners and drops the kept views. A second call
 * throws IllegalStateException because the first one sets target to null.
 */
package com.dorlarex.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Register_Succeed_None_ViewBinding implements Unbinder {
  private Activity_Register_Succeed_None target;

  private View certificationNowView;

  private View lookAgainView;

  @UiThread
  public Activity_Register_Succeed_None_ViewBinding(Activity_Register_Succeed_None target) {
    // With no source given, ids are searched in the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Register_Succeed_None_ViewBinding(final Activity_Register_Succeed_None target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, naming both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.tv_certificationnow_none, "field 'tv_certificationnow_none' and method 'myOnClick'");
    target.tv_certificationnow_none = Utils.castView(view, R.id.tv_certificationnow_none, "field 'tv_certificationnow_none'", TextView.class);
    certificationNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_lookagain_none, "field 'tvLookAgain' and method 'myOnClick'");
    target.tvLookAgain = Utils.castView(view, R.id.tv_register_lookagain_none, "field 'tvLookAgain'", TextView.class);
    lookAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Register_Succeed_None target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_certificationnow_none = null;
    target.tvLookAgain = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    certificationNowView.setOnClickListener(null);
    certificationNowView = null;
    lookAgainView.setOnClickListener(null);
    lookAgainView = null;
  }
}
