/*
 * Wires Activity_ApplyFullPrepayment to its layout. The constructor looks up eight TextViews and
 * the confirm Button into the activity's fields. It also attaches a debounced listener to eight
 * clickable views, and each listener forwards to the activity's single onClick, which tells them
 * apart by view id. This object keeps its own references to those clickable views so unbind can
 * detach them. The constructor must run after the activity's layout is set, because every lookup
 * here is required and fails at once on a missing id.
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

public class Activity_ApplyFullPrepayment_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which is how a second unbind is detected.
   */
  private Activity_ApplyFullPrepayment target;

  /**
   * Each of these eight views holds a listener that points back at the activity. The binding keeps
   * them so unbind can clear those listeners, including for the six tip views the activity has no
   * field for.
   */
  private View viewPrepaymentFullDate;

  private View viewConfirm;

  private View viewCapitalTip;

  private View viewInterestTip;

  private View viewCompensationTip;

  private View viewFeeTip;

  private View viewTotalTip;

  private View viewLastTotalMoneyTip;

  /**
   * Uses the whole window's decor view as the search root, so it only works once the activity's
   * content view is in place.
   */
  @UiThread
  public Activity_ApplyFullPrepayment_ViewBinding(Activity_ApplyFullPrepayment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ApplyFullPrepayment_ViewBinding(final Activity_ApplyFullPrepayment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // description names the field in that error.
    target.tvNormalDate = Utils.findRequiredViewAsType(source, R.id.tv_normal_payment_date, "field 'tvNormalDate'", TextView.class);
    // One lookup serves both the field and the click handler, so the description mentions both;
    // castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full_date, "field 'tvPrepaymenrDate' and method 'onClick'");
    target.tvPrepaymenrDate = Utils.castView(view, R.id.tv_prepayment_full_date, "field 'tvPrepaymenrDate'", TextView.class);
    this.viewPrepaymentFullDate = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one's handling
    // has finished, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrepaymenrCapital = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_full_capital, "field 'tvPrepaymenrCapital'", TextView.class);
    target.tvPrepaymenrInterest = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_full_interest, "field 'tvPrepaymenrInterest'", TextView.class);
    target.tvPrepaymenrCompensation = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_full_compensation, "field 'tvPrepaymenrCompensation'", TextView.class);
    target.tvPrepaymenrFee = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_full_fee, "field 'tvPrepaymenrFee'", TextView.class);
    target.tvPrepaymenrTotal = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_full_total, "field 'tvPrepaymenrTotal'", TextView.class);
    target.tvLastTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_total_money, "field 'tvLastTotalMoney'", TextView.class);
    // Same pattern for the confirm button: one view is both the btnConfirm field and a debounced
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_apply_prepayment_full_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_apply_prepayment_full_confirm, "field 'btnConfirm'", Button.class);
    this.viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The six tip views from here on have no activity field; they exist only as click targets, so
    // each is stored in this object alone.
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full_capital_tip, "method 'onClick'");
    this.viewCapitalTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full_interest_tip, "method 'onClick'");
    this.viewInterestTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full_compensation_tip, "method 'onClick'");
    this.viewCompensationTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full_fee_tip, "method 'onClick'");
    this.viewFeeTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_full_total_tip, "method 'onClick'");
    this.viewTotalTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_total_money_tip, "method 'onClick'");
    this.viewLastTotalMoneyTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ApplyFullPrepayment target = this.target;
    // A second call fails here instead of running into the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on any later call.
    this.target = null;

    // Dropping the activity's references lets the views go with the layout; any use of these
    // fields after unbind shows up as a null.
    target.tvNormalDate = null;
    target.tvPrepaymenrDate = null;
    target.tvPrepaymenrCapital = null;
    target.tvPrepaymenrInterest = null;
    target.tvPrepaymenrCompensation = null;
    target.tvPrepaymenrFee = null;
    target.tvPrepaymenrTotal = null;
    target.tvLastTotalMoney = null;
    target.btnConfirm = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener, which captures target.
    this.viewPrepaymentFullDate.setOnClickListener(null);
    this.viewPrepaymentFullDate = null;
    this.viewConfirm.setOnClickListener(null);
    this.viewConfirm = null;
    this.viewCapitalTip.setOnClickListener(null);
    this.viewCapitalTip = null;
    this.viewInterestTip.setOnClickListener(null);
    this.viewInterestTip = null;
    this.viewCompensationTip.setOnClickListener(null);
    this.viewCompensationTip = null;
    this.viewFeeTip.setOnClickListener(null);
    this.viewFeeTip = null;
    this.viewTotalTip.setOnClickListener(null);
    this.viewTotalTip = null;
    this.viewLastTotalMoneyTip.setOnClickListener(null);
    this.viewLastTotalMoneyTip = null;
  }
}
