/*
 * Wires Activity_NewHand_ProjectDetails1 to its layout. Each required id is looked up under a root
 * view, cast to the expected widget type and stored in the activity's fields. Clicks on three of
 * those views are routed to the activity's myOnclic method. The clicked views are also kept here,
 * so unbind can detach their listeners after clearing the activity's fields. The constructor must
 * run after the layout exists, and unbind may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_NewHand_ProjectDetails1_ViewBinding implements Unbinder {
  /**
   * The activity being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private Activity_NewHand_ProjectDetails1 target;

  /**
   * The clicked views are held only so unbind can remove their listeners; the activity's own
   * fields are cleared separately.
   */
  private View viewSafetyAssurance;

  private View viewFootMiddle;

  private View viewFootRight;

  @UiThread
  public Activity_NewHand_ProjectDetails1_ViewBinding(Activity_NewHand_ProjectDetails1 target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_NewHand_ProjectDetails1_ViewBinding(final Activity_NewHand_ProjectDetails1 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field from the description string, if
    // the id is absent under source; a view of the wrong class fails in the cast instead.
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
    // For a view that is both stored and clicked, the untyped view is found first and then cast
    // for the field. The untyped reference is what gets the listener and is kept for cleanup.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "field 'rl_safety_assurance' and method 'myOnclic'");
    target.rl_safety_assurance = Utils.castView(view, R.id.rl_safety_assurance, "field 'rl_safety_assurance'", ImageView.class);
    viewSafetyAssurance = view;
    // The debouncing listener ignores further clicks on any debounced view until a re-enable step,
    // posted when a click is handled, runs on the main thread, so a fast double tap calls myOnclic
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind removes the listener.
        target.myOnclic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    viewFootMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_NewHand_ProjectDetails1 target = this.target;
    // Reading and then nulling target first makes unbind one-shot: a second call throws here
    // instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even if the activity object outlives
    // its layout.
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
    target.rl_safety_assurance = null;
    target.tv_foot_midle1 = null;
    target.tv_foot_right1 = null;

    // Clearing each listener drops the anonymous class's reference to the activity; these fields
    // are non-null here because the constructor assigns all three unconditionally.
    viewSafetyAssurance.setOnClickListener(null);
    viewSafetyAssurance = null;
    viewFootMiddle.setOnClickListener(null);
    viewFootMiddle = null;
    viewFootRight.setOnClickListener(null);
    viewFootRight = null;
  }
}
