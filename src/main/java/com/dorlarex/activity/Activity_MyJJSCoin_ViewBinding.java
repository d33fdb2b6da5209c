/*
 * Connects Activity_MyJJSCoin's annotated fields to views found under a root view and routes
 * clicks on eight of those views to the activity's onClick. Each lookup throws if the view is
 * missing or has another type, naming the field or method in the message. References to the
 * clickable views are kept so unbind can detach their listeners; unbind also nulls every bound
 * field on the target and may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.MultipleRadioGroup;

public class Activity_MyJJSCoin_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private Activity_MyJJSCoin target;
  /**
   * The clickable views are held here only so unbind can remove their listeners; the two info
   * views have no field in the activity.
   */
  private View llHeaderLeftView;
  private View llHeaderRightView;
  private View closeDrawerView;
  private View confirmView;
  private View ruleView;
  private View exchangeView;
  private View availableInfoView;
  private View growUpInfoView;

  @UiThread
  public Activity_MyJJSCoin_ViewBinding(Activity_MyJJSCoin target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_MyJJSCoin_ViewBinding(final Activity_MyJJSCoin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted description appears only
    // in the exception thrown when the id is absent or the type differs.
    target.dlFilter = Utils.findRequiredViewAsType(source, R.id.drawerlayout_myjjscoin, "field 'dlFilter'", DrawerLayout.class);
    // Views that also take a click are looked up first and cast separately, so the same reference
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_header_left, "field 'll_title_left' and method 'onClick'");
    target.ll_title_left = Utils.castView(view, R.id.ll_header_left, "field 'll_title_left'", LinearLayout.class);
    llHeaderLeftView = view;
    // DebouncingOnClickListener ignores further clicks arriving in quick succession before
    // forwarding to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tv_title_left'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_title_right' and method 'onClick'");
    target.ll_title_right = Utils.castView(view, R.id.ll_header_right, "field 'll_title_right'", LinearLayout.class);
    llHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_title_right'", TextView.class);
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_header_middle, "field 'tv_title_middle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_myjjscoindrawer_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_myjjscoindrawer_close, "field 'tvClose'", TextView.class);
    closeDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myjjscoindrawer_comfirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.btn_myjjscoindrawer_comfirm, "field 'btConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_myjjscoin_fliter, "field 'rgFilter'", MultipleRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rl_myjjscoin_rule, "field 'rl_rule' and method 'onClick'");
    target.rl_rule = Utils.castView(view, R.id.rl_myjjscoin_rule, "field 'rl_rule'", RelativeLayout.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myjjscoin_exchange, "field 'rl_exchange' and method 'onClick'");
    target.rl_exchange = Utils.castView(view, R.id.rl_myjjscoin_exchange, "field 'rl_exchange'", RelativeLayout.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_myjjscoin_available, "field 'tvAvailable'", TextView.class);
    target.tvYearDue = Utils.findRequiredViewAsType(source, R.id.tv_myjjscoin_yeardue, "field 'tvYearDue'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_myjjscoin_exchanged, "field 'tvExchange'", TextView.class);
    target.tvFreeze = Utils.findRequiredViewAsType(source, R.id.tv_cointab_freeze, "field 'tvFreeze'", TextView.class);
    target.tvDue = Utils.findRequiredViewAsType(source, R.id.tv_cointab_due, "field 'tvDue'", TextView.class);
    target.tvDeduct = Utils.findRequiredViewAsType(source, R.id.tv_cointab_deduct, "field 'tvDeduct'", TextView.class);
    target.tvGrowUp = Utils.findRequiredViewAsType(source, R.id.tv_myjjscion_growup, "field 'tvGrowUp'", TextView.class);
    target.svMyJJSCoin = Utils.findRequiredViewAsType(source, R.id.sv_myjjscoin, "field 'svMyJJSCoin'", PullToRefreshScrollView.class);
    target.lvMyJJSCoin = Utils.findRequiredViewAsType(source, R.id.lv_myjjscoin, "field 'lvMyJJSCoin'", ListViewForScrollView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_myjjscoin_nodata, "field 'tvNodata'", TextView.class);
    // Bound only for the click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_myjjscoin_availableinfo, "method 'onClick'");
    availableInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myjjscion_growupinfo, "method 'onClick'");
    growUpInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    Activity_MyJJSCoin target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call hits the guard above.
    this.target = null;


    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.dlFilter = null;
    target.ll_title_left = null;
    target.tv_title_left = null;
    target.ll_title_right = null;
    target.tv_title_right = null;
    target.tv_title_middle = null;
    target.tvClose = null;
    target.btConfirm = null;
    target.rgFilter = null;
    target.rl_rule = null;
    target.rl_exchange = null;
    target.tvAvailable = null;
    target.tvYearDue = null;
    target.tvExchange = null;
    target.tvFreeze = null;
    target.tvDue = null;
    target.tvDeduct = null;
    target.tvGrowUp = null;
    target.svMyJJSCoin = null;
    target.lvMyJJSCoin = null;
    target.tvNodata = null;

    // Listeners are detached so these views no longer reference the binding or the activity.
    llHeaderLeftView.setOnClickListener(null);
    llHeaderLeftView = null;
    llHeaderRightView.setOnClickListener(null);
    llHeaderRightView = null;
    closeDrawerView.setOnClickListener(null);
    closeDrawerView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    availableInfoView.setOnClickListener(null);
    availableInfoView = null;
    growUpInfoView.setOnClickListener(null);
    growUpInfoView = null;
  }
}
