/*
 * Connects Activity_Calculator to its layout. The constructor finds each required view by id,
 * assigns it to the matching activity field, and sends clicks on the submit button to the
 * activity's onClick. unbind reverses this by nulling the fields and removing the submit listener,
 * and it may run only once per binding.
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

public class Activity_Calculator_ViewBinding implements Unbinder {
  private Activity_Calculator target;

  private View submitView;

  @UiThread
  public Activity_Calculator_ViewBinding(Activity_Calculator target) {
    // Searches from the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Calculator_ViewBinding(final Activity_Calculator target, View source) {
    this.target = target;

    View view;
    target.svCalculator = Utils.findRequiredViewAsType(source, R.id.sv_calculator, "field 'svCalculator'", ScrollView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'tvInterest'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cal_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_cal_time, "field 'tvTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_cal_type, "field 'tvPayType'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_cal_profit, "field 'tvProfit'", TextView.class);
    // The description names both the field and the method, so a missing submit button is reported
    // for both uses.
    view = Utils.findRequiredView(source, R.id.btn_cal_submit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_cal_submit, "field 'btn_commit'", Button.class);
    submitView = view;
    // Debounced listener: rapid repeat taps on submit are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_cal_amount, "field 'etAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Calculator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields turns a repeated unbind into the
    // IllegalStateException above rather than a second clear.
    this.target = null;

    target.svCalculator = null;
    target.tvInterest = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPayType = null;
    target.tvProfit = null;
    target.btn_commit = null;
    target.etAmount = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
