/*
 * Connects Activity_RollOut's nine view fields to their layout views and routes clicks on the
 * confirm button to myOnclick. Each lookup throws an exception naming the field when a view is
 * missing or of another type. The one-argument constructor searches the window's decor view.
 * unbind may run only once: it nulls every field and removes the click listener installed here.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_RollOut_ViewBinding implements Unbinder {
  private Activity_RollOut target;

  private View okButtonView;

  @UiThread
  public Activity_RollOut_ViewBinding(Activity_RollOut target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_RollOut_ViewBinding(final Activity_RollOut target, View source) {
    this.target = target;

    View view;
    target.svRollout = Utils.findRequiredViewAsType(source, R.id.sv_rollout, "field 'svRollout'", ScrollView.class);
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tv_assignment_end_time, "field 'tvendtime'", TextView.class);
    target.tvassignmentmoney = Utils.findRequiredViewAsType(source, R.id.tv_assignment_money, "field 'tvassignmentmoney'", TextView.class);
    target.tvassignmentall = Utils.findRequiredViewAsType(source, R.id.tv_assignment_all, "field 'tvassignmentall'", TextView.class);
    target.editassignment = Utils.findRequiredViewAsType(source, R.id.edit_assignment, "field 'editassignment'", EditText.class);
    target.tvassignmentprice = Utils.findRequiredViewAsType(source, R.id.tv_assignment_price, "field 'tvassignmentprice'", TextView.class);
    target.tv_shouxu_yuan = Utils.findRequiredViewAsType(source, R.id.tv_shouxu_yuan, "field 'tv_shouxu_yuan'", TextView.class);
    target.tv_assignment_income = Utils.findRequiredViewAsType(source, R.id.tv_assignment_income, "field 'tv_assignment_income'", TextView.class);
    // The confirm button is looked up once without a type, so the same view serves both as the
    // typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_ok_roll_out, "field 'btnokrollout' and method 'myOnclick'");
    target.btnokrollout = Utils.castView(view, R.id.btn_ok_roll_out, "field 'btnokrollout'", Button.class);
    // Kept so unbind can still reach the button and detach its listener.
    okButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later pass of the main thread, so a fast double tap reaches myOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_RollOut target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svRollout = null;
    target.tvendtime = null;
    target.tvassignmentmoney = null;
    target.tvassignmentall = null;
    target.editassignment = null;
    target.tvassignmentprice = null;
    target.tv_shouxu_yuan = null;
    target.tv_assignment_income = null;
    target.btnokrollout = null;

    // The anonymous listener holds the final target, so removing it stops the button from keeping
    // the activity reachable.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
