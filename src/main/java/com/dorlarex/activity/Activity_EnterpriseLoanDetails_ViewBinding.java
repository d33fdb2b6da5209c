/*
 * Looks up the views of Activity_EnterpriseLoanDetails under a root view and stores them in the
 * activity's fields. It also attaches debouncing click listeners to eleven views, and each of them
 * forwards to target.myOnClick. The constructor does all the lookups and wiring at once. unbind
 * reverses it: it nulls the activity's fields and detaches every listener. A binding object is
 * meant to be constructed once and unbound once, because a second unbind call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.View_roundProgressBar;

public class Activity_EnterpriseLoanDetails_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind sets it to null, which is how a repeated
   * unbind call is detected.
   */
  private Activity_EnterpriseLoanDetails target;

  /**
   * This and the following View fields keep each clickable view so unbind can remove its listener
   * later. Five of them (newhand agreement, information, investment record, anquanbaozhang, safety
   * assurance) have no matching field in the activity, so these references are the only handle on
   * those views.
   */
  private View viewDetailRisk;

  private View viewRelatedDocuments;

  private View viewRepayPlan;

  private View viewFootMidle1;

  private View viewFootRight1;

  private View viewInformation;

  private View viewRepay;

  private View viewNewhandAgreement;

  private View viewInvestmentRecord;

  private View viewAnquanbaozhang;

  private View viewSafetyAssurance;

  /**
   * Uses the window's decor view as the search root. The activity's layout must already be set
   * when this runs; otherwise the required lookups below find nothing and fail.
   */
  @UiThread
  public Activity_EnterpriseLoanDetails_ViewBinding(Activity_EnterpriseLoanDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches the whole layout under source. Every lookup here is "required", so a missing ID or a
   * view of the wrong class stops construction with an exception whose message contains the quoted
   * description.
   */
  @UiThread
  public Activity_EnterpriseLoanDetails_ViewBinding(final Activity_EnterpriseLoanDetails target,
      View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType finds the ID and casts it to the given class in one step. If the
    // layout's widget type changes, the class argument here must change with it.
    target.ll_canuse = Utils.findRequiredViewAsType(source, R.id.ll_canuse, "field 'll_canuse'", LinearLayout.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_monkey = Utils.findRequiredViewAsType(source, R.id.tv_monkey, "field 'tv_monkey'", TextView.class);
    target.tv_term = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tv_term'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_beginamount =
        Utils.findRequiredViewAsType(source, R.id.tv_beginamount, "field 'tv_beginamount'", TextView.class);
    target.tv_repaytype = Utils.findRequiredViewAsType(source, R.id.tv_repaytype, "field 'tv_repaytype'", TextView.class);
    target.roundProgressBar =
        Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", View_roundProgressBar.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.tv_date_desrection = Utils.findRequiredViewAsType(source, R.id.tv_date_desrection, "field 'tv_date_desrection'", TextView.class);
    target.rl_daojishi_buju = Utils.findRequiredViewAsType(source, R.id.rl_daojishi_buju, "field 'rl_daojishi_buju'", RelativeLayout.class);
    target.tv_informtion =
        Utils.findRequiredViewAsType(source, R.id.tv_informtion, "field 'tv_informtion'", TextView.class);
    target.tv_shengyushijian =
        Utils.findRequiredViewAsType(source, R.id.tv_shengyushijian, "field 'tv_shengyushijian'", TextView.class);
    target.tv_right_infomtion =
        Utils.findRequiredViewAsType(source, R.id.tv_right_infomtion, "field 'tv_right_infomtion'", TextView.class);
    // A clickable view is found once and then cast separately, so the same instance can fill the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_detail_risk, "field 'tvRisk' and method 'myOnClick'");
    target.tvRisk = Utils.castView(view, R.id.tv_detail_risk, "field 'tvRisk'", TextView.class);
    viewDetailRisk = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A second tap
    // on any of these views, arriving before that flag is reset, is dropped rather than calling
    // myOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same myOnClick with the clicked view, so the
        // activity can only tell the sources apart by the view it receives, for example by its ID.
        target.myOnClick(v);
      }
    });
    target.ll_xiangqingkuang =
        Utils.findRequiredViewAsType(source, R.id.ll_xiangqingkuang, "field 'll_xiangqingkuang'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget type with this ID is accepted.
    target.xuxian = Utils.findRequiredView(source, R.id.xuxian, "field 'xuxian'");
    // Same find, cast, remember and listen sequence as the risk view. The saved reference is what
    // unbind later uses to clear the listener.
    view = Utils.findRequiredView(source, R.id.rl_related_documents, "field 'rl_related_documents' and method 'myOnClick'");
    target.rl_related_documents =
        Utils.castView(view, R.id.rl_related_documents, "field 'rl_related_documents'", RelativeLayout.class);
    viewRelatedDocuments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // Repay plan row: it fills a field and also routes clicks to myOnClick.
    view = Utils.findRequiredView(source, R.id.rl_repay_plan, "field 'rl_repay_plan' and method 'myOnClick'");
    target.rl_repay_plan = Utils.castView(view, R.id.rl_repay_plan, "field 'rl_repay_plan'", RelativeLayout.class);
    viewRepayPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The right footer text is wired before the middle one. Both end in the same handler, so the
    // order has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnClick'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnClick'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    viewFootMidle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // Here the field name differs from the layout ID (svEnterpriseLoan from
    // sv_enterprise_loan_item_detail). Renaming either one means editing this line.
    target.svEnterpriseLoan = Utils.findRequiredViewAsType(source, R.id.sv_enterprise_loan_item_detail, "field 'svEnterpriseLoan'", PullToRefreshScrollView.class);
    target.ll_enterprise_qx = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_qx, "field 'll_enterprise_qx'", LinearLayout.class);
    target.tv_enterprise_desrection2 = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_desrection2, "field 'tv_enterprise_desrection2'", TextView.class);
    // The tvRl1 and tvRl2 fields map to the enterpriseloandetail_rl1 and _rl2 IDs. The description
    // string names the field, not the ID, so an error message points to the Java side.
    target.tvRl1 = Utils.findRequiredViewAsType(source, R.id.tv_enterpriseloandetail_rl1, "field 'tvRl1'", TextView.class);
    target.tvRl2 = Utils.findRequiredViewAsType(source, R.id.tv_enterpriseloandetail_rl2, "field 'tvRl2'", TextView.class);
    target.tvEarlyRepay = Utils.findRequiredViewAsType(source, R.id.tv_early_repay, "field 'tvEarlyRepay'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCreditAssignment = Utils.findRequiredViewAsType(source, R.id.tv_credit_assignment, "field 'tvCreditAssignment'", TextView.class);
    // The repay view is both a field and a click source. Its reference goes to viewRepay for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_repay, "field 'tv_repay' and method 'myOnClick'");
    target.tv_repay = Utils.castView(view, R.id.tv_repay, "field 'tv_repay'", TextView.class);
    viewRepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    target.ll_credit_assignment = Utils.findRequiredViewAsType(source, R.id.ll_credit_assignment, "field 'll_credit_assignment'", LinearLayout.class);
    target.tvNoAwoardTop = Utils.findRequiredViewAsType(source, R.id.tv_no_award_top, "field 'tvNoAwoardTop'", TextView.class);
    target.tvNoAwoard = Utils.findRequiredViewAsType(source, R.id.tv_no_award, "field 'tvNoAwoard'", TextView.class);
    // Image fields such as imgredpacket and img1 are bound by type only. No listener is attached
    // to any ImageView here.
    target.imgredpacket = Utils.findRequiredViewAsType(source, R.id.img_eld_redpacket, "field 'imgredpacket'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_fragmententerprise_1, "field 'img1'", ImageView.class);
    target.imgexperience = Utils.findRequiredViewAsType(source, R.id.img_eld_experience, "field 'imgexperience'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_fragmententerprise_2, "field 'img2'", ImageView.class);
    target.imginterest = Utils.findRequiredViewAsType(source, R.id.img_eld_interest, "field 'imginterest'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_fragmententerprise_3, "field 'img3'", ImageView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // The description mentions only the method, so no field in the activity receives this view. It
    // is reachable only through viewNewhandAgreement.
    view = Utils.findRequiredView(source, R.id.rl_newhand_agreement, "method 'myOnClick'");
    viewNewhandAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // Click-only binding, like the one above. The view has no activity field.
    view = Utils.findRequiredView(source, R.id.rl_information, "method 'myOnClick'");
    viewInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_investment_record, "method 'myOnClick'");
    viewInvestmentRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The anquanbaozhang ID ends in _qyd, while the field here drops that suffix. The lookup uses
    // the full ID.
    view = Utils.findRequiredView(source, R.id.rl_anquanbaozhang_qyd, "method 'myOnClick'");
    viewAnquanbaozhang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnClick'");
    viewSafetyAssurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_EnterpriseLoanDetails target = this.target;
    // A second unbind, or an unbind after a failed clear, ends here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call sees null and throws at the check
    // above.
    this.target = null;

    // Every bound field of the activity is reset so that, after unbind, the activity no longer
    // holds views from the old layout.
    target.ll_canuse = null;
    target.tv_percent = null;
    target.tv_monkey = null;
    target.tv_term = null;
    target.tv_title = null;
    target.tv_beginamount = null;
    target.tv_repaytype = null;
    target.roundProgressBar = null;
    target.tv_data = null;
    target.start = null;
    target.tv_date_desrection = null;
    target.rl_daojishi_buju = null;
    target.tv_informtion = null;
    target.tv_shengyushijian = null;
    target.tv_right_infomtion = null;
    target.tvRisk = null;
    target.ll_xiangqingkuang = null;
    target.xuxian = null;
    target.rl_related_documents = null;
    target.rl_repay_plan = null;
    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;
    target.svEnterpriseLoan = null;
    target.ll_enterprise_qx = null;
    target.tv_enterprise_desrection2 = null;
    target.tvRl1 = null;
    target.tvRl2 = null;
    target.tvEarlyRepay = null;
    target.tvCompany = null;
    target.tvCreditAssignment = null;
    target.tv_repay = null;
    target.ll_credit_assignment = null;
    target.tvNoAwoardTop = null;
    target.tvNoAwoard = null;
    target.imgredpacket = null;
    target.img1 = null;
    target.imgexperience = null;
    target.img2 = null;
    target.imginterest = null;
    target.img3 = null;
    target.rlParent = null;

    // Listeners are removed through the stored references rather than through the activity's
    // fields, because those fields are already null at this point and five of these views never
    // had one.
    viewDetailRisk.setOnClickListener(null);
    viewDetailRisk = null;
    viewRelatedDocuments.setOnClickListener(null);
    viewRelatedDocuments = null;
    viewRepayPlan.setOnClickListener(null);
    viewRepayPlan = null;
    viewFootRight1.setOnClickListener(null);
    viewFootRight1 = null;
    viewFootMidle1.setOnClickListener(null);
    viewFootMidle1 = null;
    viewRepay.setOnClickListener(null);
    viewRepay = null;
    viewNewhandAgreement.setOnClickListener(null);
    viewNewhandAgreement = null;
    viewInformation.setOnClickListener(null);
    viewInformation = null;
    viewInvestmentRecord.setOnClickListener(null);
    viewInvestmentRecord = null;
    viewAnquanbaozhang.setOnClickListener(null);
    viewAnquanbaozhang = null;
    viewSafetyAssurance.setOnClickListener(null);
    viewSafetyAssurance = null;
  }
}
