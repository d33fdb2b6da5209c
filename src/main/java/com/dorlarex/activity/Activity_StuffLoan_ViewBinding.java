/*
 * Connects the form views of Activity_StuffLoan to the activity and routes taps on eleven of them
 * to its single myOnclick handler. The constructor fills nineteen target fields in layout-lookup
 * order. For each clickable view it also stores the View in a member of this class and wraps the
 * forward call in a DebouncingOnClickListener. unbind() reverses both steps: it nulls the nineteen
 * fields, then uses the kept references to detach every listener. Because this.target is cleared
 * at the start of unbind(), a second unbind() throws, and the class cannot be bound again.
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

public class Activity_StuffLoan_ViewBinding implements Unbinder {
  private Activity_StuffLoan target;

  /**
   * The eleven View members, this one through modifySesamePointView, exist only so unbind() can
   * detach listeners after the target's fields are nulled. Ten of them share their object with a
   * target field.
   */
  private View tvBorrowUseView;

  private View tvRepaymentView;

  private View tvLoanRateView;

  private View tvRepaywayView;

  private View tvRepayWayTipView;

  private View btnCommitView;

  private View tvAgreementView;

  private View tvSeeyourView;

  private View tvPrepaymentView;

  private View tvPrepaymentTipView;

  /**
   * The only clickable view with no target field; the activity reaches it solely through the view
   * argument passed to myOnclick.
   */
  private View modifySesamePointView;

  @UiThread
  public Activity_StuffLoan_ViewBinding(Activity_StuffLoan target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_StuffLoan_ViewBinding(final Activity_StuffLoan target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong widget type throws at lookups like this one and aborts the whole
    // binding, so later fields stay unset.
    target.etBorrowTitle = Utils.findRequiredViewAsType(source, R.id.edit_sl_borrowtitle, "field 'etBorrowTitle'", EditText.class);
    // Every listener in this class forwards to the same myOnclick, so that method must tell all
    // eleven views apart by their ids.
    view = Utils.findRequiredView(source, R.id.tv_sl_borrowuse, "field 'tvBorrowUse' and method 'myOnclick'");
    target.tvBorrowUse = Utils.castView(view, R.id.tv_sl_borrowuse, "field 'tvBorrowUse'", TextView.class);
    tvBorrowUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_sl_companyname, "field 'tvCompanyName'", TextView.class);
    target.tvSesamePoint = Utils.findRequiredViewAsType(source, R.id.tv_sl_sesamepoint, "field 'tvSesamePoint'", TextView.class);
    target.etBorrowlimit = Utils.findRequiredViewAsType(source, R.id.edit_sl_borrowlimit, "field 'etBorrowlimit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sl_repayment, "field 'tvRepayment' and method 'myOnclick'");
    target.tvRepayment = Utils.castView(view, R.id.tv_sl_repayment, "field 'tvRepayment'", TextView.class);
    tvRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sl_loanrate, "field 'tvLoanRate' and method 'myOnclick'");
    target.tvLoanRate = Utils.castView(view, R.id.tv_sl_loanrate, "field 'tvLoanRate'", TextView.class);
    tvLoanRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sl_repayway, "field 'tvRepayway' and method 'myOnclick'");
    target.tvRepayway = Utils.castView(view, R.id.tv_sl_repayway, "field 'tvRepayway'", TextView.class);
    tvRepaywayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Field and id differ here (tvRepayWayTip on tv_repayway_left); the description string carries
    // the field name, so an error message names the field rather than the id.
    view = Utils.findRequiredView(source, R.id.tv_repayway_left, "field 'tvRepayWayTip' and method 'myOnclick'");
    target.tvRepayWayTip = Utils.castView(view, R.id.tv_repayway_left, "field 'tvRepayWayTip'", TextView.class);
    tvRepayWayTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.edit_sl_description, "field 'etDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sl_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_sl_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.svStuffLoan = Utils.findRequiredViewAsType(source, R.id.sv_stuffloan, "field 'svStuffLoan'", ScrollView.class);
    target.tv_title_descr = Utils.findRequiredViewAsType(source, R.id.tv_title_descr, "field 'tv_title_descr'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // Again the names differ: field tv_agreement, id tv_borrow_agreement and kept view
    // tvAgreementView all refer to one object.
    view = Utils.findRequiredView(source, R.id.tv_borrow_agreement, "field 'tv_agreement' and method 'myOnclick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_borrow_agreement, "field 'tv_agreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seeyour_information, "field 'tv_seeyour' and method 'myOnclick'");
    target.tv_seeyour = Utils.castView(view, R.id.tv_seeyour_information, "field 'tv_seeyour'", TextView.class);
    tvSeeyourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // ll_prepayment is only looked up; it gets no listener or kept View.
    target.ll_prepayment = Utils.findRequiredViewAsType(source, R.id.ll_prepayment, "field 'll_prepayment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prepayment_stuffloan, "field 'tvPrepayment' and method 'myOnclick'");
    target.tvPrepayment = Utils.castView(view, R.id.tv_prepayment_stuffloan, "field 'tvPrepayment'", TextView.class);
    tvPrepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_left, "field 'tvPrepaymentTip' and method 'myOnclick'");
    target.tvPrepaymentTip = Utils.castView(view, R.id.tv_prepayment_left, "field 'tvPrepaymentTip'", TextView.class);
    tvPrepaymentTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // The description mentions only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_sl_modify_sesamepoint, "method 'myOnclick'");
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
    Activity_StuffLoan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before any other work makes a repeated call fail at the check above
    // instead of on fields that are already null.
    this.target = null;

    // Exactly the nineteen fields set by the constructor are nulled; a field added there must also
    // be cleared here.
    target.etBorrowTitle = null;
    target.tvBorrowUse = null;
    target.tvCompanyName = null;
    target.tvSesamePoint = null;
    target.etBorrowlimit = null;
    target.tvRepayment = null;
    target.tvLoanRate = null;
    target.tvRepayway = null;
    target.tvRepayWayTip = null;
    target.etDescription = null;
    target.btnCommit = null;
    target.svStuffLoan = null;
    target.tv_title_descr = null;
    target.cb_agree = null;
    target.tv_agreement = null;
    target.tv_seeyour = null;
    target.ll_prepayment = null;
    target.tvPrepayment = null;
    target.tvPrepaymentTip = null;

    // Each anonymous listener captures target, so detaching all eleven stops the views from
    // keeping the activity reachable.
    tvBorrowUseView.setOnClickListener(null);
    tvBorrowUseView = null;
    tvRepaymentView.setOnClickListener(null);
    tvRepaymentView = null;
    tvLoanRateView.setOnClickListener(null);
    tvLoanRateView = null;
    tvRepaywayView.setOnClickListener(null);
    tvRepaywayView = null;
    tvRepayWayTipView.setOnClickListener(null);
    tvRepayWayTipView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvSeeyourView.setOnClickListener(null);
    tvSeeyourView = null;
    tvPrepaymentView.setOnClickListener(null);
    tvPrepaymentView = null;
    tvPrepaymentTipView.setOnClickListener(null);
    tvPrepaymentTipView = null;
    // Handled last, as in the constructor; it has no target field to null above.
    modifySesamePointView.setOnClickListener(null);
    modifySesamePointView = null;
  }
}
