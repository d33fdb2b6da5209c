/*
 * Looks up the auto-loan form's views by id under a given root and stores each one in the matching
 * activity field. Eleven of them also get a debouncing click listener that passes the clicked view
 * to the activity's single myOnclick handler, so the handler can tell them apart. The other six
 * views are only stored and get no listener. Each clickable view is also kept in a private field
 * so unbind can remove its listener. unbind sets every activity field and every kept reference to
 * null, and it throws if run twice.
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

public class Activity_AutoLoan_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private Activity_AutoLoan target;

  /**
   * These references exist only so unbind can detach the click listeners set in the constructor.
   * Views without a listener are not kept here.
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
  public Activity_AutoLoan_ViewBinding(Activity_AutoLoan target) {
    // Searches from the decor view, so the lookup root is the whole activity window and not a
    // sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_AutoLoan_ViewBinding(final Activity_AutoLoan target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field and method in that error. castView then fails if the view is not of the
    // field's declared type.
    view = Utils.findRequiredView(source, R.id.tv_auto_loan_borrowuse, "field 'tvBorrowUse' and method 'myOnclick'");
    target.tvBorrowUse = Utils.castView(view, R.id.tv_auto_loan_borrowuse, "field 'tvBorrowUse'", TextView.class);
    borrowUseView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before a reset it posts to the
    // main thread after each accepted click. Near-simultaneous taps therefore reach myOnclick only
    // once.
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
    // The company name has no click handler, so the one-step typed lookup is used and no view
    // reference is kept for unbind.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_auto_loan_companyname, "field 'tvCompanyName'", TextView.class);
    // The amount EditText is clickable too, and its clicks go to the same myOnclick as the text
    // views.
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
    view = Utils.findRequiredView(source, R.id.btn_auto_loan_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_auto_loan_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // The scroll view, its layout, the title and the agreement checkbox are stored without
    // listeners, so unbind only sets their fields to null.
    target.svLightningLoan = Utils.findRequiredViewAsType(source, R.id.sv_auto_loan, "field 'svLightningLoan'", ScrollView.class);
    target.ll_lightningloan = Utils.findRequiredViewAsType(source, R.id.ll_auto_loan, "field 'll_lightningloan'", LinearLayout.class);
    target.tv_lightning_title = Utils.findRequiredViewAsType(source, R.id.tv_auto_loan_title, "field 'tv_lightning_title'", TextView.class);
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
    // The prepayment container gets no listener, unlike the two prepayment text views bound after
    // it.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_AutoLoan target = this.target;
    // The target is copied to a local before the field is set to null, so the clears below still
    // reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each activity field to null drops the activity's references to the view hierarchy.
    // Activity code that reads these fields after unbind will see null.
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

    // Listeners are removed before the references are dropped. The anonymous listeners capture the
    // activity, so leaving them on the views would keep the activity reachable.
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
