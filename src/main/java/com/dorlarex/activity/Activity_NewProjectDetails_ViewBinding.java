/*
 * Binds Activity_NewProjectDetails to its view tree. Display views, including a
 * View_roundProgressBar and a PullToRefreshScrollView, are found by id and stored in the
 * activity's fields. Ten views send clicks to the single method myOnClick. Five of those clicked
 * views are also stored as fields; the other five only get a listener. Every clicked view is kept
 * in this class so unbind can detach its listener after nulling the activity's fields.
 * Construction must come after the layout is set, and unbind works once.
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

public class Activity_NewProjectDetails_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that to refuse a second call.
   */
  private Activity_NewProjectDetails target;

  /**
   * The ten fields from here down hold the clicked views solely so unbind can clear their
   * listeners.
   */
  private View viewDetailRisk;

  private View viewRepay;

  private View viewFootRight;

  private View viewFootMiddle;

  private View viewNewhandXq;

  private View viewNewhandAgreement;

  private View viewInformation;

  private View viewInvestmentRecord;

  private View viewAnquanbaozhang;

  private View viewSafetyAssurance;

  @UiThread
  public Activity_NewProjectDetails_ViewBinding(Activity_NewProjectDetails target) {
    // The decor view is the search root, so the activity's content must already be inflated or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_NewProjectDetails_ViewBinding(final Activity_NewProjectDetails target, View source) {
    this.target = target;

    View view;
    // The first view is both a field and a click source: it is found untyped, cast for tvRisk, and
    // the untyped reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_detail_risk, "field 'tvRisk' and method 'myOnClick'");
    target.tvRisk = Utils.castView(view, R.id.tv_detail_risk, "field 'tvRisk'", TextView.class);
    viewDetailRisk = view;
    // A debounced click blocks further clicks on any debounced view until a re-enable step posted
    // on the main thread runs, so rapid taps reach myOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter, keeping the activity reachable through
        // this view until unbind removes it.
        target.myOnClick(v);
      }
    });
    // Each required lookup throws IllegalStateException with the quoted field description if the
    // id is missing; a view of another class fails in the cast.
    target.ll_canuse = Utils.findRequiredViewAsType(source, R.id.ll_canuse, "field 'll_canuse'", LinearLayout.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_monkey = Utils.findRequiredViewAsType(source, R.id.tv_monkey, "field 'tv_monkey'", TextView.class);
    target.tv_term = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tv_term'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_beginamount = Utils.findRequiredViewAsType(source, R.id.tv_beginamount, "field 'tv_beginamount'", TextView.class);
    target.tv_repaytype = Utils.findRequiredViewAsType(source, R.id.tv_repaytype, "field 'tv_repaytype'", TextView.class);
    // tv_repay follows the same find, cast, keep and listen sequence as tvRisk.
    view = Utils.findRequiredView(source, R.id.tv_repay, "field 'tv_repay' and method 'myOnClick'");
    target.tv_repay = Utils.castView(view, R.id.tv_repay, "field 'tv_repay'", TextView.class);
    viewRepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The view at this id must be an instance of the custom View_roundProgressBar class, or the
    // cast throws.
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", View_roundProgressBar.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.tv_date_desrection = Utils.findRequiredViewAsType(source, R.id.tv_date_desrection, "field 'tv_date_desrection'", TextView.class);
    target.rl_daojishi_buju = Utils.findRequiredViewAsType(source, R.id.rl_daojishi_buju, "field 'rl_daojishi_buju'", RelativeLayout.class);
    target.tv_informtion = Utils.findRequiredViewAsType(source, R.id.tv_informtion, "field 'tv_informtion'", TextView.class);
    target.tv_shengyushijian = Utils.findRequiredViewAsType(source, R.id.tv_shengyushijian, "field 'tv_shengyushijian'", TextView.class);
    target.tv_right_infomtion = Utils.findRequiredViewAsType(source, R.id.tv_right_infomtion, "field 'tv_right_infomtion'", TextView.class);
    // xuxian is stored as a plain View, so only its presence is checked, not its class.
    target.xuxian = Utils.findRequiredView(source, R.id.xuxian, "field 'xuxian'");
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnClick'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnClick'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    viewFootMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The field is typed as the pull-to-refresh scroll view, so the layout must use that class at
    // this id.
    target.svNewHand = Utils.findRequiredViewAsType(source, R.id.sv_newhand_item_detail, "field 'svNewHand'", PullToRefreshScrollView.class);
    target.ll_newhand_details_qx = Utils.findRequiredViewAsType(source, R.id.ll_newhand_details_qx, "field 'll_newhand_details_qx'", LinearLayout.class);
    target.tv_date_desrection2 = Utils.findRequiredViewAsType(source, R.id.tv_date_desrection2, "field 'tv_date_desrection2'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_newhand_company, "field 'tvCompany'", TextView.class);
    target.tvNoAwoardTop = Utils.findRequiredViewAsType(source, R.id.tv_no_award_top, "field 'tvNoAwoardTop'", TextView.class);
    target.tvNoAwoard = Utils.findRequiredViewAsType(source, R.id.tv_no_award, "field 'tvNoAwoard'", TextView.class);
    target.imgredpacket = Utils.findRequiredViewAsType(source, R.id.img_eld_redpacket, "field 'imgredpacket'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_fragmententerprise_1, "field 'img1'", ImageView.class);
    target.imgexperience = Utils.findRequiredViewAsType(source, R.id.img_eld_experience, "field 'imgexperience'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_fragmententerprise_2, "field 'img2'", ImageView.class);
    target.imginterest = Utils.findRequiredViewAsType(source, R.id.img_eld_interest, "field 'imginterest'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_fragmententerprise_3, "field 'img3'", ImageView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvEarlyRepay = Utils.findRequiredViewAsType(source, R.id.tv_early_repay, "field 'tvEarlyRepay'", TextView.class);
    target.tvCreditAssignment = Utils.findRequiredViewAsType(source, R.id.tv_credit_assignment, "field 'tvCreditAssignment'", TextView.class);
    target.ll_credit_assignment = Utils.findRequiredViewAsType(source, R.id.ll_credit_assignment, "field 'll_credit_assignment'", LinearLayout.class);
    // rl_newhand_xq is the last view that is both stored and clicked; it is cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_newhand_xq, "field 'rl_newhand_xq' and method 'myOnClick'");
    target.rl_newhand_xq = Utils.castView(view, R.id.rl_newhand_xq, "field 'rl_newhand_xq'", RelativeLayout.class);
    viewNewhandXq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // From here on, the clicked views have no activity field; the description names only the
    // method, and the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.rl_newhand_agreement, "method 'myOnClick'");
    viewNewhandAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The same pattern repeats for the information row: required lookup, keep the reference,
    // attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_information, "method 'myOnClick'");
    viewInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The investment record row is bound the same way, listener only.
    view = Utils.findRequiredView(source, R.id.rl_investment_record, "method 'myOnClick'");
    viewInvestmentRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The rl_anquanbaozhang row gets a listener only.
    view = Utils.findRequiredView(source, R.id.rl_anquanbaozhang, "method 'myOnClick'");
    viewAnquanbaozhang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // rl_safety_assurance is the tenth and last click source; all ten listeners pass their own
    // view to myOnClick, which is how the activity tells them apart.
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
    Activity_NewProjectDetails target = this.target;
    // Nulling target up front makes unbind one-shot; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, in binding order, so the activity holds
    // no view references after unbind.
    target.tvRisk = null;
    target.ll_canuse = null;
    target.tv_percent = null;
    target.tv_monkey = null;
    target.tv_term = null;
    target.tv_title = null;
    target.tv_beginamount = null;
    target.tv_repaytype = null;
    target.tv_repay = null;
    target.roundProgressBar = null;
    target.tv_data = null;
    target.start = null;
    target.tv_date_desrection = null;
    target.rl_daojishi_buju = null;
    target.tv_informtion = null;
    target.tv_shengyushijian = null;
    target.tv_right_infomtion = null;
    target.xuxian = null;
    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;
    target.svNewHand = null;
    target.ll_newhand_details_qx = null;
    target.tv_date_desrection2 = null;
    target.tvCompany = null;
    target.tvNoAwoardTop = null;
    target.tvNoAwoard = null;
    target.imgredpacket = null;
    target.img1 = null;
    target.imgexperience = null;
    target.img2 = null;
    target.imginterest = null;
    target.img3 = null;
    target.rlParent = null;
    target.tvEarlyRepay = null;
    target.tvCreditAssignment = null;
    target.ll_credit_assignment = null;
    target.rl_newhand_xq = null;

    // Each listener is cleared before its reference is dropped, which frees the activity captured
    // by the anonymous class. All ten fields were set unconditionally in the constructor, so none
    // is null here.
    viewDetailRisk.setOnClickListener(null);
    viewDetailRisk = null;
    viewRepay.setOnClickListener(null);
    viewRepay = null;
    viewFootRight.setOnClickListener(null);
    viewFootRight = null;
    viewFootMiddle.setOnClickListener(null);
    viewFootMiddle = null;
    viewNewhandXq.setOnClickListener(null);
    viewNewhandXq = null;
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
