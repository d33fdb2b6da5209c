/*
 * Looks up the views of Activity_ManagerLoan's layout, stores them in the activity's fields, and
 * sends clicks on eleven of them to the activity's single myOnclick method through debouncing
 * listeners. The constructor does all binding at once and fails as soon as any id is missing or
 * has the wrong type. The view* fields hold the clickable views so that unbind can detach their
 * listeners after it has nulled the activity's fields, and unbind may be called only once per
 * binding.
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

public class Activity_ManagerLoan_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how unbind detects that
   * the bindings were already cleared.
   */
  private Activity_ManagerLoan target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener; they are kept apart
   * from the activity's fields, which unbind nulls first.
   */
  private View viewAgreement;

  private View viewBorrowUse;

  private View viewBorrowLimit;

  private View viewRepayment;

  private View viewLoanRate;

  private View viewRepayway;

  private View viewRepayWayTip;

  private View viewPrepaymentTip;

  private View viewCommit;

  private View viewSeeYour;

  private View viewPrepayment;

  @UiThread
  public Activity_ManagerLoan_ViewBinding(Activity_ManagerLoan target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ManagerLoan_ViewBinding(final Activity_ManagerLoan target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, saved in its view*
    // field, then given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not an
    // EditText; the quoted text names the field in that error message.
    target.etBorrowTitle = Utils.findRequiredViewAsType(source, R.id.edit_borrowtitle_manager, "field 'etBorrowTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_borrowuse_manager, "field 'tvBorrowUse' and method 'myOnclick'");
    target.tvBorrowUse = Utils.castView(view, R.id.tv_borrowuse_manager, "field 'tvBorrowUse'", TextView.class);
    viewBorrowUse = view;
    // The debouncing listener drops a click that comes right after another debounced click, until
    // the main thread re-enables clicks, so a quick double tap reaches myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // Every listener calls the same myOnclick with the clicked view, so the activity must tell
        // the eleven sources apart from that view.
        target.myOnclick(v);
      }
    });
    // Bound without a listener, like the other findRequiredViewAsType fields; taps on it do not
    // reach myOnclick.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyname_manager, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_borrowlimit_manager, "field 'etBorrowlimit' and method 'myOnclick'");
    target.etBorrowlimit = Utils.castView(view, R.id.edit_borrowlimit_manager, "field 'etBorrowlimit'", EditText.class);
    viewBorrowLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayment_manager, "field 'tvRepayment' and method 'myOnclick'");
    target.tvRepayment = Utils.castView(view, R.id.tv_repayment_manager, "field 'tvRepayment'", TextView.class);
    viewRepayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loanrate_manager, "field 'tvLoanRate' and method 'myOnclick'");
    target.tvLoanRate = Utils.castView(view, R.id.tv_loanrate_manager, "field 'tvLoanRate'", TextView.class);
    viewLoanRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayway_manager, "field 'tvRepayway' and method 'myOnclick'");
    target.tvRepayway = Utils.castView(view, R.id.tv_repayway_manager, "field 'tvRepayway'", TextView.class);
    viewRepayway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayway_left, "field 'tvRepayWayTip' and method 'myOnclick'");
    target.tvRepayWayTip = Utils.castView(view, R.id.tv_repayway_left, "field 'tvRepayWayTip'", TextView.class);
    viewRepayWayTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.edit_description_manager, "field 'etDescription'", EditText.class);
    // The commit button goes through the same shared handler; it is cast to Button, so a layout
    // element of another type fails here at bind time.
    view = Utils.findRequiredView(source, R.id.btn_ll_commit_manager, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_ll_commit_manager, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_ll_warmprompt_manager, "field 'tvWarmPrompt'", TextView.class);
    target.svLightningLoan = Utils.findRequiredViewAsType(source, R.id.sv_lightningloan_manager, "field 'svLightningLoan'", ScrollView.class);
    // The agreement checkbox is only stored, while the agreement text below it is clickable.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_borrow_agreement, "field 'tv_agreement' and method 'myOnclick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_borrow_agreement, "field 'tv_agreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seeyour_information, "field 'tv_seeyour' and method 'myOnclick'");
    target.tv_seeyour = Utils.castView(view, R.id.tv_seeyour_information, "field 'tv_seeyour'", TextView.class);
    viewSeeYour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    target.ll_prepayment = Utils.findRequiredViewAsType(source, R.id.ll_prepayment, "field 'll_prepayment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prepayment_managerloan, "field 'tvPrepayment' and method 'myOnclick'");
    target.tvPrepayment = Utils.castView(view, R.id.tv_prepayment_managerloan, "field 'tvPrepayment'", TextView.class);
    viewPrepayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prepayment_left, "field 'tvPrepaymentTip' and method 'myOnclick'");
    target.tvPrepaymentTip = Utils.castView(view, R.id.tv_prepayment_left, "field 'tvPrepaymentTip'", TextView.class);
    viewPrepaymentTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.myOnclick(v);
      }
    });
  }

  /**
   * Runs once per binding: the first call clears everything, and a second call finds target null
   * and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    Activity_ManagerLoan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding keeps no reference to the activity.
    this.target = null;

    // Nulls each of the eighteen bound fields so the activity no longer points at views of its old
    // layout.
    target.etBorrowTitle = null;
    target.tvBorrowUse = null;
    target.tvCompanyName = null;
    target.etBorrowlimit = null;
    target.tvRepayment = null;
    target.tvLoanRate = null;
    target.tvRepayway = null;
    target.tvRepayWayTip = null;
    target.etDescription = null;
    target.btnCommit = null;
    target.tvWarmPrompt = null;
    target.svLightningLoan = null;
    target.cb_agree = null;
    target.tv_agreement = null;
    target.tv_seeyour = null;
    target.ll_prepayment = null;
    target.tvPrepayment = null;
    target.tvPrepaymentTip = null;

    // The anonymous listeners hold the final target parameter, so removing them from the views
    // breaks the views' link through them to the activity; the saved view is then dropped too.
    viewBorrowUse.setOnClickListener(null);
    viewBorrowUse = null;
    viewBorrowLimit.setOnClickListener(null);
    viewBorrowLimit = null;
    viewRepayment.setOnClickListener(null);
    viewRepayment = null;
    viewLoanRate.setOnClickListener(null);
    viewLoanRate = null;
    viewRepayway.setOnClickListener(null);
    viewRepayway = null;
    viewRepayWayTip.setOnClickListener(null);
    viewRepayWayTip = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewSeeYour.setOnClickListener(null);
    viewSeeYour = null;
    viewPrepayment.setOnClickListener(null);
    viewPrepayment = null;
    viewPrepaymentTip.setOnClickListener(null);
    viewPrepaymentTip = null;
  }
}
