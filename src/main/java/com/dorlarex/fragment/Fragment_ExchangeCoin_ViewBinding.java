/*
 * Binds the coin-exchange screen's views into a Fragment_ExchangeCoin: a pull-to-refresh scroll
 * container, the coin and no-data labels, two clickable rule and record rows, and three section
 * layouts, each paired with a GridViewForScrollView. Only the two rows get listeners, and both
 * forward to the fragment's myOnclick, which receives the clicked view to tell them apart. unbind
 * nulls each of the eleven fields it set and detaches both listeners, so the fragment holds no
 * views from this layout afterwards.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.GridViewForScrollView;

public class Fragment_ExchangeCoin_ViewBinding implements Unbinder {
  private Fragment_ExchangeCoin target;

  private View rlRuleView;
  private View rlRecordView;

  @UiThread
  public Fragment_ExchangeCoin_ViewBinding(final Fragment_ExchangeCoin target, View source) {
    this.target = target;

    View view;
    target.svExchangeCoin = Utils.findRequiredViewAsType(source, R.id.sv_exchange_coin, "field 'svExchangeCoin'", PullToRefreshScrollView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_available_coin, "field 'tvCoins'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_exchange_coin_nodata, "field 'tvNodata'", TextView.class);
    // findRequiredView is followed by castView, rather than a single findRequiredViewAsType call,
    // so that one untyped view can be kept in rlRuleView for the listener and also cast for the
    // fragment's RelativeLayout field.
    view = Utils.findRequiredView(source, R.id.rl_rule_coin, "field 'rlRule' and method 'myOnclick'");
    target.rlRule = Utils.castView(view, R.id.rl_rule_coin, "field 'rlRule'", RelativeLayout.class);
    rlRuleView = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // fast double tap reaches myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange_record, "field 'rlRecord' and method 'myOnclick'");
    target.rlRecord = Utils.castView(view, R.id.rl_exchange_record, "field 'rlRecord'", RelativeLayout.class);
    rlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    target.llAward = Utils.findRequiredViewAsType(source, R.id.ll_exchange_coin_award, "field 'llAward'", LinearLayout.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_exchange_coin_card, "field 'llCard'", LinearLayout.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_exchange_coin_gift, "field 'llGift'", LinearLayout.class);
    target.gvAward = Utils.findRequiredViewAsType(source, R.id.gv_exchange_award, "field 'gvAward'", GridViewForScrollView.class);
    target.gvCard = Utils.findRequiredViewAsType(source, R.id.gv_exchange_card, "field 'gvCard'", GridViewForScrollView.class);
    target.gvGift = Utils.findRequiredViewAsType(source, R.id.gv_exchange_gift, "field 'gvGift'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_ExchangeCoin target = this.target;
    // A second call finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svExchangeCoin = null;
    target.tvCoins = null;
    target.tvNodata = null;
    target.rlRule = null;
    target.rlRecord = null;
    target.llAward = null;
    target.llCard = null;
    target.llGift = null;
    target.gvAward = null;
    target.gvCard = null;
    target.gvGift = null;

    rlRuleView.setOnClickListener(null);
    rlRuleView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
  }
}
