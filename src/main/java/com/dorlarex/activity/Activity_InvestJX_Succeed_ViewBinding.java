/*
 * Binds Activity_InvestJX_Succeed's view fields from its layout and wires seven clickable views to
 * the activity's one onClick. The constructor finds each view by id and casts it to the field's
 * type. For clickable views it also keeps the view in a private field and attaches a debouncing
 * listener. unbind reverses this: it nulls the target's fields, detaches every kept listener and
 * drops the kept views, and can run only once.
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

import com.dorlarex.app.R;

public class Activity_InvestJX_Succeed_ViewBinding implements Unbinder {
  private Activity_InvestJX_Succeed target;

  /**
   * Each of the seven private views keeps a clickable view so unbind can remove its listener.
   */
  private View viewContinue;

  private View viewBackToHome;

  private View viewLottery;

  private View viewCash;

  private View viewBi;

  private View viewFinish;

  private View viewShare;

  @UiThread
  public Activity_InvestJX_Succeed_ViewBinding(Activity_InvestJX_Succeed target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_InvestJX_Succeed_ViewBinding(final Activity_InvestJX_Succeed target,
      View source) {
    this.target = target;

    View view;
    // The description strings are used only in the exception thrown when an id is missing or the
    // view has the wrong type.
    target.tv_investsum = Utils.findRequiredViewAsType(source, R.id.tv_investsum, "field 'tv_investsum'", TextView.class);
    target.llNoConfig = Utils.findRequiredViewAsType(source, R.id.ll_invest_no_config, "field 'llNoConfig'", LinearLayout.class);
    // Clickable views are found once and reused for both the field cast and the listener, which
    // the kept-view field also holds.
    view = Utils.findRequiredView(source, R.id.ll_invest_continue, "field 'llContinue' and method 'onClick'");
    target.llContinue = Utils.castView(view, R.id.ll_invest_continue, "field 'llContinue'", LinearLayout.class);
    viewContinue = view;
    // Drops repeated taps that arrive before the previous one is handled, then calls the
    // activity's shared onClick. The activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invest_back_to_home, "field 'llBackToHome' and method 'onClick'");
    target.llBackToHome = Utils.castView(view, R.id.ll_invest_back_to_home, "field 'llBackToHome'", LinearLayout.class);
    viewBackToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_success_lottery, "field 'successLottery' and method 'onClick'");
    target.successLottery = Utils.castView(view, R.id.rl_success_lottery, "field 'successLottery'", RelativeLayout.class);
    viewLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are bound with a single typed lookup and get no listener.
    target.lotteryDrawTime = Utils.findRequiredViewAsType(source, R.id.tv_lottery_draw_time, "field 'lotteryDrawTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_success_cash, "field 'successCash' and method 'onClick'");
    target.successCash = Utils.castView(view, R.id.rl_success_cash, "field 'successCash'", RelativeLayout.class);
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lotteryCash = Utils.findRequiredViewAsType(source, R.id.tv_lottery_cash, "field 'lotteryCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_success_bi, "field 'successBi' and method 'onClick'");
    target.successBi = Utils.castView(view, R.id.rl_success_bi, "field 'successBi'", RelativeLayout.class);
    viewBi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lotteryBi = Utils.findRequiredViewAsType(source, R.id.tv_lottery_bi, "field 'lotteryBi'", TextView.class);
    // The header's right-hand view is bound as tv_Finish and sends its clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tv_Finish' and method 'onClick'");
    target.tv_Finish = Utils.castView(view, R.id.tv_header_right, "field 'tv_Finish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_fenxiang, "field 'iv_share_fenxiang' and method 'onClick'");
    target.iv_share_fenxiang = Utils.castView(view, R.id.iv_share_fenxiang, "field 'iv_share_fenxiang'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlParent is bound last and has no click handling.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_InvestJX_Succeed target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the target is nulled here. A field added to the
    // constructor must also be cleared in this list.
    target.tv_investsum = null;
    target.llNoConfig = null;
    target.llContinue = null;
    target.llBackToHome = null;
    target.successLottery = null;
    target.lotteryDrawTime = null;
    target.successCash = null;
    target.lotteryCash = null;
    target.successBi = null;
    target.lotteryBi = null;
    target.tv_Finish = null;
    target.iv_share_fenxiang = null;
    target.rlParent = null;

    // Removing each listener breaks the link from the view back to the activity. The kept view is
    // then dropped.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewBackToHome.setOnClickListener(null);
    viewBackToHome = null;
    viewLottery.setOnClickListener(null);
    viewLottery = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewBi.setOnClickListener(null);
    viewBi = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
