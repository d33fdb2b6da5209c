/*
 * Binds Activity_Register_Succeed's four TextViews and sends clicks on two of them to myOnClick.
 * The constructor looks up each required id under source and assigns it to the target field. For
 * the two clickable views it also keeps the raw View and attaches a DebouncingOnClickListener that
 * forwards to target.myOnClick. unbind nulls all four fields, detaches both listeners and drops
 * the kept views. It throws IllegalStateException if called again.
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

public class Activity_Register_Succeed_ViewBinding implements Unbinder {
  private Activity_Register_Succeed target;

  private View certificationNowView;

  private View lookAgainView;

  @UiThread
  public Activity_Register_Succeed_ViewBinding(Activity_Register_Succeed target) {
    // With no source given, ids are searched in the window's decor view, so the layout must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Register_Succeed_ViewBinding(final Activity_Register_Succeed target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_certificationnow, "field 'tv_certificationnow' and method 'myOnClick'");
    target.tv_certificationnow = Utils.castView(view, R.id.tv_certificationnow, "field 'tv_certificationnow'", TextView.class);
    certificationNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_lookagain, "field 'tvLookAgain' and method 'myOnClick'");
    target.tvLookAgain = Utils.castView(view, R.id.tv_register_lookagain, "field 'tvLookAgain'", TextView.class);
    lookAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // tv_amount and tvLine3 have no click handler, so each is found and cast in one call and no
    // View is kept for unbind.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_register_amount, "field 'tv_amount'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Register_Succeed target = this.target;
    // The first unbind sets target to null, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_certificationnow = null;
    target.tvLookAgain = null;
    target.tv_amount = null;
    target.tvLine3 = null;

    // Only the two clickable views hold listeners that need detaching.
    certificationNowView.setOnClickListener(null);
    certificationNowView = null;
    lookAgainView.setOnClickListener(null);
    lookAgainView = null;
  }
}
