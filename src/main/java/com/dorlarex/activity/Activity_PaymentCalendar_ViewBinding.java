/*
 * Connects Activity_PaymentCalendar's bound fields to views found under a source view and sends
 * clicks on the previous and next month buttons to onclik. The one-argument constructor uses the
 * window's decor view as that source. Each lookup is required and typed, so a missing id or a
 * wrong view class fails with the quoted field description. unbind nulls every field and removes
 * both click listeners; a second call throws because target is already null.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;

public class Activity_PaymentCalendar_ViewBinding implements Unbinder {
  private Activity_PaymentCalendar target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View preMonthView;

  private View nextMonthView;

  @UiThread
  public Activity_PaymentCalendar_ViewBinding(Activity_PaymentCalendar target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_PaymentCalendar_ViewBinding(final Activity_PaymentCalendar target, View source) {
    this.target = target;

    View view;
    // Assigns straight into the activity's package-visible fields, which is why those fields are
    // not private.
    target.lv_payment = Utils.findRequiredViewAsType(source, R.id.lv_paymentcalendar, "field 'lv_payment'", ListView.class);
    target.svPayment = Utils.findRequiredViewAsType(source, R.id.sv_payment_calendar, "field 'svPayment'", PullToRefreshScrollView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_pac_collect, "field 'tvCollect'", TextView.class);
    target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tv_pac_received, "field 'tvReceived'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_pac_nodata, "field 'tvNodata'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'mViewPager'", ViewPager.class);
    // The same view is fetched once, then cast for the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.btnPreMonth, "field 'preImgBtn' and method 'onclik'");
    target.preImgBtn = Utils.castView(view, R.id.btnPreMonth, "field 'preImgBtn'", TextView.class);
    preMonthView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap does not skip two months.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNextMonth, "field 'nextImgBtn' and method 'onclik'");
    target.nextImgBtn = Utils.castView(view, R.id.btnNextMonth, "field 'nextImgBtn'", TextView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclik(v);
      }
    });
    target.monthText = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'monthText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_PaymentCalendar target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_payment = null;
    target.svPayment = null;
    target.tvCollect = null;
    target.tvReceived = null;
    target.tvNodata = null;
    target.mViewPager = null;
    target.preImgBtn = null;
    target.nextImgBtn = null;
    target.monthText = null;

    // Listeners are removed before the views are dropped so the button no longer holds a reference
    // back to the activity.
    preMonthView.setOnClickListener(null);
    preMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}
