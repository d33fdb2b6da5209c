/*
 * Connects the views of an Activity_Other loan form to eighteen target fields and sends clicks on
 * eleven of them, including an EditText and the commit button, to the activity's myOnclick. The
 * constructor finds each view by id under one root view. For clickable ones, it also keeps the
 * view in a private field and attaches a debounced listener. unbind nulls the target's fields,
 * removes every listener and clears this binding's own references. It runs once per binding,
 * because the target reference also serves as the already-unbound marker. All eleven listeners
 * call the same myOnclick, so the activity has to tell them apart by the view it receives, such as
 * its id.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Other_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind relies on this to detect a second
   * call.
   */
  private Activity_Other target;

  /**
   * Like the ten View fields after it, this exists only so unbind can remove the listener set in
   * the constructor.
   */
  private View borrowUseView;

  private View repayWayTipView;

  private View borrowLimitView;

  private View repaymentView;

  private View loanRateView;

  private View repayWayView;

  private View commitView;

  private View agreementView;

  private View seeYourView;

  private View prepaymentView;

  private View prepaymentTipView;

  @UiThread
  public Activity_Other_ViewBinding(final Activity_Other target) {
    // Searches the whole window content, which means the layout must already be set on the
    // activity; otherwise every required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Other_ViewBinding(final Activity_Other target, View source) {
    this.target = target;

    View view;
    // If tv_auto_loan_borrowuse is missing, the exception names this description. If it is not a
    // TextView, castView throws instead.
    view = Utils.findRequiredView(source, R.id.tv_auto_loan_borrowuse, "field 'tvBorrowUse' and method 'myOnclick'");
    target.tvBorrowUse = Utils.castView(view, R.id.tv_auto_loan_borrowuse, "field 'tvBorrowUse'", TextView.class);
    borrowUseView = view;
    // Debounced: while a click from any such listener is pending re-enable, a further click is
    // ignored rather than reaching myOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayway_left, "field 'tvRepayWayTip' and method 'myOnclick'");
    target.tvRepayWayTip = Utils.castView(view, R.id.tv_repayway_left, "field 'tvRepayWayTip'", TextView.class);
    repayWayTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // Looked up for display only; no click listener is set on it.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_auto_loan_companyname, "field 'tvCompanyName'", TextView.class);
    // This EditText gets a click listener, so tapping the limit field also calls myOnclick, in
    // addition to normal text entry.
    view = Utils.findRequiredView(source, R.id.edit_auto_loan_borrowlimit, "field 'etBorrowlimit' and method 'myOnclick'");
    target.etBorrowlimit = Utils.castView(view, R.id.edit_auto_loan_borrowlimit, "field 'etBorrowlimit'", EditText.class);
    borrowLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_loan_repayment, "field 'tvRepayment' and method 'myOnclick'");
    target.tvRepayment = Utils.castView(view, R.id.tv_auto_loan_repayment, "field 'tvRepayment'", TextView.class);
    repaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_loan_loanrate, "field 'tvLoanRate' and method 'myOnclick'");
    target.tvLoanRate = Utils.castView(view, R.id.tv_auto_loan_loanrate, "field 'tvLoanRate'", TextView.class);
    loanRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_loan_repayway, "field 'tvRepayway' and method 'myOnclick'");
    target.tvRepayway = Utils.castView(view, R.id.tv_auto_loan_repayway, "field 'tvRepayway'", TextView.class);
    repayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // The commit click goes through the same myOnclick as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.btn_auto_loan_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_auto_loan_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // The scroll view, layout and title are bound as fields only; none of them takes a click.
    target.svLightningLoan = Utils.findRequiredViewAsType(source, R.id.sv_auto_loan, "field 'svLightningLoan'", ScrollView.class);
    target.ll_lightningloan = Utils.findRequiredViewAsType(source, R.id.ll_auto_loan, "field 'll_lightningloan'", LinearLayout.class);
    target.tv_lightning_title = Utils.findRequiredViewAsType(source, R.id.tv_auto_loan_title, "field 'tv_lightning_title'", TextView.class);
    // The agreement checkbox is bound without a listener, so its checked state is only read
    // through the field.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_borrow_agreement, "field 'tv_agreement' and method 'myOnclick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_borrow_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seeyour_information, "field 'tv_seeyour' and method 'myOnclick'");
    target.tv_seeyour = Utils.castView(view, R.id.tv_seeyour_information, "field 'tv_seeyour'", TextView.class);
    seeYourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // The prepayment container has no click listener; only its text views below take clicks.
    target.ll_prepayment = Utils.findRequiredViewAsType(source, R.id.ll_prepayment, "field 'll_prepayment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prepayment_autoloan, "field 'tvPrepayment' and method 'myOnclick'");
    target.tvPrepayment = Utils.castView(view, R.id.tv_prepayment_autoloan, "field 'tvPrepayment'", TextView.class);
    prepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_left, "field 'tvPrepaymentTip' and method 'myOnclick'");
    target.tvPrepaymentTip = Utils.castView(view, R.id.tv_prepayment_left, "field 'tvPrepaymentTip'", TextView.class);
    prepaymentTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // The last lookup; if any earlier required view were missing, construction would already have
    // failed, so every target field is non-null afterwards.
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Other target = this.target;
    // Throws on a second unbind, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eighteen fields set in the constructor; afterwards any access to them in the
    // activity sees null.
    target.tvBorrowUse = null;
    target.tvRepayWayTip = null;
    target.tvCompanyName = null;
    target.etBorrowlimit = null;
    target.tvRepayment = null;
    target.tvLoanRate = null;
    target.tvRepayway = null;
    target.btnCommit = null;
    target.svLightningLoan = null;
    target.ll_lightningloan = null;
    target.tv_lightning_title = null;
    target.cb_agree = null;
    target.tv_agreement = null;
    target.tv_seeyour = null;
    target.ll_prepayment = null;
    target.tvPrepayment = null;
    target.tvPrepaymentTip = null;
    target.tv_tishi = null;

    // Each clickable view loses its listener before its reference is dropped, so a late click
    // cannot call myOnclick on an unbound activity.
    borrowUseView.setOnClickListener(null);
    borrowUseView = null;
    repayWayTipView.setOnClickListener(null);
    repayWayTipView = null;
    borrowLimitView.setOnClickListener(null);
    borrowLimitView = null;
    repaymentView.setOnClickListener(null);
    repaymentView = null;
    loanRateView.setOnClickListener(null);
    loanRateView = null;
    repayWayView.setOnClickListener(null);
    repayWayView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    seeYourView.setOnClickListener(null);
    seeYourView = null;
    prepaymentView.setOnClickListener(null);
    prepaymentView = null;
    prepaymentTipView.setOnClickListener(null);
    prepaymentTipView = null;
  }
}
