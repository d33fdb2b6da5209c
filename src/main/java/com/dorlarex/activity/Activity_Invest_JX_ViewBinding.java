/*
 * Binds the views of Activity_Invest_JX and connects five clickable views to the activity's single
 * onClick through debouncing listeners: the red packet row, the red packet rule row, the agreement
 * text, the commit button and the agreement-sign view. Each clickable view is kept in its own
 * field here, so unbind can detach its listener after the activity's fields are cleared. The
 * agreement-sign view gets a listener but no activity field. Construction needs the layout in
 * place, and unbind may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;

public class Activity_Invest_JX_ViewBinding implements Unbinder {
  private Activity_Invest_JX target;

  /**
   * These five references exist only so unbind can remove listeners. They mirror the clickable
   * views in binding order.
   */
  private View viewRedpacket;

  private View viewRedpacketRule;

  private View viewAgreement;

  private View viewCommit;

  private View viewAgreementSign;

  @UiThread
  public Activity_Invest_JX_ViewBinding(Activity_Invest_JX target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Invest_JX_ViewBinding(final Activity_Invest_JX target, View source) {
    this.target = target;

    View view;
    // The layout must put the pull-to-refresh library's PullToRefreshScrollView at this id, or the
    // typed lookup fails.
    target.svInvest = Utils.findRequiredViewAsType(source, R.id.sv_invest, "field 'svInvest'", PullToRefreshScrollView.class);
    target.tv_money_remain = Utils.findRequiredViewAsType(source, R.id.tv_money_remain, "field 'tv_money_remain'", TextView.class);
    target.tv_investablemoney_remain = Utils.findRequiredViewAsType(source, R.id.tv_investablemoney_remain, "field 'tv_investablemoney_remain'", TextView.class);
    target.rl_tendermoney = Utils.findRequiredViewAsType(source, R.id.rl_tendermoney, "field 'rl_tendermoney'", RelativeLayout.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    target.tv_earnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tv_earnings'", TextView.class);
    // Each clickable view follows the same pattern: one required lookup, a cast into the activity
    // field, a stored reference, then a debouncing listener that forwards the view.
    view = Utils.findRequiredView(source, R.id.rl_redpacket, "field 'rl_redpacket' and method 'onClick'");
    target.rl_redpacket = Utils.castView(view, R.id.rl_redpacket, "field 'rl_redpacket'", RelativeLayout.class);
    viewRedpacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick with the clicked view, so the activity has to
        // tell the views apart itself.
        target.onClick(v);
      }
    });
    target.llInvestRed = Utils.findRequiredViewAsType(source, R.id.ll_invest_red, "field 'llInvestRed'", LinearLayout.class);
    target.tv_redpacket_count = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_count, "field 'tv_redpacket_count'", TextView.class);
    target.tv_isused = Utils.findRequiredViewAsType(source, R.id.tv_isused, "field 'tv_isused'", TextView.class);
    target.tv_redpacket = Utils.findRequiredViewAsType(source, R.id.tv_redpacket, "field 'tv_redpacket'", TextView.class);
    target.img_rightarrows = Utils.findRequiredViewAsType(source, R.id.img_rightarrows, "field 'img_rightarrows'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_redpacket_rule, "field 'rl_redpacket_rule' and method 'onClick'");
    target.rl_redpacket_rule = Utils.castView(view, R.id.rl_redpacket_rule, "field 'rl_redpacket_rule'", RelativeLayout.class);
    viewRedpacketRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_paymoney_actual = Utils.findRequiredViewAsType(source, R.id.tv_paymoney_actual, "field 'tv_paymoney_actual'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click method is bound here. No activity field receives this view, so
    // viewAgreementSign is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_agreement_sign, "method 'onClick'");
    viewAgreementSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Invest_JX target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity drop its references to the views, while the binding still
    // holds the clickable ones until their listeners are removed.
    target.svInvest = null;
    target.tv_money_remain = null;
    target.tv_investablemoney_remain = null;
    target.rl_tendermoney = null;
    target.edit_money = null;
    target.tv_earnings = null;
    target.rl_redpacket = null;
    target.llInvestRed = null;
    target.tv_redpacket_count = null;
    target.tv_isused = null;
    target.tv_redpacket = null;
    target.img_rightarrows = null;
    target.rl_redpacket_rule = null;
    target.tv_paymoney_actual = null;
    target.cb_agree = null;
    target.tv_agreement = null;
    target.btn_commit = null;

    // Each listener is removed before its reference is dropped, so clicks after unbind no longer
    // reach the activity's onClick.
    viewRedpacket.setOnClickListener(null);
    viewRedpacket = null;
    viewRedpacketRule.setOnClickListener(null);
    viewRedpacketRule = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewAgreementSign.setOnClickListener(null);
    viewAgreementSign = null;
  }
}
