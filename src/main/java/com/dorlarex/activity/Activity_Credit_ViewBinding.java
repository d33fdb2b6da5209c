/*
 * Binds Activity_Credit's views: the scroll view, five text views, the submit button and the
 * amount field are each looked up by id in a root view and typed-cast into the activity's fields.
 * Only the submit button gets a click listener, which forwards to onClick. unbind nulls every
 * field and detaches that listener.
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

public class Activity_Credit_ViewBinding implements Unbinder {
  private Activity_Credit target;

  private View viewSubmit;

  @UiThread
  public Activity_Credit_ViewBinding(Activity_Credit target) {
    // Delegates with the decor view as root; the activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Credit_ViewBinding(final Activity_Credit target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.svCalculator = Utils.findRequiredViewAsType(source, R.id.sv_calculator_credit, "field 'svCalculator'", ScrollView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'tvInterest'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cal_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_cal_time, "field 'tvTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_cal_type, "field 'tvPayType'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_cal_profit, "field 'tvProfit'", TextView.class);
    // The view is kept in viewSubmit so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_cal_submit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_cal_submit, "field 'btn_commit'", Button.class);
    viewSubmit = view;
    // Quick repeated taps are filtered, so a double tap does not start two calculations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_cal_credit_amount = Utils.findRequiredViewAsType(source, R.id.et_cal_credit_amount, "field 'et_cal_credit_amount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Credit target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svCalculator = null;
    target.tvInterest = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPayType = null;
    target.tvProfit = null;
    target.btn_commit = null;
    target.et_cal_credit_amount = null;

    // Removing the listener drops the reference from the button back to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
