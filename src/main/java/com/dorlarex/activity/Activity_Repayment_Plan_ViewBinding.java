/*
 * Binds `Activity_Repayment_Plan` to its layout. The constructor looks up eighteen required views
 * and assigns them to the activity's fields. Three of them (the prepayment text, the recharge text
 * and the confirm layout) get debounced click listeners that all forward to the same
 * `target.onClick`. Those three views are also kept in this binder's own fields, so `unbind` can
 * remove their listeners after it nulls the activity fields. Once `unbind` has run, calling it
 * again throws `IllegalStateException`.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_Repayment_Plan_ViewBinding implements Unbinder {
  private Activity_Repayment_Plan target;

  /**
   * The clickable views are held here rather than read back from the activity, because `unbind`
   * nulls the activity fields before it detaches the listeners.
   */
  private View viewRecharge;

  private View viewApplyPrepayment;

  private View viewConfirm;

  @UiThread
  public Activity_Repayment_Plan_ViewBinding(Activity_Repayment_Plan target) {
    // The decor view is the lookup root, so this constructor must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Repayment_Plan_ViewBinding(final Activity_Repayment_Plan target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: it is found once, cast into the typed field
    // and given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_reapyment_title, "field 'tvTitle'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_loanamount, "field 'tvLoanAmount'", TextView.class);
    target.tvRepaid = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repaid, "field 'tvRepaid'", TextView.class);
    target.tvNotRepaid = Utils.findRequiredViewAsType(source, R.id.tv_repayment_notrepaid, "field 'tvNotRepaid'", TextView.class);
    target.tvRepayType = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repaytype, "field 'tvRepayType'", TextView.class);
    target.tvRepayMonth = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repaymonth, "field 'tvRepayMonth'", TextView.class);
    target.tvRepayRate = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repayrate, "field 'tvRepayRate'", TextView.class);
    target.lvRepayment = Utils.findRequiredViewAsType(source, R.id.lv_repayment, "field 'lvRepayment'", ListViewForScrollView.class);
    target.svRepayment = Utils.findRequiredViewAsType(source, R.id.sv_repayment, "field 'svRepayment'", PullToRefreshScrollView.class);
    target.tvMyAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_myamount, "field 'tvMyAmount'", TextView.class);
    // For clickable views, `findRequiredView` and then `castView` are used so that the same View
    // object is both stored in the typed field and wired to a click listener.
    view = Utils.findRequiredView(source, R.id.tv_repayment_apply_prepayment, "field 'tvApplyPrepayment' and method 'onClick'");
    target.tvApplyPrepayment = Utils.castView(view, R.id.tv_repayment_apply_prepayment, "field 'tvApplyPrepayment'", TextView.class);
    viewApplyPrepayment = view;
    // `DebouncingOnClickListener` passes clicks to `doClick`. All three listeners call the same
    // `target.onClick`, so that method has to tell them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayment_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_repayment_recharge, "field 'tvRecharge'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repayamount, "field 'tvRepayAmount'", TextView.class);
    // The confirm text is bound without a listener; taps on the confirm area reach `onClick`
    // through the `llConfirm` container below.
    target.tvRepayConfirm = Utils.findRequiredViewAsType(source, R.id.tv_reapyment_confirm, "field 'tvRepayConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_repayment_confirm, "field 'llConfirm' and method 'onClick'");
    target.llConfirm = Utils.castView(view, R.id.ll_repayment_confirm, "field 'llConfirm'", LinearLayout.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_borrower_repayment_plan = Utils.findRequiredViewAsType(source, R.id.ll_borrower_repayment_plan, "field 'll_borrower_repayment_plan'", LinearLayout.class);
    target.ll_borrower_repayment_plan1 = Utils.findRequiredViewAsType(source, R.id.ll_borrower_repayment_plan1, "field 'll_borrower_repayment_plan1'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_repayment_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Repayment_Plan target = this.target;
    // The null check stops a second `unbind`, since `this.target` is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLoanAmount = null;
    target.tvRepaid = null;
    target.tvNotRepaid = null;
    target.tvRepayType = null;
    target.tvRepayMonth = null;
    target.tvRepayRate = null;
    target.lvRepayment = null;
    target.svRepayment = null;
    target.tvMyAmount = null;
    target.tvApplyPrepayment = null;
    target.tvRecharge = null;
    target.tvRepayAmount = null;
    target.tvRepayConfirm = null;
    target.llConfirm = null;
    target.ll_borrower_repayment_plan = null;
    target.ll_borrower_repayment_plan1 = null;
    target.tvNodata = null;

    // The listeners are detached so these views no longer hold anonymous listeners that reference
    // the activity.
    viewApplyPrepayment.setOnClickListener(null);
    viewApplyPrepayment = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
