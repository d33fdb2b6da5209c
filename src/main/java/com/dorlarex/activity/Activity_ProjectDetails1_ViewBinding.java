/*
 * Connects an Activity_ProjectDetails1 screen to its layout. The constructor looks up each view by
 * id and stores it in the activity's fields. It also attaches debounced click listeners to three
 * views, and all three forward to the activity's myOnclic method. The binder keeps the target and
 * those three views so that unbind can later clear the fields, detach each listener and drop its
 * own references. Every lookup is required, so binding must happen after the activity's content is
 * in place, and unbind may run only once.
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

public class Activity_ProjectDetails1_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null here is how unbind detects a
   * second call.
   */
  private Activity_ProjectDetails1 target;

  /**
   * Held only so unbind can remove the listener. The same view also sits in target.tv_foot_right1,
   * which unbind clears separately.
   */
  private View footRight1View;

  private View footMiddle1View;

  /**
   * The safety-assurance view has no activity field, so this is the binder's only handle for
   * detaching its listener.
   */
  private View safetyAssuranceView;

  @UiThread
  public Activity_ProjectDetails1_ViewBinding(Activity_ProjectDetails1 target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window's
    // content; call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ProjectDetails1_ViewBinding(final Activity_ProjectDetails1 target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under source or the view is not
    // of the given class. The quoted text names the field in that error.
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
    // A clickable view is fetched once, then cast for the field and given a listener, so the field
    // and the listener share one view instance.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    footRight1View = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself,
    // so a fast double tap reaches myOnclic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so myOnclic can tell the three sources apart by their ids.
        target.myOnclic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    footMiddle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    safetyAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ProjectDetails1 target = this.target;
    // Clearing target before anything else means a second unbind finds null and throws, instead of
    // running twice.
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
    target.tv_foot_midle1 = null;

    // Each listener captured target, so removing the listeners stops these views from keeping the
    // activity reachable after unbind.
    footRight1View.setOnClickListener(null);
    footRight1View = null;
    footMiddle1View.setOnClickListener(null);
    footMiddle1View = null;
    safetyAssuranceView.setOnClickListener(null);
    safetyAssuranceView = null;
  }
}
