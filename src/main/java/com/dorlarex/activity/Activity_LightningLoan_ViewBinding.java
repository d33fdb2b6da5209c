/*
 * Connects an Activity_LightningLoan to the views of its loan application form. The constructor
 * fills twenty activity fields: text inputs, display texts, a checkbox, scroll and layout
 * containers, and the commit button. It attaches debounced click listeners to twelve views, and
 * every one of them forwards to the single target.myOnclick. The clickable views are also held in
 * private fields. One of them, tv_sdd_modify_sesamepoint, has no activity field at all, so these
 * private fields are what lets unbind detach every listener. Binding must happen on the UI thread
 * after the layout is set, and unbind runs only once.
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

public class Activity_LightningLoan_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private Activity_LightningLoan target;

  private View borrowLimitView;

  private View loanRateView;

  private View borrowUseView;

  private View repayWayTipView;

  private View repaymentView;

  private View repayWayView;

  private View prepaymentView;

  private View prepaymentTipView;

  /**
   * The only reference to the modify-sesame-point view, which has a listener but no matching
   * activity field.
   */
  private View modifySesamePointView;

  private View commitView;

  private View agreementView;

  private View seeYourView;

  @UiThread
  public Activity_LightningLoan_ViewBinding(Activity_LightningLoan target) {
    // Uses the decor view as the root, so the search covers the whole window and needs the content
    // layout already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_LightningLoan_ViewBinding(final Activity_LightningLoan target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field description, if the id
    // is absent or the view has the wrong type.
    target.etBorrowTitle = Utils.findRequiredViewAsType(source, R.id.edit_borrowtitle, "field 'etBorrowTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_borrowuse, "field 'tvBorrowUse' and method 'myOnclick'");
    target.tvBorrowUse = Utils.castView(view, R.id.tv_borrowuse, "field 'tvBorrowUse'", TextView.class);
    borrowUseView = view;
    // Twelve views share target.myOnclick, so that method must branch on v.getId() to tell them
    // apart. The debouncing listener drops repeat clicks until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tvCompanyName'", TextView.class);
    // Cast to TextView, so any TextView subclass at this id passes the type check.
    target.etSesamePoint = Utils.findRequiredViewAsType(source, R.id.edit_sesamepoint, "field 'etSesamePoint'", TextView.class);
    // An editable field that also takes clicks; like the other views, its clicks go to myOnclick.
    view = Utils.findRequiredView(source, R.id.edit_borrowlimit, "field 'etBorrowlimit' and method 'myOnclick'");
    target.etBorrowlimit = Utils.castView(view, R.id.edit_borrowlimit, "field 'etBorrowlimit'", EditText.class);
    borrowLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayment, "field 'tvRepayment' and method 'myOnclick'");
    target.tvRepayment = Utils.castView(view, R.id.tv_repayment, "field 'tvRepayment'", TextView.class);
    repaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayway_left, "field 'tvRepayWayTip' and method 'myOnclick'");
    target.tvRepayWayTip = Utils.castView(view, R.id.tv_repayway_left, "field 'tvRepayWayTip'", TextView.class);
    repayWayTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loanrate, "field 'tvLoanRate' and method 'myOnclick'");
    target.tvLoanRate = Utils.castView(view, R.id.tv_loanrate, "field 'tvLoanRate'", TextView.class);
    loanRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayway, "field 'tvRepayway' and method 'myOnclick'");
    target.tvRepayway = Utils.castView(view, R.id.tv_repayway, "field 'tvRepayway'", TextView.class);
    repayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Bound for reading only; no listener is attached to it.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'etDescription'", EditText.class);
    // The commit button routes through the same myOnclick as the other views rather than through a
    // handler of its own.
    view = Utils.findRequiredView(source, R.id.btn_ll_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_ll_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // The scroll view and layout containers are fields only, with no listeners, so unbind just
    // nulls them.
    target.svLightningLoan = Utils.findRequiredViewAsType(source, R.id.sv_lightningloan, "field 'svLightningLoan'", ScrollView.class);
    target.ll_lightningloan = Utils.findRequiredViewAsType(source, R.id.ll_lightningloan, "field 'll_lightningloan'", LinearLayout.class);
    target.tv_lightning_title = Utils.findRequiredViewAsType(source, R.id.tv_lightning_title, "field 'tv_lightning_title'", TextView.class);
    target.ll_prepayment = Utils.findRequiredViewAsType(source, R.id.ll_prepayment, "field 'll_prepayment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prepayment_lightningloan, "field 'tvPrepayment' and method 'myOnclick'");
    target.tvPrepayment = Utils.castView(view, R.id.tv_prepayment_lightningloan, "field 'tvPrepayment'", TextView.class);
    prepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_left, "field 'tvPrepaymentTip' and method 'myOnclick'");
    target.tvPrepaymentTip = Utils.castView(view, R.id.tv_prepayment_left, "field 'tvPrepaymentTip'", TextView.class);
    prepaymentTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // The checkbox is bound without a click binding, so any checked-state handling lives in the
    // activity itself.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_borrow_agreement, "field 'tv_agreement' and method 'myOnclick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_borrow_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seeyour_information, "field 'tv_seeyour' and method 'myOnclick'");
    target.tv_seeyour = Utils.castView(view, R.id.tv_seeyour_information, "field 'tv_seeyour'", TextView.class);
    seeYourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Only the method is bound here, so no cast is done. Afterwards the view is reachable only
    // through modifySesamePointView.
    view = Utils.findRequiredView(source, R.id.tv_sdd_modify_sesamepoint, "method 'myOnclick'");
    modifySesamePointView = view;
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
    Activity_LightningLoan target = this.target;
    // The first unbind nulls target, so a repeated call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty activity fields are cleared so the activity no longer refers to the views of its
    // layout.
    target.etBorrowTitle = null;
    target.tvBorrowUse = null;
    target.tvCompanyName = null;
    target.etSesamePoint = null;
    target.etBorrowlimit = null;
    target.tvRepayment = null;
    target.tvRepayWayTip = null;
    target.tvLoanRate = null;
    target.tvRepayway = null;
    target.etDescription = null;
    target.btnCommit = null;
    target.svLightningLoan = null;
    target.ll_lightningloan = null;
    target.tv_lightning_title = null;
    target.ll_prepayment = null;
    target.tvPrepayment = null;
    target.tvPrepaymentTip = null;
    target.cb_agree = null;
    target.tv_agreement = null;
    target.tv_seeyour = null;

    // Each of the twelve listener views is detached. The anonymous listeners capture the activity
    // and would otherwise keep calling myOnclick after its fields are null.
    borrowUseView.setOnClickListener(null);
    borrowUseView = null;
    borrowLimitView.setOnClickListener(null);
    borrowLimitView = null;
    repaymentView.setOnClickListener(null);
    repaymentView = null;
    repayWayTipView.setOnClickListener(null);
    repayWayTipView = null;
    loanRateView.setOnClickListener(null);
    loanRateView = null;
    repayWayView.setOnClickListener(null);
    repayWayView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    prepaymentView.setOnClickListener(null);
    prepaymentView = null;
    prepaymentTipView.setOnClickListener(null);
    prepaymentTipView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    seeYourView.setOnClickListener(null);
    seeYourView = null;
    // Any new click binding added to the constructor needs a matching pair of lines here, or its
    // listener stays attached after unbind.
    modifySesamePointView.setOnClickListener(null);
    modifySesamePointView = null;
  }
}
