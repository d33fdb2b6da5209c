/*
 * Binds an Activity_ProjectDetails screen to its layout. The constructor fills the activity's view
 * fields by id and attaches debounced click listeners that forward to myOnclick. Three views get
 * listeners, but only tv_foot_right1 is also stored in an activity field. The footer middle view
 * and the safety-assurance view are reachable only through this binder. unbind clears the fields,
 * detaches the three listeners and may be called once.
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

import com.dorlarex.app.R;

public class Activity_ProjectDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to reject a repeat call.
   */
  private Activity_ProjectDetails target;

  private View footRight1View;

  private View safetyAssuranceView;

  /**
   * The only reference to the footer middle view, because the activity has no field for it.
   */
  private View footMiddle1View;

  @UiThread
  public Activity_ProjectDetails_ViewBinding(Activity_ProjectDetails target) {
    // Searches the whole window content through the decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ProjectDetails_ViewBinding(final Activity_ProjectDetails target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, makes these lookups throw; the quoted string
    // labels the field in the message.
    target.tv_business_details = Utils.findRequiredViewAsType(source, R.id.tv_business_details, "field 'tv_business_details'", TextView.class);
    target.tv_fund_use = Utils.findRequiredViewAsType(source, R.id.tv_fund_use, "field 'tv_fund_use'", TextView.class);
    target.tv_source_of_repayment = Utils.findRequiredViewAsType(source, R.id.tv_source_of_repayment, "field 'tv_source_of_repayment'", TextView.class);
    target.llUse = Utils.findRequiredViewAsType(source, R.id.ll_projectdetail_use, "field 'llUse'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_projectdetail_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_projectdetail_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_projectdetail_title3, "field 'tvTitle3'", TextView.class);
    target.tv_other_zx_none = Utils.findRequiredViewAsType(source, R.id.tv_other_zx_none, "field 'tv_other_zx_none'", TextView.class);
    target.tv_other_zx_detile = Utils.findRequiredViewAsType(source, R.id.tv_other_zx_detile, "field 'tv_other_zx_detile'", TextView.class);
    target.ll_other_zx = Utils.findRequiredViewAsType(source, R.id.ll_other_zx, "field 'll_other_zx'", LinearLayout.class);
    target.tv_company_none = Utils.findRequiredViewAsType(source, R.id.tv_company_none, "field 'tv_company_none'", TextView.class);
    target.tv_company_have = Utils.findRequiredViewAsType(source, R.id.tv_company_have, "field 'tv_company_have'", LinearLayout.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    // The view is fetched once and used both for the field and for the listener, so both point at
    // the same instance.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclick'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    footRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclick'");
    safetyAssuranceView = view;
    // Debouncing drops a second click that comes before the listener re-enables itself, so
    // myOnclick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // Only the listener is bound here, so unbind has no field to clear for this view and only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclick'");
    footMiddle1View = view;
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
    Activity_ProjectDetails target = this.target;
    // Because target is nulled right after this check, a repeated unbind throws rather than
    // clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_business_details = null;
    target.tv_fund_use = null;
    target.tv_source_of_repayment = null;
    target.llUse = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tv_other_zx_none = null;
    target.tv_other_zx_detile = null;
    target.ll_other_zx = null;
    target.tv_company_none = null;
    target.tv_company_have = null;
    target.tv_company_name = null;
    target.tv_foot_right1 = null;

    // The listeners hold the activity through their captured target, so removing them releases it
    // from these views.
    footRight1View.setOnClickListener(null);
    footRight1View = null;
    safetyAssuranceView.setOnClickListener(null);
    safetyAssuranceView = null;
    footMiddle1View.setOnClickListener(null);
    footMiddle1View = null;
  }
}
