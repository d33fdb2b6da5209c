/*
 * Binds an Activity_Recall_Succeed screen. Its two layout buttons are stored in activity fields
 * and get debounced listeners that forward to onClick. The money text is stored as a plain field.
 * The binder keeps both button views so unbind can detach their listeners after clearing the
 * activity's fields; unbind works only once.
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

public class Activity_Recall_Succeed_ViewBinding implements Unbinder {
  private Activity_Recall_Succeed target;

  /**
   * Same view as target.llBorrowRecord, held here so unbind can still reach it after that field is
   * cleared.
   */
  private View borrowRecordView;

  private View myAccountView;

  @UiThread
  public Activity_Recall_Succeed_ViewBinding(Activity_Recall_Succeed target) {
    // Looks views up under the window's decor view, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Recall_Succeed_ViewBinding(final Activity_Recall_Succeed target, View source) {
    this.target = target;

    View view;
    // Fetched once and used both for the cast field and for the listener. A missing id throws, and
    // the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_recharge_go_invest, "field 'llBorrowRecord' and method 'onClick'");
    target.llBorrowRecord = Utils.castView(view, R.id.ll_recharge_go_invest, "field 'llBorrowRecord'", LinearLayout.class);
    borrowRecordView = view;
    // A rapid second tap is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view also routes to onClick, which tells the two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.ll_recharge_go_recharge, "field 'llMyAccount' and method 'onClick'");
    target.llMyAccount = Utils.castView(view, R.id.ll_recharge_go_recharge, "field 'llMyAccount'", LinearLayout.class);
    myAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if tv_recall_money is absent or is not a TextView.
    target.tvrecallmoney = Utils.findRequiredViewAsType(source, R.id.tv_recall_money, "field 'tvrecallmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Recall_Succeed target = this.target;
    // Clearing target right after this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBorrowRecord = null;
    target.llMyAccount = null;
    target.tvrecallmoney = null;

    // Both listeners captured target, so detaching them releases the activity from these views.
    borrowRecordView.setOnClickListener(null);
    borrowRecordView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
  }
}
