/*
 * Binds six Activity_MyBorrowing fields from a root view and forwards taps on the header's left
 * view to MyOnClik; unbind clears the fields and that listener. Lookups are required, so a missing
 * id or a mismatched type throws IllegalStateException during construction.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.GridViewForScrollView;

public class Activity_MyBorrowing_ViewBinding implements Unbinder {
  private Activity_MyBorrowing target;

  private View viewHeaderLeft;

  @UiThread
  public Activity_MyBorrowing_ViewBinding(Activity_MyBorrowing target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_MyBorrowing_ViewBinding(final Activity_MyBorrowing target, View source) {
    this.target = target;

    View view;
    target.rlLimtPresent = Utils.findRequiredViewAsType(source, R.id.rl_mb_limtpresent, "field 'rlLimtPresent'", RelativeLayout.class);
    target.rlPrepaymentRecord = Utils.findRequiredViewAsType(source, R.id.rl_mb_prepayment_record, "field 'rlPrepaymentRecord'", RelativeLayout.class);
    // The field names here differ from the layout ids, so renaming either side means updating this
    // mapping.
    target.rl_borrow_data = Utils.findRequiredViewAsType(source, R.id.rl_mb_data, "field 'rl_borrow_data'", RelativeLayout.class);
    target.rl_borrow_record = Utils.findRequiredViewAsType(source, R.id.rl_mb_record, "field 'rl_borrow_record'", RelativeLayout.class);
    target.view_pointRed = Utils.findRequiredView(source, R.id.view_pointred_myborrowing, "field 'view_pointRed'");
    // The cast requires the layout to hold a GridViewForScrollView, or a subclass of it, under
    // this id.
    target.gvMyBorrowing = Utils.findRequiredViewAsType(source, R.id.gv_myborrowing, "field 'gvMyBorrowing'", GridViewForScrollView.class);
    // This view has no activity field; it is looked up only to attach the listener, and
    // viewHeaderLeft keeps it so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "method 'MyOnClik'");
    viewHeaderLeft = view;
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
    Activity_MyBorrowing target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLimtPresent = null;
    target.rlPrepaymentRecord = null;
    target.rl_borrow_data = null;
    target.rl_borrow_record = null;
    target.view_pointRed = null;
    target.gvMyBorrowing = null;

    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
  }
}
