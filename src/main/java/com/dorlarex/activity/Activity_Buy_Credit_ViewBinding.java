/*
 * Binds Activity_Buy_Credit's view fields to views found under a root view, and sends clicks on
 * the agreement text, the commit button and the agreement-sign view to the activity's onClick. The
 * single-argument constructor uses the window's decor view as that root, so it only works once the
 * activity's content has been set. Each lookup throws if its id is missing or has the wrong type,
 * and the description string names the field in that error. unbind clears every field and detaches
 * the three listeners, and it may run only once per binding.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;

public class Activity_Buy_Credit_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is how unbind detects that the bindings were already cleared.
   */
  private Activity_Buy_Credit target;

  /**
   * The three clickable views are kept so unbind can remove their listeners later; the
   * agreement-sign view has no field on the activity, so this is its only reference.
   */
  private View agreementView;
  private View commitView;
  private View agreementSignView;

  @UiThread
  public Activity_Buy_Credit_ViewBinding(Activity_Buy_Credit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Buy_Credit_ViewBinding(final Activity_Buy_Credit target, View source) {
    this.target = target;

    // Reused for the views that both fill a field and get a click listener, so the same found view
    // is cast and then wired.
    View view;
    target.svInvest = Utils.findRequiredViewAsType(source, R.id.sv_invest, "field 'svInvest'", PullToRefreshScrollView.class);
    target.tv_money_remain = Utils.findRequiredViewAsType(source, R.id.tv_money_remain, "field 'tv_money_remain'", TextView.class);
    target.tv_investablemoney_remain = Utils.findRequiredViewAsType(source, R.id.tv_investablemoney_remain, "field 'tv_investablemoney_remain'", TextView.class);
    target.rl_tendermoney = Utils.findRequiredViewAsType(source, R.id.rl_tendermoney, "field 'rl_tendermoney'", RelativeLayout.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    target.tv_earnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tv_earnings'", TextView.class);
    target.tv_assignment_price_all = Utils.findRequiredViewAsType(source, R.id.tv_assignment_price_all, "field 'tv_assignment_price_all'", TextView.class);
    target.tv_paymoney_actual = Utils.findRequiredViewAsType(source, R.id.tv_paymoney_actual, "field 'tv_paymoney_actual'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // The description covers both the field and the method, so a missing view reports every
    // binding that needed it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only gets a listener, so there is no cast and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_agreement_sign, "method 'onClick'");
    agreementSignView = view;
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
    Activity_Buy_Credit target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding itself no longer holds the activity.
    this.target = null;

    target.svInvest = null;
    target.tv_money_remain = null;
    target.tv_investablemoney_remain = null;
    target.rl_tendermoney = null;
    target.edit_money = null;
    target.tv_earnings = null;
    target.tv_assignment_price_all = null;
    target.tv_paymoney_actual = null;
    target.cb_agree = null;
    target.tv_agreement = null;
    target.btn_commit = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it through them.
    agreementView.setOnClickListener(null);
    agreementView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    agreementSignView.setOnClickListener(null);
    agreementSignView = null;
  }
}
