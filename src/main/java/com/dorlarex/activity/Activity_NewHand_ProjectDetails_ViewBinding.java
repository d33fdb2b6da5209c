/*
 * Binds Activity_NewHand_ProjectDetails to its layout. Thirteen display views plus tv_foot_right1
 * are looked up by id and written into the activity's fields, and three views forward clicks to
 * the activity's myOnclick. Two of the clicked views, rl_safety_assurance and tv_foot_midle1, get
 * no activity field; only a listener is attached, and the view is held here for cleanup. unbind
 * clears the fields and the listeners, and it throws if called a second time.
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

public class Activity_NewHand_ProjectDetails_ViewBinding implements Unbinder {
  /**
   * The activity being filled; null once unbound, which unbind uses to reject a second call.
   */
  private Activity_NewHand_ProjectDetails target;

  /**
   * The three clicked views are kept only until unbind detaches their listeners.
   */
  private View viewFootRight;

  private View viewSafetyAssurance;

  private View viewFootMiddle;

  @UiThread
  public Activity_NewHand_ProjectDetails_ViewBinding(Activity_NewHand_ProjectDetails target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_NewHand_ProjectDetails_ViewBinding(final Activity_NewHand_ProjectDetails target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException whose message includes the quoted field
    // description.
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
    // The description names both the field and the method, so a missing tv_foot_right1 is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclick'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Only the method appears in this description because the view is not stored in the activity.
    // The local variable view is reused for each clicked target in turn.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclick'");
    viewSafetyAssurance = view;
    // Debouncing suppresses repeat clicks until a re-enable step posted on the first click runs on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method with the clicked view, which is how the
        // activity tells the sources apart.
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclick'");
    viewFootMiddle = view;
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
    Activity_NewHand_ProjectDetails target = this.target;
    // Nulling target before anything else makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The cleared fields match the fourteen assigned in the constructor.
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

    // Removing each listener releases its captured reference to the activity; all three views were
    // assigned in the constructor, so none is null here.
    viewFootRight.setOnClickListener(null);
    viewFootRight = null;
    viewSafetyAssurance.setOnClickListener(null);
    viewSafetyAssurance = null;
    viewFootMiddle.setOnClickListener(null);
    viewFootMiddle = null;
  }
}
