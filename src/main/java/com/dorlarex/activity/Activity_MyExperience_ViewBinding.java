/*
 * Binds the views of an Activity_MyExperience layout to that activity's fields and sends taps on
 * nine of them to its Onclick method, following Butter Knife's Unbinder contract. The constructor
 * looks up each id under a source view and writes typed references onto the target. It also keeps
 * a private handle to every view that gets a click listener. unbind may run once afterward: it
 * nulls the target's fields, detaches the listeners through those handles and drops them. All of
 * it is marked for the UI thread because it touches views.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.MultipleRadioGroup;

public class Activity_MyExperience_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is what makes a second unbind call
   * throw.
   */
  private Activity_MyExperience target;

  /**
   * Private handles to each view that got a click listener, held so unbind can detach exactly
   * those listeners; the last three (reward, rule and exchange rows) have no matching field on the
   * target at all.
   */
  private View llTitleLeftView;
  private View llTitleRightView;
  private View tvCloseView;
  private View btConfirmView;
  private View tvInviteView;
  private View tvInvestView;
  private View rewardLargessView;
  private View ruleAwardView;
  private View exchangeAwardView;

  @UiThread
  public Activity_MyExperience_ViewBinding(Activity_MyExperience target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's full view tree; calling this before the content view is set makes the first
    // lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_MyExperience_ViewBinding(final Activity_MyExperience target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the quoted field, when the id is
    // absent. findRequiredViewAsType and castView also throw when the view is not of the given
    // class. A layout change that drops or retypes any of these ids therefore fails here at bind
    // time, not later as a null.
    target.dlFilter = Utils.findRequiredViewAsType(source, R.id.drawer_redpacket, "field 'dlFilter'", DrawerLayout.class);
    // A view that is both a field and a click target is found once, cast into the field, kept in
    // its private handle and then given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.ll_header_left, "field 'll_title_left' and method 'Onclick'");
    target.ll_title_left = Utils.castView(view, R.id.ll_header_left, "field 'll_title_left'", LinearLayout.class);
    llTitleLeftView = view;
    // DebouncingOnClickListener passes one click and ignores more until the main thread has run
    // again, so a fast double tap reaches Onclick once. Every listener here calls the same
    // Onclick, which has to tell sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tv_title_left'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_title_right' and method 'Onclick'");
    target.ll_title_right = Utils.castView(view, R.id.ll_header_right, "field 'll_title_right'", LinearLayout.class);
    llTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_title_right'", TextView.class);
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_header_middle, "field 'tv_title_middle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rp_close, "field 'tvClose' and method 'Onclick'");
    target.tvClose = Utils.castView(view, R.id.tv_rp_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rp_comfirm, "field 'btConfirm' and method 'Onclick'");
    target.btConfirm = Utils.castView(view, R.id.btn_rp_comfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    // The filter group and the four radio buttons below are bound as plain fields with no
    // listeners, so any selection handling is up to the activity.
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_fr_fliter, "field 'rgFilter'", MultipleRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_rp_invite, "field 'tvInvite' and method 'Onclick'");
    target.tvInvite = Utils.castView(view, R.id.tv_rp_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rp_invest, "field 'tvInvest' and method 'Onclick'");
    target.tvInvest = Utils.castView(view, R.id.tv_rp_invest, "field 'tvInvest'", TextView.class);
    tvInvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_allred, "field 'rbAll'", RadioButton.class);
    target.rbEnable = Utils.findRequiredViewAsType(source, R.id.rb_enable, "field 'rbEnable'", RadioButton.class);
    target.rbUsed = Utils.findRequiredViewAsType(source, R.id.rb_used, "field 'rbUsed'", RadioButton.class);
    target.rbOverdue = Utils.findRequiredViewAsType(source, R.id.rb_overdue, "field 'rbOverdue'", RadioButton.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvCanuseTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_counttitle, "field 'tvCanuseTitle'", TextView.class);
    target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_award_count, "field 'tvCanuse'", TextView.class);
    target.tvUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_usedtitle, "field 'tvUsedTitle'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange_award, "field 'tvExchange'", TextView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_award_used, "field 'tvUsed'", TextView.class);
    target.tvOverdueTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_overduetitle, "field 'tvOverdueTitle'", TextView.class);
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_award_overdue, "field 'tvOverdue'", TextView.class);
    // The pull-to-refresh scroll view and the list inside it are bound as fields only; refresh and
    // item listeners are not set here.
    target.sv_award = Utils.findRequiredViewAsType(source, R.id.sv_award, "field 'sv_award'", PullToRefreshScrollView.class);
    target.lv_award = Utils.findRequiredViewAsType(source, R.id.lv_award, "field 'lv_award'", ListViewForScrollView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_award_nodata, "field 'tvNoData'", TextView.class);
    target.tv_rule_award = Utils.findRequiredViewAsType(source, R.id.tv_rule_award, "field 'tv_rule_award'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_Reward_Largess, "field 'tvReward'", TextView.class);
    // These three rows are found only for their clicks. Nothing is written to the target, so the
    // private handle is the only reference this class keeps to each of them.
    view = Utils.findRequiredView(source, R.id.rl_tv_Reward_Largess, "method 'Onclick'");
    rewardLargessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rule_award, "method 'Onclick'");
    ruleAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange_award, "method 'Onclick'");
    exchangeAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so a repeated call sees null and
    // throws instead of touching views a second time.
    Activity_MyExperience target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields keeps the activity from holding its views after unbind; activity
    // code that uses these fields afterward will meet null.
    target.dlFilter = null;
    target.ll_title_left = null;
    target.tv_title_left = null;
    target.ll_title_right = null;
    target.tv_title_right = null;
    target.tv_title_middle = null;
    target.tvClose = null;
    target.btConfirm = null;
    target.rgFilter = null;
    target.tvInvite = null;
    target.tvInvest = null;
    target.rbAll = null;
    target.rbEnable = null;
    target.rbUsed = null;
    target.rbOverdue = null;
    target.rlParent = null;
    target.tvCanuseTitle = null;
    target.tvCanuse = null;
    target.tvUsedTitle = null;
    target.tvExchange = null;
    target.tvUsed = null;
    target.tvOverdueTitle = null;
    target.tvOverdue = null;
    target.sv_award = null;
    target.lv_award = null;
    target.tvNoData = null;
    target.tv_rule_award = null;
    target.tvReward = null;

    // Each listener is removed before its handle is dropped, so the view no longer holds an
    // anonymous listener that refers back to the target.
    llTitleLeftView.setOnClickListener(null);
    llTitleLeftView = null;
    llTitleRightView.setOnClickListener(null);
    llTitleRightView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvInvestView.setOnClickListener(null);
    tvInvestView = null;
    rewardLargessView.setOnClickListener(null);
    rewardLargessView = null;
    ruleAwardView.setOnClickListener(null);
    ruleAwardView = null;
    exchangeAwardView.setOnClickListener(null);
    exchangeAwardView = null;
  }
}
