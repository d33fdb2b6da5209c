/*
 * Binds eight views of the transfer screen into Activity_Recharge_Transfer's fields. Four of them,
 * the three copy links and the open button, get listeners that all call myOnclick(View), which
 * tells them apart by id. The three name, account and bank views and the tip view are bound only.
 * unbind() clears every field and detaches every listener, and may be called only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Only the four clickable views are kept here, because those are the only ones unbind() must
 * detach listeners from.
 */
public class Activity_Recharge_Transfer_ViewBinding implements Unbinder {
  private Activity_Recharge_Transfer target;

  private View viewOpen;

  private View viewCopyAccount1;

  private View viewCopyAccount;

  private View viewCopy;

  @UiThread
  public Activity_Recharge_Transfer_ViewBinding(Activity_Recharge_Transfer target) {
    // This form uses the decor view as the root, so the activity's layout has to be set before it
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Recharge_Transfer_ViewBinding(final Activity_Recharge_Transfer target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step and throws when the id
    // is missing or the view has the wrong class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tvAccount'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_bankname, "field 'tvBankName'", TextView.class);
    // Clickable views are found and cast in two steps so that the plain View can be kept for
    // unbind() as well as stored typed in the activity.
    view = Utils.findRequiredView(source, R.id.tv_transfer_copy, "field 'tvCopy' and method 'myOnclick'");
    target.tvCopy = Utils.castView(view, R.id.tv_transfer_copy, "field 'tvCopy'", TextView.class);
    viewCopy = view;
    // All four listeners route to the same myOnclick, and the debouncing stops a fast double tap
    // from copying or opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_transfer_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer_copy_account, "field 'tvCopyAccount' and method 'myOnclick'");
    target.tvCopyAccount = Utils.castView(view, R.id.tv_transfer_copy_account, "field 'tvCopyAccount'", TextView.class);
    viewCopyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer_copy_account1, "field 'tvCopyAccount1' and method 'myOnclick'");
    target.tvCopyAccount1 = Utils.castView(view, R.id.tv_transfer_copy_account1, "field 'tvCopyAccount1'", TextView.class);
    viewCopyAccount1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_transfer_open, "field 'btnOpen' and method 'myOnclick'");
    target.btnOpen = Utils.castView(view, R.id.btn_recharge_transfer_open, "field 'btnOpen'", Button.class);
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Recharge_Transfer target = this.target;
    // A repeated unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means that code running after unbind() sees null rather than detached
    // views.
    target.tvName = null;
    target.tvAccount = null;
    target.tvBankName = null;
    target.tvCopy = null;
    target.tvTip = null;
    target.tvCopyAccount = null;
    target.tvCopyAccount1 = null;
    target.btnOpen = null;

    // The listeners capture the activity, so removing them stops the views holding on to it.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewCopyAccount.setOnClickListener(null);
    viewCopyAccount = null;
    viewCopyAccount1.setOnClickListener(null);
    viewCopyAccount1 = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
  }
}
