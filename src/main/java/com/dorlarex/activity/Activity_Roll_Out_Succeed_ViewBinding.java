/*
 * Binds the three views of Activity_Roll_Out_Succeed. Both LinearLayouts get debouncing click
 * listeners that call the activity's single onClick, which branches on view id. The TextView has
 * no listener and needs no stored reference. unbind() clears the fields and then detaches both
 * listeners through the stored views.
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

public class Activity_Roll_Out_Succeed_ViewBinding implements Unbinder {
  private Activity_Roll_Out_Succeed target;

  /**
   * The raw clickable views are held so their listeners can be removed after the target's fields
   * are nulled.
   */
  private View goInvestView;

  private View goRechargeView;

  @UiThread
  public Activity_Roll_Out_Succeed_ViewBinding(Activity_Roll_Out_Succeed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Roll_Out_Succeed_ViewBinding(final Activity_Roll_Out_Succeed target,
                                               View source) {
    this.target = target;

    View view;
    // The field llBorrowRecord is bound from the id ll_recharge_go_invest. The local view is
    // reused for the second button below.
    view = Utils.findRequiredView(source, R.id.ll_recharge_go_invest, "field 'llBorrowRecord' and method 'onClick'");
    target.llBorrowRecord = Utils.castView(view, R.id.ll_recharge_go_invest, "field 'llBorrowRecord'", LinearLayout.class);
    goInvestView = view;
    // ButterKnife's debouncing listener drops a click that arrives before a previous debounced
    // click has been handled. A rapid tap on both buttons therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_go_recharge, "field 'llMyAccount' and method 'onClick'");
    target.llMyAccount = Utils.castView(view, R.id.ll_recharge_go_recharge, "field 'llMyAccount'", LinearLayout.class);
    goRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A lookup only, with no click binding, so it needs no field in this class.
    target.tvrecallmoney = Utils.findRequiredViewAsType(source, R.id.tv_recall_money, "field 'tvrecallmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Roll_Out_Succeed target = this.target;
    // Fails if the binding was already cleared, so unbind() cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBorrowRecord = null;
    target.llMyAccount = null;
    target.tvrecallmoney = null;

    // The stored references are used here because target.llBorrowRecord and target.llMyAccount are
    // already null.
    goInvestView.setOnClickListener(null);
    goInvestView = null;
    goRechargeView.setOnClickListener(null);
    goRechargeView = null;
  }
}
